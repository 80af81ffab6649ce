package com.pelbetra.microgooglsoft.activitys;

import android.util.Log;

import ads.LoadFailure;
import app.actions.CallbackTask;

public final class AddKeyAdCallback extends t4.b_2 {
    public final AddKeyActivity activity;

    @Override
    public final void n(Object interstitialAd) {
        activity.premiumBilling = (t4.a_2) interstitialAd;
        Log.i("ASD", "onAdLoaded");
        activity.premiumBilling.b(new CallbackTask(this, 1));
    }

    @Override
    public final void m(LoadFailure loadAdError) {
        Log.d("ASD", loadAdError.toString());
        activity.premiumBilling = null;
    }

    public AddKeyAdCallback(AddKeyActivity addKeyActivity) {
        this.activity = addKeyActivity;
    }
}
