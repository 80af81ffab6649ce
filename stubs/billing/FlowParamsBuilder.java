// Stand-in for Google Play Billing's BillingFlowParams.Builder.
package billing;

import java.util.ArrayList;

public final class FlowParamsBuilder {
    /** {@link ProductParams} items. */
    public ArrayList productParamsList;

    public FlowParams build() {
        if (productParamsList == null || productParamsList.isEmpty()) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        return new FlowParams(productParamsList);
    }
}
