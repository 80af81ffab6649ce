/*
 * Receives the outcome of an interstitial ad load for AddKeyActivity. A loaded ad is stored in the
 * activity's premiumBilling field and given a full-screen content callback, while a failed load
 * clears that field.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.util.Log;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.LoadFailure;
import app.actions.CallbackTask;

public final class AddKeyAdCallback extends AdLoadCallback {
    public final AddKeyActivity activity;

    @Override
    public final void onAdLoaded(Object interstitialAd) {
        activity.premiumBilling = (InterstitialAd) interstitialAd;
        Log.i("ASD", "onAdLoaded");
        activity.premiumBilling.setFullScreenContentCallback(new CallbackTask(this, 1));
    }

    @Override
    public final void onAdFailedToLoad(LoadFailure loadAdError) {
        Log.d("ASD", loadAdError.toString());
        // Nulling the field means a previously loaded ad is not kept after a later failure.
        activity.premiumBilling = null;
    }

    public AddKeyAdCallback(AddKeyActivity addKeyActivity) {
        this.activity = addKeyActivity;
    }
}
