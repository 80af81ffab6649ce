// Stand-in for Google Play Billing's BillingFlowParams.ProductDetailsParams.
package billing;

public final class ProductParams {
    public final ProductDetailsInfo productDetails;
    public final String offerToken;

    public ProductParams(ProductParamsBuilder builder) {
        this.productDetails = builder.q;
        this.offerToken = (String) builder.r;
    }
}
