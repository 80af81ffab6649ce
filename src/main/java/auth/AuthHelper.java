/*
 * Static helpers for activities; none of them keeps state, and each needs a live Activity, Context
 * or attached View.
 */
package auth;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small helpers for the password screens (keyboard, finishing the setup) and the network check
 * of the backup screens.
 */
public final class AuthHelper {
    private AuthHelper() {
    }

    /**
     * True when the soft keyboard covers more than 15% of the root view's height.
     */
    public static boolean isKeyboardVisible(View view) {
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        int screenHeight = view.getRootView().getHeight();
        int keypadHeight = screenHeight - visible.bottom;
        // Example: a root height of 2000 px and a visible bottom of 1200 leave 800 px, more than
        // 300 (15%), so the keyboard counts as shown.
        return keypadHeight > screenHeight * 0.15;
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when there is no view or no input manager.
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Ends a password setup that needs no key: the screen closes with RESULT_OK.
     */
    public static void finishSetup(Activity activity) {
        // The result is set before finish so the calling screen receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // False when there is no connectivity service, no active network, or a network that is not
        // connected.
        return info != null && info.isConnected();
    }
}
