// Stand-in for Google Play Billing's ProductDetails: product id and type, subscription offers and the one-time offer.
package billing;

import java.util.List;

public final class ProductDetailsInfo {
    public final String productId;
    public final String productType;
    /** Subscription offers ({@link SubscriptionOffer}); empty for a one-time product. */
    public final List offerDetails;
    private final PriceOffer oneTimeOffer;

    public ProductDetailsInfo(String productId, String productType, List offerDetails, PriceOffer oneTimeOffer) {
        this.productId = productId;
        this.productType = productType;
        this.offerDetails = offerDetails;
        this.oneTimeOffer = oneTimeOffer;
    }

    /** The one-time purchase offer; null for a subscription. */
    public PriceOffer priceOffer() {
        return oneTimeOffer;
    }
}
