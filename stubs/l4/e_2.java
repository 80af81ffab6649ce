// Stand-in for Google Mobile Ads' AdLoader (l4.e_2): a(request) is loadAd, sent to the loader it was built with.
package l4;

import android.content.Context;

import ads.LoadRequest;
import ads.internal.AdLoaderHandle;

public final class e_2 {
    public final Context a;
    public final AdLoaderHandle b;

    public e_2(Context context, AdLoaderHandle loader) {
        this.a = context;
        this.b = loader;
    }

    public final void a(LoadRequest request) {
        b.load(request);
    }
}
