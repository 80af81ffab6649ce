// Library internal referenced only by app/bridge/RequestQueue.java; no job reaches it.
package app.bridge;

public final class QueueReadyListener {
    public final RequestQueue queue;

    public QueueReadyListener(RequestQueue queue) {
        this.queue = queue;
    }
}
