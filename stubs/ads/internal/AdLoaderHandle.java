// Stand-in for Google Mobile Ads' IAdLoader: what an AdLoader (l4.e_2) sends its requests to.
package ads.internal;

import ads.LoadRequest;

public interface AdLoaderHandle {
    void load(LoadRequest request);
}
