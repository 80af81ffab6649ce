/*
 * Starts banner ad loading for one of five screens on their first layout pass. `onGlobalLayout`
 * fires on every layout pass, so each branch checks and sets a flag on its activity, making the
 * load happen at most once per activity instance. Each branch then does the same steps. It sets
 * the ad unit id from a string resource and sizes the banner from the screen width in dp. It sends
 * a `LoadRequest` and attaches an `AdEventListener` whose type matches the branch, so the
 * container is later shown or hidden. Only the `AddKeyActivity` branch also starts an interstitial
 * load.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewTreeObserver;

import com.pelbetra.microgooglsoft.R;

import ads.BannerSize;
import ads.LoadRequest;
import http.ComponentHolder;
import interstitial.InterstitialLoader;

public final class AdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Selects the branch: 0 is `AddKeyActivity`, 1 is `AddPasswordActivity`, 2 is
     * `AutoLockActivity`, 3 is `GuideActivity`, and any other value is `GuideLineStepActivity`.
     * The default therefore differs from `AdEventListener`, where it means `MainActivity`.
     */
    public final int type;
    public final LocalizedActivity activity;

    public AdLayoutListener(LocalizedActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        switch (type) {
            case 0: {
                AddKeyActivity addKeyActivity = (AddKeyActivity) activity;
                // `clickPending` serves as the once-only guard here; it is set before any ad work,
                // so a later layout pass skips the branch even if the load below throws.
                if (!addKeyActivity.clickPending) {
                    addKeyActivity.clickPending = true;
                    // Load an ad.
                    final String adUnitId = addKeyActivity.getString(R.string.addkey_banner);
                    addKeyActivity.adView.setAdUnitId(adUnitId);

                    // Calculate adaptive banner size
                    final Display display = addKeyActivity.getWindowManager().getDefaultDisplay();
                    final DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);

                    // Width in dp is the pixel width divided by density, truncated: 1080 px at
                    // density 2.75 gives 392.7, so 392 dp is passed to `BannerSize.forWidth`.
                    float density = outMetrics.density;
                    float adWidthPixels = outMetrics.widthPixels;
                    int adWidth = (int) (adWidthPixels / density);

                    final BannerSize adSize = BannerSize.forWidth(addKeyActivity, adWidth);
                    addKeyActivity.adView.setAdSize(adSize);

                    final ComponentHolder builder = new ComponentHolder(26);
                    final LoadRequest adRequest = new LoadRequest(builder);

                    addKeyActivity.adView.a(adRequest);
                    // Type 0 must stay paired with this branch, since `AdEventListener` casts type
                    // 0 to `AddKeyActivity`.
                    addKeyActivity.adView.setAdListener(new AdEventListener(addKeyActivity, 0));
                    // A second, separate request is built for the interstitial instead of reusing
                    // the banner's `adRequest`.
                    final ComponentHolder builder1 = new ComponentHolder(26);
                    final LoadRequest adRequest1 = new LoadRequest(builder1);

                    // The interstitial result goes to `AddKeyAdCallback`; no other branch loads an
                    // interstitial.
                    InterstitialLoader.load(addKeyActivity, addKeyActivity.getString(R.string.addkey_inter), adRequest1,
                            new AddKeyAdCallback(addKeyActivity));
                }
                return;
            }
            case 1: {
                AddPasswordActivity addPasswordActivity = (AddPasswordActivity) activity;
                // Same steps as branch 0 with the `addpass_banner` unit, but without the
                // interstitial load.
                if (!addPasswordActivity.clickPending) {
                    addPasswordActivity.clickPending = true;
                    // Load an ad.
                    final String adUnitId = addPasswordActivity.getString(R.string.addpass_banner);
                    addPasswordActivity.adView.setAdUnitId(adUnitId);

                    // Calculate adaptive banner size
                    final Display display = addPasswordActivity.getWindowManager().getDefaultDisplay();
                    final DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);

                    float density = outMetrics.density;
                    float adWidthPixels = outMetrics.widthPixels;
                    int adWidth = (int) (adWidthPixels / density);

                    final BannerSize adSize = BannerSize.forWidth(addPasswordActivity, adWidth);
                    addPasswordActivity.adView.setAdSize(adSize);

                    final ComponentHolder builder = new ComponentHolder(26);
                    final LoadRequest adRequest = new LoadRequest(builder);

                    addPasswordActivity.adView.a(adRequest);
                    addPasswordActivity.adView.setAdListener(new AdEventListener(addPasswordActivity, 1));

                }
                return;
            }
            case 2: {
                AutoLockActivity autoLockActivity = (AutoLockActivity) activity;
                // This screen uses `adShown` as its once-only guard, set before loading.
                if (!autoLockActivity.adShown) {
                    autoLockActivity.adShown = true;
                    final String adUnitId = autoLockActivity.getString(R.string.lock_banner);
                    autoLockActivity.adView.setAdUnitId(adUnitId);

                    // Calculate adaptive banner size
                    final Display display = autoLockActivity.getWindowManager().getDefaultDisplay();
                    final DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);

                    float density = outMetrics.density;
                    float adWidthPixels = outMetrics.widthPixels;
                    int adWidth = (int) (adWidthPixels / density);

                    // The adaptive size is computed but the fixed size is the one applied
                    BannerSize adSize = BannerSize.forWidth(autoLockActivity, adWidth);
                    adSize = BannerSize.STANDARD;

                    // The banner on this screen therefore does not follow the screen width, unlike
                    // the other branches.
                    autoLockActivity.adView.setAdSize(adSize);

                    final ComponentHolder builder = new ComponentHolder(26);
                    final LoadRequest adRequest = new LoadRequest(builder);

                    autoLockActivity.adView.a(adRequest);
                    // Type 2 maps back to `AutoLockActivity.adViewContainer` in `AdEventListener`.
                    autoLockActivity.adView.setAdListener(new AdEventListener(autoLockActivity, 2));

                }
                return;
            }
            case 3: {
                GuideActivity guideActivity = (GuideActivity) activity;
                // `initialized` is the once-only guard for the guide screen.
                if (!guideActivity.initialized) {
                    guideActivity.initialized = true;
                    // Load an ad.
                    final String adUnitId = guideActivity.getString(R.string.guide_banner);
                    guideActivity.adView.setAdUnitId(adUnitId);

                    // Calculate adaptive banner size
                    final Display display = guideActivity.getWindowManager().getDefaultDisplay();
                    final DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);

                    float density = outMetrics.density;
                    float adWidthPixels = outMetrics.widthPixels;
                    int adWidth = (int) (adWidthPixels / density);

                    final BannerSize adSize = BannerSize.forWidth(guideActivity, adWidth);
                    guideActivity.adView.setAdSize(adSize);

                    final ComponentHolder builder = new ComponentHolder(26);
                    final LoadRequest adRequest = new LoadRequest(builder);

                    guideActivity.adView.a(adRequest);
                    guideActivity.adView.setAdListener(new AdEventListener(guideActivity, 3));

                }
                return;
            }
            // Reached for type 4 as well as any other unmatched value; it uses the same
            // `guide_banner` unit as `GuideActivity`.
            default: {
                GuideLineStepActivity guideLineStepActivity = (GuideLineStepActivity) activity;
                if (!guideLineStepActivity.initialized) {
                    guideLineStepActivity.initialized = true;
                    // Load an ad.
                    final String adUnitId = guideLineStepActivity.getString(R.string.guide_banner);
                    guideLineStepActivity.adView.setAdUnitId(adUnitId);

                    // Calculate adaptive banner size
                    final Display display = guideLineStepActivity.getWindowManager().getDefaultDisplay();
                    final DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);

                    float density = outMetrics.density;
                    float adWidthPixels = outMetrics.widthPixels;
                    int adWidth = (int) (adWidthPixels / density);

                    final BannerSize adSize = BannerSize.forWidth(guideLineStepActivity, adWidth);
                    guideLineStepActivity.adView.setAdSize(adSize);

                    final ComponentHolder builder = new ComponentHolder(26);
                    final LoadRequest adRequest = new LoadRequest(builder);

                    guideLineStepActivity.adView.a(adRequest);
                    // Passes 4 explicitly, because `AdEventListener`'s default would cast to
                    // `MainActivity` and fail.
                    guideLineStepActivity.adView.setAdListener(new AdEventListener(guideLineStepActivity, 4));

                }
                return;
            }
        }

    }
}
