// Library internal referenced only by http/ComponentHolder.java; no job reaches it.
package loaders;

import android.content.res.AssetManager;

public interface AssetFetcherFactory {
    com.bumptech.glide.load.data.j_2 buildFetcher(AssetManager assets, String path);
}
