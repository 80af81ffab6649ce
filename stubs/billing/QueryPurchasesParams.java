// Stand-in for Google Play Billing's QueryPurchasesParams.
package billing;

public final class QueryPurchasesParams {
    public final String productType;

    QueryPurchasesParams(String productType) {
        this.productType = productType;
    }
}
