// Stand-in for Google Play Billing's AcknowledgePurchaseParams.
package billing;

public final class AcknowledgeParams {
    public String purchaseToken;

    public AcknowledgeParams(Object unused) {
    }
}
