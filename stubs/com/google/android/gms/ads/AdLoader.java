// Stand-in for Google Mobile Ads' AdLoader: loadAd(request) is sent to the loader it was built with.
package com.google.android.gms.ads;

import android.content.Context;

import ads.LoadRequest;
import ads.internal.AdLoaderHandle;

public final class AdLoader {
    public final Context a;
    public final AdLoaderHandle b;

    public AdLoader(Context context, AdLoaderHandle loader) {
        this.a = context;
        this.b = loader;
    }

    public final void loadAd(LoadRequest request) {
        b.load(request);
    }
}
