// Stand-in for Google Mobile Ads' MediaContent implementation (ads.client.p1_2): reads the media's aspect ratio and video flag from its IMediaContent proxy.
package ads.client;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.MediaContent;

import ads.internal.NativeAdService;
import ads.internal.n3_2;

public final class p1_2 implements MediaContent {
    public final o5.a_2 a;

    public p1_2(o5.a_2 proxy) {
        this.a = proxy;
    }

    @Override
    public float getAspectRatio() {
        try {
            Parcel reply = a.w0(a.j(), NativeAdService.MediaContentService.ASPECT_RATIO);
            float ratio = reply.readFloat();
            reply.recycle();
            return ratio;
        } catch (RemoteException e) {
            n3_2.d("", e);
            return 0f;
        }
    }

    @Override
    public boolean hasVideoContent() {
        try {
            Parcel reply = a.w0(a.j(), NativeAdService.MediaContentService.HAS_VIDEO);
            boolean video = reply.readInt() != 0;
            reply.recycle();
            return video;
        } catch (RemoteException e) {
            n3_2.d("", e);
            return false;
        }
    }
}
