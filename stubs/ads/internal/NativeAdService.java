// Stand-in for the Google Mobile Ads service behind a native ad (INativeAd): answers the asset calls (2 headline, 4 body, 6 call to action, 16 media content) for a placeholder ad of one ad unit.
package ads.internal;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NativeAdService extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.ads.internal.formats.client.INativeAd";
    public static final int HEADLINE = 2;
    public static final int BODY = 4;
    public static final int CALL_TO_ACTION = 6;
    public static final int MEDIA_CONTENT = 16;

    private final String headline;
    private final String body;
    private final String callToAction;
    private final MediaContentService mediaContent;

    public NativeAdService(String adUnitId) {
        this.headline = "Test Ad";
        this.body = "Placeholder native ad for " + adUnitId;
        this.callToAction = "Open";
        // The aspect ratio is fixed at 16:9 for every ad, where the SDK takes it from the served
        // media.
        this.mediaContent = new MediaContentService(16f / 9f);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case HEADLINE:
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeString(headline);
                return true;
            case BODY:
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeString(body);
                return true;
            case CALL_TO_ACTION:
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeString(callToAction);
                return true;
            case MEDIA_CONTENT:
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeStrongBinder(mediaContent);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    /** The media content service of the placeholder ad: 2 aspect ratio, 3 has video. */
    public static final class MediaContentService extends Binder {
        public static final String DESCRIPTOR = "com.google.android.gms.ads.internal.client.IMediaContent";
        public static final int ASPECT_RATIO = 2;
        public static final int HAS_VIDEO = 3;

        private final float aspectRatio;

        public MediaContentService(float aspectRatio) {
            this.aspectRatio = aspectRatio;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case ASPECT_RATIO:
                    data.enforceInterface(DESCRIPTOR);
                    reply.writeNoException();
                    reply.writeFloat(aspectRatio);
                    return true;
                case HAS_VIDEO:
                    data.enforceInterface(DESCRIPTOR);
                    reply.writeNoException();
                    // Always answers no video, unlike the SDK, which answers true for an ad with
                    // video content.
                    reply.writeInt(0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
