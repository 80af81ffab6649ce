// Stand-in for Google Mobile Ads' AdListener binder wrapper (ads.client.b2_2): forwards load events to the app's AdListener.
package ads.client;

import ads.AdLoadListener;
import ads.LoadFailure;

public final class b2_2 {
    public final AdLoadListener a;

    public b2_2(AdLoadListener listener) {
        this.a = listener;
    }

    public void onAdLoaded() {
        a.onAdLoaded();
    }

    public void onAdFailedToLoad(LoadFailure error) {
        a.onAdFailedToLoad(error);
    }
}
