package com.pelbetra.microgooglsoft.activitys;

/**
 * Lifecycle observer whose callbacks, apart from onStop, do nothing.
 */
class BackgroundTaskActivity$ProcessLifecycleObserver implements androidx.lifecycle.e_2 {
    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void e() {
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
