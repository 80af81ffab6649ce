// Stand-in for Google Mobile Ads' ClientApi (r4.l_2): creates the AdLoader builder for an ad unit.
package r4;

import android.content.Context;

import ads.internal.m1_2;

public final class l_2 {
    public y_2 a(Context context, String adUnitId, m1_2 adapterCreator) {
        return new y_2(context, adUnitId);
    }
}
