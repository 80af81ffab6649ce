// Stand-in for Google Mobile Ads' client logger (ads.internal.n3_2): writes the SDK's error messages to the log.
package ads.internal;

import android.util.Log;

public final class n3_2 {
    public static final String TAG = "Ads";

    private n3_2() {
    }

    public static void d(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void f(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    public static void g(Throwable t) {
        Log.w(TAG, "#007 Could not call remote method.", t);
    }
}
