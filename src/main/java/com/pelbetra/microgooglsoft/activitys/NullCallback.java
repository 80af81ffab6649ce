/*
 * Callback with no behaviour; the constructor ignores its index argument.
 */
package com.pelbetra.microgooglsoft.activitys;

import callback.Callback;

/**
 * Null dummy callback
 */
public final class NullCallback implements Callback {
    public NullCallback(int index) {
    }
}
