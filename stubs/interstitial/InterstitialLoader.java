// Stand-in for Google Mobile Ads' InterstitialAd.load: delivers a placeholder interstitial (ads.internal.j1) to the load callback on the main thread.
package interstitial;

import android.content.Context;

import ads.LoadRequest;
import ads.internal.PlaceholderAdServer;
import ads.internal.j1;

import com.google.android.gms.ads.AdLoadCallback;

public final class InterstitialLoader {
    private InterstitialLoader() {
    }

    public static void load(Context context, final String adUnitId, LoadRequest request, final AdLoadCallback loadCallback) {
        PlaceholderAdServer.load(context, adUnitId, request, loadCallback, () -> new j1(adUnitId));
    }
}
