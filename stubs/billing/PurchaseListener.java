// Stand-in for a Google Play Billing internal that billing.RemoteBundleCall takes and does not use.
package billing;

public interface PurchaseListener {
}
