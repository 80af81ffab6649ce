/*
 * Holds one app-wide executor, created at class load and never shut down in this class, so it
 * lasts as long as the process.
 */
package background;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executor for the password database's work off the UI thread. One thread, so the writes
 * and reads run in the order they were posted.
 */
public final class Handler {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private Handler() {
    }
}
