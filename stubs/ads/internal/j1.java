// Stand-in for Google Mobile Ads' loaded InterstitialAd (ads.internal.j1): c is its IAdManager proxy (c.r(activity) shows it), the content callback set by setFullScreenContentCallback gets shown, then dismissed.
package ads.internal;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class j1 extends InterstitialAd {
    public final g_2 d = new g_2();
    public r4.b0_2 c;
    public final String adUnitId;

    public j1(String adUnitId) {
        this.adUnitId = adUnitId;
        this.c = new r4.b0_2(new FullScreenAdService(FullScreenAdService.AD_MANAGER, d, adUnitId));
    }

    @Override
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        d.a = callback;
    }
}
