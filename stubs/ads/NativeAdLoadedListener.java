// Stand-in for Google Mobile Ads' NativeAd.OnNativeAdLoadedListener: receives the native ad an AdLoader loaded.
package ads;

import ads.internal.NativeAdImpl;

public interface NativeAdLoadedListener {
    /**
     * Named onNativeAdLoaded(NativeAd) in the real interface.
     */
    void attachNativeAd(NativeAdImpl ad);
}
