// Stand-in for Google Mobile Ads' AdSize: a banner's size in dp (STANDARD = AdSize.BANNER 320x50; forWidth = the anchored adaptive size).
package ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class BannerSize {
    public static final BannerSize STANDARD = new BannerSize(320, 50);

    private final int width;
    private final int height;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Anchored adaptive banner: full given width, height 15% of the screen height, kept within 50..90 dp. */
    public static BannerSize forWidth(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeightDp = Math.round(metrics.heightPixels / metrics.density);
        int height = Math.round(screenHeightDp * 0.15f);
        height = Math.max(50, Math.min(90, height));
        return new BannerSize(width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public String toString() {
        return width + "x" + height + "_as";
    }
}
