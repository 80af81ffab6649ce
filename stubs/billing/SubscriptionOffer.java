// Stand-in for Google Play Billing's ProductDetails.SubscriptionOfferDetails.
package billing;

public final class SubscriptionOffer {
    public final String offerToken;
    public final PricingPhases pricingPhases;
    /** ISO 8601 period of the offer, for example P1M. */
    public final String subscriptionPeriod;

    public SubscriptionOffer(String offerToken, PricingPhases pricingPhases, String subscriptionPeriod) {
        this.offerToken = offerToken;
        this.pricingPhases = pricingPhases;
        this.subscriptionPeriod = subscriptionPeriod;
    }
}
