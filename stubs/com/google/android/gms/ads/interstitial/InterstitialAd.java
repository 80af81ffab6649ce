// Stand-in for Google Mobile Ads' InterstitialAd; ads.internal.j1 is the loaded ad.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class InterstitialAd {
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
