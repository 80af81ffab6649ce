// Stand-in for Google Mobile Ads' AdLoadCallback (t4.b_2, the base of the interstitial and app-open load callbacks): n = onAdLoaded(ad), m = onAdFailedToLoad(error).
package t4;

import ads.LoadFailure;

public abstract class b_2 {
    public void n(Object ad) {
    }

    public void m(LoadFailure loadAdError) {
    }
}
