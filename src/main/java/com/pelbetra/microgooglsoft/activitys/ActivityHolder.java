/*
 * Wraps a MainActivity in a holder whose single field is set once and never changes.
 */
package com.pelbetra.microgooglsoft.activitys;

/**
 * Holds a reference to the MainActivity.
 */
public final class ActivityHolder {
    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
