// Library internal referenced only by app/bridge/DelegatingHandler.java; no job reaches it.
package tasks;

public interface EntryIterator {
    void onReady(PendingResult result);
}
