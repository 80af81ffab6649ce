// Stand-in for Google Mobile Ads' native-ad-loaded listener binder (ads.internal.z0_2, kind 1): hands a loaded native ad to the app's NativeAdLoadedListener.
package ads.internal;

import ads.NativeAdLoadedListener;

public final class z0_2 {
    public final NativeAdLoadedListener a;
    public final int b;

    public z0_2(NativeAdLoadedListener listener, int kind) {
        this.a = listener;
        this.b = kind;
    }
}
