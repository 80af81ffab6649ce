// Stand-in for Google Mobile Ads' AdLoader builder task (r4.i_2): d(context, remote) creates the IAdLoaderBuilder (r4.y_2) through the client API.
package r4;

import android.content.Context;

import ads.internal.m1_2;

public final class i_2 {
    public final l_2 a;
    public final Context b;
    public final String c;
    public final m1_2 e;

    public i_2(l_2 clientApi, Context context, String adUnitId, m1_2 adapterCreator) {
        this.a = clientApi;
        this.b = context;
        this.c = adUnitId;
        this.e = adapterCreator;
    }

    public final Object d(Context context, boolean remote) {
        return a.a(context != null ? context : b, c, e);
    }
}
