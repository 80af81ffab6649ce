package androidx.activity;

/**
 * The app's own small UI and background callbacks, merged into one Runnable; {@code kind} picks
 * the callback and {@code q} is its owner.
 */
public final class d_2 implements Runnable {
    public final Object q;
    public final int kind;

    public d_2(Object owner, int kind) {
        this.q = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15: // DialogButtonClickListener: delete the SecureElement, close the screen (PASSWORDS)
                break;
            case 16: // MainThreadTimerTask: auto-lock tick on MainActivity (LOCK)
                break;
            case 17: // PremiumBillingListener: purchase acknowledged (BILLING)
                break;
            case 18: // PurchaseUpdateHandler: premium became active (BILLING)
                break;
            case 20: // SplashActivity: after the delay, navigateNext (MAIN)
                break;
            case 22: // DeleteAllElementsClickListener: delete the selected entries (PASSWORDS)
                break;
            case 23: // PurchaseQueryListener: subscription state on the UI thread (BILLING)
                break;
            case 24: // SwitchChangeListener: delayed work (BACKUP)
                break;
            default:
                break;
        }
    }
}
