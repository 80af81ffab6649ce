// Library internal referenced only by http/ComponentHolder.java; no job reaches it.
package urlcache;

public final class UrlCache {
    public UrlCache(Object cache) {
    }
}
