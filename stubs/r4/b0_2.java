// Stand-in for Google Mobile Ads' IAdManager proxy (r4.b0_2): r(activityWrapper) is showInterstitial, sent to the ad's service.
package r4;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ads.internal.FullScreenAdService;

public final class b0_2 extends o5.a_2 {
    public b0_2(IBinder remote) {
        super(remote, FullScreenAdService.AD_MANAGER);
    }

    public final void r(m5.b_2 activityWrapper) throws RemoteException {
        Parcel data = j();
        o5.c_2.e(data, activityWrapper);
        x0(data, FullScreenAdService.SHOW_INTERSTITIAL);
    }
}
