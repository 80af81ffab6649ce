// Stand-in for Google Mobile Ads' IAdManager proxy: r(activityWrapper) is showInterstitial, sent to the ad's service.
package ads.internal;

import com.google.android.gms.dynamic.ObjectWrapper;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdManagerProxy extends o5.a_2 {
    public AdManagerProxy(IBinder remote) {
        super(remote, FullScreenAdService.AD_MANAGER);
    }

    public final void r(ObjectWrapper activityWrapper) throws RemoteException {
        Parcel data = j();
        o5.c_2.e(data, activityWrapper);
        x0(data, FullScreenAdService.SHOW_INTERSTITIAL);
    }
}
