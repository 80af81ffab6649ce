/*
 * Single-method callback through which a BillingResult is handed back to the caller.
 */
package billing;

public interface ResultCallback {
    void onResult(BillingResult result);
}
