package com.pelbetra.microgooglsoft.activitys;

import android.util.Log;

public final class AddKeyAdCallback extends t4.b_2 {
    public final AddKeyActivity activity;

    @Override
    public final void n(Object interstitialAd) {
        activity.premiumBilling = (t4.a_2) interstitialAd;
        Log.i("ASD", "onAdLoaded");
        activity.premiumBilling.b(new p2.a_2(this, 1));
    }

    @Override
    public final void m(l4.k_2 loadAdError) {
        Log.d("ASD", loadAdError.toString());
        activity.premiumBilling = null;
    }

    public AddKeyAdCallback(AddKeyActivity addKeyActivity) {
        this.activity = addKeyActivity;
    }
}
