// Stand-in for Google Mobile Ads' AppOpenAd: load(...) loads one; a is the ad's service proxy (call 4 shows it), b holds the FullScreenContentCallback.
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;

import ads.LoadRequest;
import ads.internal.ContentCallbackBinder;
import ads.internal.FullScreenAdService;
import ads.internal.PlaceholderAdServer;

public final class AppOpenAd {
    public final o5.a_2 a;
    public final ContentCallbackBinder b = new ContentCallbackBinder();
    public final String adUnitId;

    public AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.a = new o5.a_2(new FullScreenAdService(FullScreenAdService.APP_OPEN_AD, null, adUnitId),
                FullScreenAdService.APP_OPEN_AD);
    }

    public static void load(Context context, final String adUnitId, LoadRequest request, final AdLoadCallback loadCallback) {
        PlaceholderAdServer.load(context, adUnitId, request, loadCallback, () -> new AppOpenAd(adUnitId));
    }
}
