// Stand-in for Google Play Billing's BillingResult: the response code of a billing call.
package billing;

/**
 * Holds no debug message, unlike the library's BillingResult.
 */
public final class BillingResult {
    /** 0 OK, 1 USER_CANCELED, 7 ITEM_ALREADY_OWNED, 8 ITEM_NOT_OWNED. */
    public final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
