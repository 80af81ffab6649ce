// Stand-in for Google Play Billing's QueryProductDetailsParams: the products to look up.
package billing;

import java.util.List;

import http.ComponentHolder;

public final class QueryProductDetailsParams {
    /** {@link Product} items. */
    public final List productList;

    /** Takes the product list that {@code ComponentHolder.setLinks} validated. */
    public QueryProductDetailsParams(ComponentHolder builder) {
        this.productList = (List) builder.target;
    }
}
