// Library internal referenced only by app/bridge/DelegatingHandler.java; no job reaches it.
package loader;

public interface UriFetcherFactory {
    com.bumptech.glide.load.data.e_2 buildFetcher(android.net.Uri uri);
}
