// Stand-in for Google Mobile Ads' NativeAd: a loaded native ad; its assets are read through ads.internal.NativeAdImpl.
package ads;

/**
 * Declares none of NativeAd's getters.
 */
public abstract class LoadedNativeAd {
}
