// Stand-in for the Google Mobile Ads server side: decides a request's outcome (a plain placeholder ad; a failure only for a request with no ad unit id) and delivers it on the main thread, as the SDK does.
package ads.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Supplier;

import ads.LoadFailure;
import ads.LoadRequest;

import com.google.android.gms.ads.AdLoadCallback;

public final class PlaceholderAdServer {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceholderAdServer() {
    }

    /** Null when the request can be served, else the error the SDK reports for it. */
    public static LoadFailure check(Context context, String adUnitId, LoadRequest request) {
        if (context == null || request == null) {
            return new LoadFailure(LoadFailure.ERROR_CODE_INVALID_REQUEST, "Invalid request: missing context or request.");
        }
        if (adUnitId == null || adUnitId.trim().isEmpty()) {
            return new LoadFailure(LoadFailure.ERROR_CODE_INVALID_REQUEST, "Invalid request: missing ad unit ID.");
        }
        Log.i(n3_2.TAG, "Serving placeholder ad for " + adUnitId
                + (request.testDeviceIds.isEmpty() ? "" : " (test devices " + request.testDeviceIds + ")"));
        return null;
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** A full-screen ad's load (AppOpenAd.load, InterstitialAd.load): the ad or the failure goes to the callback. */
    public static void load(Context context, final String adUnitId, LoadRequest request, final AdLoadCallback loadCallback,
                            final Supplier<Object> ad) {
        if (loadCallback == null) {
            throw new NullPointerException("LoadCallback cannot be null.");
        }
        final LoadFailure failure = check(context, adUnitId, request);
        post(() -> {
            if (failure != null) {
                loadCallback.onAdFailedToLoad(failure);
            } else {
                loadCallback.onAdLoaded(ad.get());
            }
        });
    }
}
