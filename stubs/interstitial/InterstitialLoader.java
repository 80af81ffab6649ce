// Stand-in for Google Mobile Ads' InterstitialAd.load: delivers a placeholder interstitial (ads.internal.j1) to the load callback on the main thread.
package interstitial;

import android.content.Context;

import ads.LoadFailure;
import ads.LoadRequest;
import ads.internal.PlaceholderAdServer;
import ads.internal.j1;

public final class InterstitialLoader {
    private InterstitialLoader() {
    }

    public static void load(Context context, final String adUnitId, LoadRequest request, final t4.b_2 loadCallback) {
        if (loadCallback == null) {
            throw new NullPointerException("LoadCallback cannot be null.");
        }
        final LoadFailure failure = PlaceholderAdServer.check(context, adUnitId, request);
        PlaceholderAdServer.post(() -> {
            if (failure != null) {
                loadCallback.m(failure);
            } else {
                loadCallback.n(new j1(adUnitId));
            }
        });
    }
}
