/*
 * Base for a one-shot background computation. A subclass supplies compute, and each instance owns
 * its own single-thread executor and a handler on the main looper. cancelled, result and callback
 * are shared between threads under lock. setCallback stores the callback, or, when a result is
 * already waiting, posts it together with the callback to the handler and clears both fields.
 */
package com.pelbetra.microgooglsoft.Tasks;

import android.os.Handler;
import android.os.Looper;

import tasks.DatabaseUploadRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class DeferredResult {

    public final Object lock = new Object();
    public final Object input;
    public final ExecutorService executor;
    public final Handler handler;

    public ResultCallback callback;

    /**
     * setCallback treats null as not yet available and keeps the callback instead of posting.
     */
    public Object result;

    public volatile boolean cancelled = false;

    /**
     * Set once the result has been handed to a callback; TaskHostActivity then drops the task.
     */
    public volatile boolean finished = false;

    public abstract Object compute();

    // Delivers an already available result to the callback on the main thread.
    public final void setCallback(ResultCallback callback) {
        synchronized (this.lock) {
            if (this.cancelled) {
                return;
            }
            this.callback = callback;
            Object result = this.result;
            // Clearing callback and result after posting lets this path hand a stored result over
            // at most once.
            if (result != null && callback != null && this.handler != null) {
                this.handler.post(new DatabaseUploadRunnable(4, callback, result));
                this.callback = null;
                this.result = null;
                this.finished = true;
            }
        }
    }

    public DeferredResult(Object input) {
        this.input = input;
        this.executor = Executors.newSingleThreadExecutor();
        this.handler = new Handler(Looper.getMainLooper());
    }

}
