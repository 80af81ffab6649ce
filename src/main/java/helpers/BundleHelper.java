/*
 * Wraps one string key and value in a new Bundle, as used for analytics parameters; each call
 * returns a fresh Bundle.
 */
package helpers;

import android.os.Bundle;

/** The one-entry Bundle helper (analytics parameters). */
public final class BundleHelper {

    private BundleHelper() {
    }

    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
