package com.pelbetra.microgooglsoft.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.pelbetra.microgooglsoft.R;

import tasks.DatabaseUploadRunnable;

/**
 * Buttons of the delete-backup confirmation dialog. Index 0 only closes the dialog; any other
 * index starts the deletion.
 */
public final class DeleteDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final SettingsFragment fragment;
    public final int index;

    public DeleteDialogClickListener(SettingsFragment fragment, Dialog dialog, int i) {
        this.index = i;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        int i = this.index;
        Dialog dialog2 = this.dialog;
        switch (i) {
            case 0:
                dialog2.dismiss();
                return;
            default:
                SettingsFragment settings = this.fragment;
                ProgressDialog progressDialog = new ProgressDialog(settings.getContext(), R.style.MyAlertDialogStyle);
                // Not cancellable, so the progress dialog stays up until code dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.setMessage(settings.getString(R.string.deleting_backup_data));
                progressDialog.show();
                // The work runs on a new thread, keeping it off the thread that delivers this
                // click. The confirmation dialog closes right away while the progress dialog
                // stays.
                new Thread(new DatabaseUploadRunnable(5, settings, progressDialog)).start();
                dialog2.dismiss();
        }
    }
}
