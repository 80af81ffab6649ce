// Stand-in for Google Play Billing's ProductDetails.OneTimePurchaseOfferDetails.
package billing;

public final class PriceOffer {
    public final String price;
    public final String token;

    public PriceOffer(String price, String token) {
        this.price = price;
        this.token = token;
    }
}
