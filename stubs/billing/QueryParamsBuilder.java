// Stand-in for Google Play Billing's QueryPurchasesParams.Builder.
package billing;

public final class QueryParamsBuilder {
    public String productType;

    public QueryParamsBuilder(int unused) {
    }

    public QueryPurchasesParams build() {
        if (productType == null) {
            throw new IllegalArgumentException("Product type must be set");
        }
        return new QueryPurchasesParams(productType);
    }
}
