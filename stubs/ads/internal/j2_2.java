// Stand-in for Google Mobile Ads' NativeAd.Image (ads.internal.j2_2): b is the image's drawable.
package ads.internal;

import android.graphics.drawable.Drawable;

public final class j2_2 {
    public final Drawable b;

    public j2_2(Drawable drawable) {
        this.b = drawable;
    }
}
