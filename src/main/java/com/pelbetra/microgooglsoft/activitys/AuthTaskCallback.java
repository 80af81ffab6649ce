/*
 * Adapts a ResultCallback to TaskHostActivity by passing every result, together with the activity
 * it was built with, to the static finishTask method.
 */
package com.pelbetra.microgooglsoft.activitys;

import com.pelbetra.microgooglsoft.Tasks.ResultCallback;

public final class AuthTaskCallback implements ResultCallback {
    public final int id;
    public final TaskHostActivity instance;

    public AuthTaskCallback(TaskHostActivity taskHostActivity, int i) {
        this.id = i;
        this.instance = taskHostActivity;
    }

    @Override
    public final void onResult(Object obj) {
        TaskHostActivity.finishTask(this.instance, obj);
    }
}
