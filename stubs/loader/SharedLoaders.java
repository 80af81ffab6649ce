// Library internal referenced only by app/bridge/DelegatingHandler.java; no job reaches it.
package loader;

public final class SharedLoaders {
    public static final DataLoader DEFAULT = new DataLoader() {
    };
}
