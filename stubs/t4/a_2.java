// Stand-in for Google Mobile Ads' InterstitialAd (t4.a_2): b(...) is setFullScreenContentCallback; ads.internal.j1 is the loaded ad.
package t4;

import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class a_2 {
    public abstract void b(FullScreenContentCallback callback);
}
