// Library internal referenced only by app/bridge/RequestQueue.java; no job reaches it.
package provider;

public interface DeferredProvider extends deferred.DeferredSource {
    void whenReady(app.bridge.QueueReadyListener listener);
}
