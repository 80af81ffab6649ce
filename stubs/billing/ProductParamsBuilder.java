// Stand-in for Google Play Billing's BillingFlowParams.ProductDetailsParams.Builder (q = product details, r = offer token).
package billing;

public final class ProductParamsBuilder {
    public ProductDetailsInfo q;
    public Object r;
}
