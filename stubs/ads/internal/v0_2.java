// Stand-in for Google Mobile Ads' INativeAd proxy (ads.internal.v0_2): the asset calls go through o5.a_2 (j/w0); B0() is getMediaContent.
package ads.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class v0_2 extends o5.a_2 {
    public v0_2(IBinder remote) {
        super(remote, NativeAdService.DESCRIPTOR);
    }

    public final o5.a_2 B0() throws RemoteException {
        Parcel reply = w0(j(), NativeAdService.MEDIA_CONTENT);
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        return binder == null ? null : new o5.a_2(binder, NativeAdService.MediaContentService.DESCRIPTOR);
    }
}
