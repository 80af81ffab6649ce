// Stand-in for Google Mobile Ads' AdLoadCallback, the base of the interstitial and app-open load callbacks.
package com.google.android.gms.ads;

import ads.LoadFailure;

public abstract class AdLoadCallback {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadFailure loadAdError) {
    }
}
