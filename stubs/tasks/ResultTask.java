// Stand-in for Google Play services' task implementation (tasks API): a finished Task whose queued completion listeners dispatch() runs, each on its executor.
package tasks;

import java.util.ArrayList;
import java.util.List;

public class ResultTask extends Task {
    public final List<CompleteListenerEntry> listeners = new ArrayList<>();

    public ResultTask(Object result, Exception exception) {
        super(result, exception);
    }

    /**
     * Listeners run only on dispatch() here; Play services runs them as the task completes.
     */
    public void dispatch() {
        List<CompleteListenerEntry> pending;
        synchronized (listeners) {
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (final CompleteListenerEntry entry : pending) {
            entry.executor.execute(() -> entry.listener.onComplete(this));
        }
    }
}
