// Stand-in for Google Play services' TaskExecutors.MAIN_THREAD as the app's sign-out code names it: runs on the main thread.
package tasks;

import executors.HandlerExecutor;

public final class MainExecutors {
    public static final HandlerExecutor main = TaskExecutors.MAIN;

    private MainExecutors() {
    }
}
