// Stand-in for Google Mobile Ads' full-screen content callback binder (ads.internal.g_2): field a holds the app's FullScreenContentCallback that a shown ad reports to.
package ads.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class g_2 extends Binder implements IInterface {
    public static final String DESCRIPTOR = "com.google.android.gms.ads.internal.client.IFullScreenContentCallback";

    public FullScreenContentCallback a;

    public g_2() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static g_2 from(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof g_2 ? (g_2) local : null;
    }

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
