/*
 * Sends both ways a full-screen ad can end, dismissal or failure to show, into one handler whose
 * behaviour is picked by the kind number. That handler casts the owner to the type its kind
 * expects without checking it, so each kind must be paired with the matching owner when the
 * callback is built.
 */
package app.actions;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.pelbetra.microgooglsoft.activitys.AddKeyActivity;
import com.pelbetra.microgooglsoft.activitys.AddKeyAdCallback;

/**
 * The app's full-screen ad callbacks, merged into one class; {@code kind} picks the callback and
 * {@code owner} is the object it works for.
 */
public final class CallbackTask extends FullScreenContentCallback {
    public final Object owner;
    public final int kind;

    public CallbackTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        adClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failure to show is handled exactly like a dismissal, so the ad is still released and
        // the follow-up step still runs.
        adClosed();
    }

    private void adClosed() {
        // Kinds other than 0, 1 and 2 do nothing.
        switch (kind) {
            case 0: {
                // AppOpenManager: the app-open ad closed or could not show; it is used up, so
                // drop it and load the next one.
                com.pelbetra.microgooglsoft.AppOpenManager manager =
                        (com.pelbetra.microgooglsoft.AppOpenManager) owner;
                manager.appOpenAd = null;
                manager.loadAd();
                return;
            }
            case 1:
                // AddKeyAdCallback: the loaded interstitial is used up.
                ((AddKeyAdCallback) owner).activity.premiumBilling = null;
                return;
            case 2: {
                // AddKeyActivity: the interstitial closed, so the key is now saved the way the
                // add button does without an ad.
                AddKeyActivity activity = (AddKeyActivity) owner;
                activity.premiumBilling = null;
                // The add button's 500 ms debounce must let this second pass through.
                activity.mLastClickTime = android.os.SystemClock.elapsedRealtime() - 500;
                activity.onClick(activity.addCard);
                return;
            }
            default:
                return;
        }
    }
}
