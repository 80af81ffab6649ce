/*
 * Implements DefaultLifecycleObserver with every callback declared final, so a subclass cannot
 * change how any lifecycle event is handled. It keeps no state and is given no owner or kind.
 */
package com.pelbetra.microgooglsoft.activitys;

/**
 * Lifecycle observer whose callbacks, apart from onStop, do nothing.
 */
class ProcessLifecycleObserver implements androidx.lifecycle.DefaultLifecycleObserver {
    @Override
    public final void onCreate(androidx.lifecycle.LifecycleOwner owner) {
    }

    @Override
    public final void onResume(androidx.lifecycle.LifecycleOwner owner) {
    }

    @Override
    public final void onPause(androidx.lifecycle.LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(androidx.lifecycle.LifecycleOwner owner) {
    }

    @Override
    public final void onStart(androidx.lifecycle.LifecycleOwner owner) {
    }

    @Override
    public final void onStop(androidx.lifecycle.LifecycleOwner owner) {
        throw null;
    }
}
