/*
 * Keeps a DeferredResult alive across activity recreation, because this fragment retains its
 * instance.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.app.Fragment;

import com.pelbetra.microgooglsoft.Tasks.DeferredResult;

public final class TaskRetainFragment extends Fragment {
    public DeferredResult task;

    public TaskRetainFragment() {
        setRetainInstance(true);
    }
}
