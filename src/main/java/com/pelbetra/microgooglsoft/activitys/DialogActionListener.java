/*
 * Handles the two buttons of MainActivity's exit dialog, chosen by index.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.view.View;

import com.pelbetra.microgooglsoft.Utilities.PrefUtil;

/**
 *  Handles actions for the exit dialog button press
 */
public final class DialogActionListener implements View.OnClickListener {
    public final int index;
    public final MainActivity activity;

    public DialogActionListener(MainActivity activity , int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                // Sets the flag that TaskHostActivity.finishTask clears after an unlock, so the
                // lock is asked for again; finishAffinity then closes every activity of this task.
                // Any other index only dismisses the dialog.
                PrefUtil.preferences.edit().putBoolean(PrefUtil.isAskForLock, true).apply();
                activity.finishAffinity();
                break;
            default:
                activity.exitDialog.dismiss();
        }
    }
}
