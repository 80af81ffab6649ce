// Stand-in for Google Mobile Ads' IAdLoaderBuilder (r4.y_2): t = forNativeAd listener, z = withAdListener, a() = build the loader; the loader serves a placeholder native ad.
package r4;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.RemoteException;

import ads.LoadFailure;
import ads.LoadRequest;
import ads.client.b2_2;
import ads.internal.AdLoaderHandle;
import ads.internal.NativeAdImpl;
import ads.internal.NativeAdService;
import ads.internal.PlaceholderAdServer;
import ads.internal.j2_2;
import ads.internal.v0_2;
import ads.internal.z0_2;

public final class y_2 {
    private final Context context;
    private final String adUnitId;
    private z0_2 nativeListener;
    private b2_2 adListener;

    public y_2(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public final void t(z0_2 listener) throws RemoteException {
        this.nativeListener = listener;
    }

    public final void z(b2_2 listener) throws RemoteException {
        this.adListener = listener;
    }

    public final AdLoaderHandle a() throws RemoteException {
        final z0_2 onLoaded = nativeListener;
        final b2_2 events = adListener;
        return request -> load(onLoaded, events, request);
    }

    private void load(final z0_2 onLoaded, final b2_2 events, LoadRequest request) {
        LoadFailure failure = PlaceholderAdServer.check(context, adUnitId, request);
        if (failure == null && onLoaded == null) {
            failure = new LoadFailure(LoadFailure.ERROR_CODE_INVALID_REQUEST, "No native ad listener was set on the AdLoader.");
        }
        final LoadFailure result = failure;
        PlaceholderAdServer.post(() -> {
            if (result != null) {
                if (events != null) events.onAdFailedToLoad(result);
                return;
            }
            // Unlike the Google Mobile Ads AdLoader, which requests a native ad from the ad
            // server, this stub builds the ad locally from the ad unit id and a fixed
            // ColorDrawable, so every successful load gives the same content.
            NativeAdImpl ad = new NativeAdImpl(new v0_2(new NativeAdService(adUnitId)),
                    new j2_2(new ColorDrawable(Color.rgb(0x42, 0x85, 0xF4))));
            onLoaded.a.attachNativeAd(ad);
            if (events != null) events.onAdLoaded();
        });
    }
}
