// Stand-in for Google Play Billing's ProductDetails.PricingPhases.
package billing;

import java.util.List;

public final class PricingPhases {
    /** {@link PricePhase} items, in billing order. */
    public final List phaseList;

    public PricingPhases(List phaseList) {
        this.phaseList = phaseList;
    }
}
