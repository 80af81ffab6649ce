// Library internal referenced only by http/ComponentHolder.java; no job reaches it.
package loaders;

public final class DelegateLoader implements Loader {
    public final Object opener;
    public final int kind;

    public DelegateLoader(Object opener, int kind) {
        this.opener = opener;
        this.kind = kind;
    }
}
