// Stand-in for Google Play Billing's PurchasesUpdatedListener.
package billing;

import java.util.List;

public interface PurchasesUpdateListener {
    void onPurchasesUpdated(BillingResult billingResult, List purchases);
}
