// Library internal referenced only by app/bridge/RequestQueue.java; no job reaches it.
package deferred;

public interface DeferredSource {
}
