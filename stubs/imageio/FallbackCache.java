// Library internal referenced only by app/bridge/RequestQueue.java; no job reaches it.
package imageio;

public final class FallbackCache implements cache.Cache {
    public final int kind;

    public FallbackCache(int kind) {
        this.kind = kind;
    }
}
