// Stand-in for Google Play Billing's BillingFlowParams.
package billing;

import java.util.List;

public final class FlowParams {
    /** {@link ProductParams} items. */
    public final List productParamsList;

    FlowParams(List productParamsList) {
        this.productParamsList = productParamsList;
    }
}
