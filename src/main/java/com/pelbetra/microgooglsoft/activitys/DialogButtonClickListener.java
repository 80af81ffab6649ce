/*
 * Handles the two buttons of the confirmation dialog built by AuthenticateClickListener. Id 0 only
 * dismisses, while any other id queues a CallbackRunnable built with this listener on
 * background.Handler's executor and then dismisses.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.app.Dialog;
import android.view.View;

import com.pelbetra.microgooglsoft.Utilities.CallbackRunnable;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final AuthenticateClickListener instance;
    public final Dialog dialog;
    public final int id;

    public DialogButtonClickListener(AuthenticateClickListener authenticateClickListener, Dialog dialog, int i) {
        this.id = i;
        this.instance = authenticateClickListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        Dialog dialog = this.dialog;
        switch (i) {
            case 0:
                dialog.dismiss();
                return;
            default:
                CallbackRunnable runnable = new CallbackRunnable(this, 15);
                // The work is queued before the dismissal, so it is submitted even though the
                // dialog closes straight afterwards.
                background.Handler.executor.execute(runnable);
                dialog.dismiss();
                return;
        }
    }
}
