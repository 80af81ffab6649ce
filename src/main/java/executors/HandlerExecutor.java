/*
 * Adapts a Handler to the Executor interface. Each runnable is posted to the handler's queue and
 * runs later on that handler's thread, in the order it was posted.
 */
package executors;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * An executor that posts its work to a Handler.
 */
public final class HandlerExecutor implements Executor {
    public final int kind;
    public final Handler handler;

    public HandlerExecutor(int kind, Handler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
