// Stand-in for an R8-merged static helper in the appcompat package (androidx.appcompat.widget.q0_2); its only caller is a permission result for request code 2, which nothing requests, so t does nothing.
package androidx.appcompat.widget;

import android.app.Activity;

public final class q0_2 {
    private q0_2() {
    }

    public static void t(Activity activity) {
    }
}
