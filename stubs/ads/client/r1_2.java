// Stand-in for Google Mobile Ads' fallback IAdLoader (ads.client.r1_2): used when an AdLoader could not be built; it serves nothing and logs why.
package ads.client;

import android.util.Log;

import ads.LoadRequest;
import ads.internal.AdLoaderHandle;
import ads.internal.n3_2;

public final class r1_2 implements AdLoaderHandle {
    public final s1_2 a;

    public r1_2(s1_2 params) {
        this.a = params;
    }

    @Override
    public void load(LoadRequest request) {
        Log.e(n3_2.TAG, "This AdLoader could not be built; the request is dropped.");
    }
}
