/*
 * Shows or hides a screen's banner container once a banner load succeeds or fails. The `type`
 * given at construction decides which activity class the shared `LocalizedActivity` reference is
 * cast to and which container field is changed: 0 is `AddKeyActivity`, 1 is `AddPasswordActivity`,
 * 2 is `AutoLockActivity`, 3 is `GuideActivity`, 4 is `GuideLineStepActivity`, and any other value
 * is `MainActivity`. `AdLayoutListener` creates one of these with types 0 to 4 for each banner it
 * starts loading.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.util.Log;
import android.view.View;

import ads.AdLoadListener;
import ads.LoadFailure;

public final class AdEventListener extends AdLoadListener {

    /**
     * Must agree with the runtime class of `activity`, because both callbacks cast on it without a
     * check; a mismatch throws `ClassCastException` when the ad result arrives.
     */
    public final int type;
    public final LocalizedActivity activity;

    public AdEventListener(LocalizedActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        // On success each branch makes its container `VISIBLE`; only the `MainActivity` branch
        // writes no log line.
        switch (type) {
            case 0: {
                AddKeyActivity addKeyActivity = (AddKeyActivity) activity;
                Log.d("ASD", "Main Ads Loaded--");
                addKeyActivity.mAdContainer.setVisibility(View.VISIBLE);
                return;
            }

            case 1: {
                AddPasswordActivity addPasswordActivity = (AddPasswordActivity) activity;
                Log.d("ASD", "Main Ads Loaded--");
                addPasswordActivity.mAdContainer.setVisibility(View.VISIBLE);
                return;
            }

            case 2: {
                AutoLockActivity autoLockActivity = (AutoLockActivity) activity;
                Log.d("ASD", "Main Ads Loaded--");
                autoLockActivity.adViewContainer.setVisibility(View.VISIBLE);
                return;
            }

            case 3: {
                GuideActivity guideActivity = (GuideActivity) activity;
                Log.d("ASD", "Main Ads Loaded--");
                guideActivity.adContainer.setVisibility(View.VISIBLE);
                return;
            }

            case 4: {
                GuideLineStepActivity guideLineStepActivity = (GuideLineStepActivity) activity;
                Log.d("ASD", "Main Ads Loaded--");
                guideLineStepActivity.adContainer.setVisibility(View.VISIBLE);
                return;
            }

            // Taken for every type other than 0 to 4, negative values included, so such a listener
            // must only ever be paired with a `MainActivity`.
            default: {
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.adViewContainer.setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadFailure error) {
        // On failure the container is set to `GONE` rather than `INVISIBLE`, so an empty ad slot
        // takes no space in the layout.
        switch (type) {
            case 0: {
                AddKeyActivity addKeyActivity = (AddKeyActivity) activity;
                addKeyActivity.mAdContainer.setVisibility(View.GONE);
                return;
            }

            case 1: {
                AddPasswordActivity addPasswordActivity = (AddPasswordActivity) activity;
                addPasswordActivity.mAdContainer.setVisibility(View.GONE);
                return;
            }

            case 2: {
                AutoLockActivity autoLockActivity = (AutoLockActivity) activity;
                autoLockActivity.adViewContainer.setVisibility(View.GONE);
                return;
            }

            case 3: {
                GuideActivity guideActivity = (GuideActivity) activity;
                guideActivity.adContainer.setVisibility(View.GONE);
                return;
            }

            case 4: {
                GuideLineStepActivity guideLineStepActivity = (GuideLineStepActivity) activity;
                guideLineStepActivity.adContainer.setVisibility(View.GONE);
                return;
            }

            default: {
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.adViewContainer.setVisibility(View.GONE);
                return;
            }
        }
    }

}
