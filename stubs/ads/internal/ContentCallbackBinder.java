// Stand-in for Google Mobile Ads' full-screen content callback binder: field a holds the app's FullScreenContentCallback that a shown ad reports to.
package ads.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class ContentCallbackBinder extends Binder implements IInterface {
    public static final String DESCRIPTOR = "com.google.android.gms.ads.internal.client.IFullScreenContentCallback";

    public FullScreenContentCallback a;

    public ContentCallbackBinder() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static ContentCallbackBinder from(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof ContentCallbackBinder ? (ContentCallbackBinder) local : null;
    }

    /**
     * No click is ever reported here, unlike a shown ad of the SDK, whose callback gets
     * onAdClicked when the user taps it.
     */
    void showed() {
        FullScreenContentCallback callback = a;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }

    void dismissed() {
        FullScreenContentCallback callback = a;
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }

    void failedToShow(AdError error) {
        FullScreenContentCallback callback = a;
        if (callback != null) {
            callback.onAdFailedToShowFullScreenContent(error);
        }
    }
}
