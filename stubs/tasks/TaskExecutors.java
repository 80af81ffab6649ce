// Stand-in for Google Play services' TaskExecutors.MAIN_THREAD, used by http/ComponentHolder.java.
package tasks;

import android.os.Handler;
import android.os.Looper;

import executors.HandlerExecutor;

public final class TaskExecutors {
    /** Runs on the main thread, through the main looper's handler. */
    public static final HandlerExecutor MAIN = new HandlerExecutor(2, new Handler(Looper.getMainLooper()));
}
