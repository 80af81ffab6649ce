// Stand-in for Google Mobile Ads' NativeAd (also named x4.c_2 in the app): a loaded native ad; its assets are read through ads.internal.NativeAdImpl.
package ads;

public abstract class LoadedNativeAd {
}
