/*
 * Receives a loaded native ad for the language screen. Unless the activity is finishing or
 * destroyed, it keeps the ad on the activity and replaces the placeholder's content with a freshly
 * inflated and filled ad view.
 */
package listeners;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.activitys.LanguageActivity;

import ads.NativeAdLoadedListener;
import ads.internal.NativeAdImpl;

/**
 * Shows the native ad the language screen's loader delivered: keeps it, fills ad_unified_exit
 * with it and puts that view into the placeholder.
 */
public final class NativeAdLoadedHandler implements NativeAdLoadedListener {
    public final LanguageActivity activity;
    public final int kind;

    public NativeAdLoadedHandler(LanguageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void attachNativeAd(NativeAdImpl ad) {
        // The ad can arrive after the screen is closing; in that case no view is touched and the
        // ad is not kept on the activity.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.nativeAd = ad;
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_exit, null);
        LanguageActivity.populateNativeAd(ad, adView);
        // The placeholder is emptied first, so a later ad replaces the earlier one instead of
        // being added next to it.
        activity.adPlaceholder.removeAllViews();
        activity.adPlaceholder.addView(adView);
    }
}
