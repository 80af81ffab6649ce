/*
 * Returns an Executor that runs work on the main thread of the given context, through
 * ContextCompat.getMainExecutor. Callers can hand it UI work without creating a Handler.
 */
package executors;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

/**
 * The executor that runs work on the main thread of a context.
 */
public final class MainExecutors {
    private MainExecutors() {
    }

    public static Executor get(Context context) {
        return ContextCompat.getMainExecutor(context);
    }
}
