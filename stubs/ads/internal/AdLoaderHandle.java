// Stand-in for Google Mobile Ads' IAdLoader: what an AdLoader sends its requests to.
package ads.internal;

import ads.LoadRequest;

import com.google.android.gms.ads.AdLoader;

public interface AdLoaderHandle {
    void load(LoadRequest request);
}
