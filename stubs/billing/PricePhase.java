// Stand-in for Google Play Billing's ProductDetails.PricingPhase.
package billing;

public final class PricePhase {
    public final String formattedPrice;
    /** Free-trial text of the phase; empty when the phase is paid. */
    public final String freeTrial;

    public PricePhase(String formattedPrice, String freeTrial) {
        this.formattedPrice = formattedPrice;
        this.freeTrial = freeTrial;
    }
}
