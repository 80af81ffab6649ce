// Stand-in for the Google Mobile Ads service behind a full-screen ad (app-open ad: call 4 with activity and callback; interstitial's IAdManager: call 9 with activity): showing reports shown, then dismissed.
package ads.internal;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class FullScreenAdService extends Binder {
    public static final String APP_OPEN_AD = "com.google.android.gms.ads.internal.appopen.client.IAppOpenAd";
    public static final String AD_MANAGER = "com.google.android.gms.ads.internal.client.IAdManager";
    /** IAppOpenAd.show(IObjectWrapper activity, IFullScreenContentCallback callback) */
    public static final int SHOW_APP_OPEN = 4;
    /** IAdManager.showInterstitial(IObjectWrapper activity); the callback is the one set on the ad. */
    public static final int SHOW_INTERSTITIAL = 9;

    private final String descriptor;
    private final ContentCallbackBinder boundCallback;
    private final String adUnitId;
    private boolean shown;

    public FullScreenAdService(String descriptor, ContentCallbackBinder boundCallback, String adUnitId) {
        this.descriptor = descriptor;
        this.boundCallback = boundCallback;
        this.adUnitId = adUnitId;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == SHOW_APP_OPEN && APP_OPEN_AD.equals(descriptor)) {
            data.enforceInterface(descriptor);
            Object activity = ObjectWrapper.unwrap(data.readStrongBinder());
            ContentCallbackBinder callback = ContentCallbackBinder.from(data.readStrongBinder());
            show(activity, callback);
            reply.writeNoException();
            return true;
        }
        if (code == SHOW_INTERSTITIAL && AD_MANAGER.equals(descriptor)) {
            data.enforceInterface(descriptor);
            Object activity = ObjectWrapper.unwrap(data.readStrongBinder());
            show(activity, boundCallback);
            reply.writeNoException();
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }

    private void show(Object activity, final ContentCallbackBinder callback) {
        if (callback == null) {
            Log.w(n3_2.TAG, "No full-screen content callback for " + adUnitId);
        }
        final AdError error;
        synchronized (this) {
            if (shown) {
                error = new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads");
            } else if (activity == null) {
                error = new AdError(3, "The activity for show is null, will proceed with show using the context provided when loading the ad.", "com.google.android.gms.ads");
            } else {
                error = null;
                shown = true;
            }
        }
        if (error != null) {
            PlaceholderAdServer.post(() -> {
                if (callback != null) callback.failedToShow(error);
            });
            return;
        }
        Log.i(n3_2.TAG, "Showing placeholder full-screen ad " + adUnitId + " over " + activity);
        // The ad closes as soon as it has been shown; each report is its own main-thread message,
        // so a callback set right after the show call still receives both.
        PlaceholderAdServer.post(() -> {
            if (callback != null) callback.showed();
            PlaceholderAdServer.post(() -> {
                if (callback != null) callback.dismissed();
            });
        });
    }
}
