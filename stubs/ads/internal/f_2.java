// Stand-in for Google Mobile Ads' AppOpenAd (ads.internal.f_2): a(...) is AppOpenAd.load; a is the ad's service proxy (call 4 shows it), b holds the FullScreenContentCallback.
package ads.internal;

import com.google.android.gms.ads.AdLoadCallback;

import android.content.Context;

import ads.LoadRequest;

public final class f_2 {
    public final o5.a_2 a;
    public final g_2 b = new g_2();
    public final String adUnitId;

    public f_2(String adUnitId) {
        this.adUnitId = adUnitId;
        this.a = new o5.a_2(new FullScreenAdService(FullScreenAdService.APP_OPEN_AD, null, adUnitId),
                FullScreenAdService.APP_OPEN_AD);
    }

    public static void a(Context context, final String adUnitId, LoadRequest request, final AdLoadCallback loadCallback) {
        PlaceholderAdServer.load(context, adUnitId, request, loadCallback, () -> new f_2(adUnitId));
    }
}
