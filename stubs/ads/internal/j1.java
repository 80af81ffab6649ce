// Stand-in for Google Mobile Ads' loaded InterstitialAd (ads.internal.j1): c is its IAdManager proxy (c.r(activity) shows it), the content callback set by setFullScreenContentCallback gets shown, then dismissed.
package ads.internal;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class j1 extends InterstitialAd {
    public final ContentCallbackBinder d = new ContentCallbackBinder();
    public AdManagerProxy c;
    public final String adUnitId;

    public j1(String adUnitId) {
        this.adUnitId = adUnitId;
        this.c = new AdManagerProxy(new FullScreenAdService(FullScreenAdService.AD_MANAGER, d, adUnitId));
    }

    @Override
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        d.a = callback;
    }
}
