// Stand-in for Google Mobile Ads' AdView: a banner view; a(request) = loadAd shows a plain placeholder banner of the set size and reports onAdLoaded.
package ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import ads.internal.PlaceholderAdServer;

public final class BannerAdView extends FrameLayout {
    private String adUnitId;
    private BannerSize adSize;
    private AdLoadListener adListener;
    private TextView placeholder;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
        }
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerSize adSize) {
        if (this.adSize != null) {
            throw new IllegalStateException("The ad size can only be set once on AdView.");
        }
        this.adSize = adSize;
    }

    public void setAdListener(AdLoadListener listener) {
        this.adListener = listener;
    }

    /** AdView.loadAd(AdRequest). */
    public void a(LoadRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        // Unlike AdView, this stub fetches no ad from Google's servers: the outcome comes from
        // PlaceholderAdServer.check, and on success a grey "Test Ad WxH" text view is shown.
        final LoadFailure failure = PlaceholderAdServer.check(getContext(), adUnitId, request);
        PlaceholderAdServer.post(() -> {
            if (failure != null) {
                if (adListener != null) adListener.onAdFailedToLoad(failure);
                return;
            }
            showPlaceholder();
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    private void showPlaceholder() {
        if (placeholder == null) {
            placeholder = new TextView(getContext());
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
            placeholder.setTextColor(Color.BLACK);
            addView(placeholder);
        }
        placeholder.setText("Test Ad " + adSize.getWidth() + "x" + adSize.getHeight());
        placeholder.setLayoutParams(new LayoutParams(adSize.getWidthInPixels(getContext()),
                adSize.getHeightInPixels(getContext()), Gravity.CENTER));
    }
}
