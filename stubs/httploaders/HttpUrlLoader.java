// Library internal referenced only by http/ComponentHolder.java; no job reaches it.
package httploaders;

import urlcache.UrlCache;

public final class HttpUrlLoader implements loaders.Loader {
    public final UrlCache cache;

    public HttpUrlLoader(UrlCache cache) {
        this.cache = cache;
    }
}
