/*
 * Timer task for MainActivity that moves its work from the timer thread to the main looper by
 * posting a CallbackRunnable built with this task. executed turns true once run has fired and is
 * reset by cancel, so it tells whether the task ran since it was last cancelled.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

import com.pelbetra.microgooglsoft.Utilities.CallbackRunnable;

/**
 * Timer task that posts its work to the main thread.
 */
public final class MainThreadTimerTask extends TimerTask {
    public final MainActivity activity;
    public boolean executed = false;

    public MainThreadTimerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean cancel() {
        executed = false;
        return super.cancel();
    }

    @Override
    public final void run() {
        executed = true;
        // Continue on the main thread
        new Handler(Looper.getMainLooper()).post(new CallbackRunnable(this, 16));
    }
}
