// Stand-in for Google Play Billing's ProductDetailsResponseListener.
package billing;

import java.util.ArrayList;

public interface ProductDetailsListener {
    void onProductDetailsResponse(BillingResult billingResult, ArrayList productDetailsList);
}
