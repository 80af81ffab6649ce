// Stand-in for Google Mobile Ads' native ad implementation: a is the ad's INativeAd proxy, c its icon.
package ads.internal;

import ads.LoadedNativeAd;

public final class NativeAdImpl extends LoadedNativeAd {
    public final v0_2 a;
    public final j2_2 c;

    public NativeAdImpl(v0_2 service, j2_2 icon) {
        this.a = service;
        this.c = icon;
    }
}
