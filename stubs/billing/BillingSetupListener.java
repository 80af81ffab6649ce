// Stand-in for Google Play Billing's BillingClientStateListener.
package billing;

public interface BillingSetupListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
