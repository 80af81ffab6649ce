// Stand-in for Google Play services' completion-listener entry (tasks API): a CompleteListener and the executor it runs on.
package tasks;

import java.util.concurrent.Executor;

public final class CompleteListenerEntry {
    public final Executor executor;
    public final CompleteListener listener;

    public CompleteListenerEntry(Executor executor, CompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
