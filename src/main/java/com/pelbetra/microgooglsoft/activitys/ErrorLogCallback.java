/*
 * Status listener that ignores completion and, only in mode 0, logs a failure's message at debug
 * level; every other mode drops failures silently.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.util.Log;

import listener.ErrorInfo;
import listener.StatusListener;

/**
 * Logs reported errors when created with mode 0.
 */
public final class ErrorLogCallback extends StatusListener {
    public final int mode;

    public ErrorLogCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onFailed(ErrorInfo error) {
        switch (mode) {
            case 0: {
                // The cast assumes error.message holds a String; any other type throws
                // ClassCastException.
                Log.d("ASD", "error----" + (String) error.message);
                return;
            }
            default:
                return;
        }
    }
}
