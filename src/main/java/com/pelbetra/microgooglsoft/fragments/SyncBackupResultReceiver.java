/*
 * Ends a backup or restore run on the backup screen when its result broadcast arrives. Every
 * broadcast first takes the screen out of its progress state: the progress layout is hidden, the
 * backup layout is shown, the fragment's refresh task is taken off its handler and the process
 * count goes back to "0". Only when the fragment is initialized, resumed and still has a pending
 * sync is the intent's "type" extra read. That value then decides between a toast, no message, or
 * a done dialog whose yes button is handled by BackupOptionClickListener.
 */
package com.pelbetra.microgooglsoft.fragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.activitys.MainActivity;

/**
 * Handles the broadcast that ends a backup or restore run.
 */
public final class SyncBackupResultReceiver extends BroadcastReceiver {
    /**
     * The screen whose views, handler and flags this receiver changes; it is set once in the
     * constructor.
     */
    public final SyncBackupFragment fragment;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The progress views are reset on every broadcast, even when the result is then ignored.
        SyncBackupFragment fragment = this.fragment;
        fragment.progressLayout.setVisibility(View.GONE);
        fragment.backupLayout.setVisibility(View.VISIBLE);
        // Takes any pending refreshTask off the fragment's handler, so the progress refresh does
        // not run again after the run has ended.
        fragment.handler.removeCallbacks(fragment.refreshTask);
        fragment.processCountText.setText("0");

        // The button handlers set hasPendingSync and it is cleared here, so a run's result is
        // shown once and a repeated broadcast changes only the views above.
        if (fragment.isInitialized() && fragment.isResumed() && fragment.hasPendingSync) {
            // Cleared before the intent is examined, so a null intent still uses up the pending
            // flag and shows nothing.
            fragment.hasPendingSync = false;

            if (intent != null) {
                String type = intent.getStringExtra("type");

                // "error" shows a no-backup toast; "error_1" ends without one.
                if (type.equals("error") || type.equals("error_1")) {
                    // Both branches clear MainActivity's static keepAuthenticatorTab, so it is
                    // false after any result that gets handled.
                    MainActivity.keepAuthenticatorTab = false;

                    if (!type.equals("error_1")) {
                        Toast.makeText(context, R.string.no_backup_found_when_restore_data, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    MainActivity.keepAuthenticatorTab = false;

                    // The dialog is built on the fragment's activity rather than the receiver's
                    // context, because a Dialog needs an activity window to show in.
                    Dialog dialog = new Dialog(fragment.activity);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setCancelable(true);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.backup_done_dialog);
                    // The later call wins, so back and outside taps cannot dismiss the dialog.
                    dialog.setCancelable(false);

                    TextView successText = dialog.findViewById(R.id.txtSuccessText);
                    TextView yesButton = dialog.findViewById(R.id.btnYes);

                    // Any type other than "backup" and the two error types reports a completed
                    // restore.
                    successText.setText(type.equals("backup") ?
                            R.string.backup_done :
                            R.string.restore_done);

                    // The yes button gets kind 1 of BackupOptionClickListener together with this
                    // dialog.
                    yesButton.setOnClickListener(new BackupOptionClickListener(fragment, dialog, 1));
                    dialog.show();
                }
            }
        }
    }

    public SyncBackupResultReceiver(SyncBackupFragment fragment) {
        this.fragment = fragment;
    }
}
