// Library internal referenced only by app/bridge/DelegatingHandler.java; no job reaches it.
package loader;

public final class ContentUriLoader implements DataLoader {
    public final UriFetcherFactory factory;

    public ContentUriLoader(UriFetcherFactory factory) {
        this.factory = factory;
    }
}
