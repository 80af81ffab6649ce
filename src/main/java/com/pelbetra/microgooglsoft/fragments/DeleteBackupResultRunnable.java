package com.pelbetra.microgooglsoft.fragments;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;

import base.BaseFragment;

/**
 * Runs after a backup deletion. Index 0 means the backup was deleted; any other value means none
 * was found. Both paths dismiss the progress dialog first.
 */
public final class DeleteBackupResultRunnable implements Runnable {
    public final SettingsFragment fragment;
    public final ProgressDialog progressDialog;
    public final int index;

    public DeleteBackupResultRunnable(SettingsFragment ft, ProgressDialog progress, int i) {
        this.index = i;
        this.fragment = ft;
        this.progressDialog = progress;
    }

    public final void run() {
        int i = index;
        BaseFragment ft = this.fragment;
        ProgressDialog progress = this.progressDialog;
        switch (i) {
            case 0:
                progress.dismiss();
                // Only a successful delete turns the backup preference off. The not-found path
                // leaves it unchanged.
                PrefUtil.preferences.edit().putBoolean(PrefUtil.isBackUpEnable, false).apply();
                Toast.makeText(ft.getContext(), R.string.backup_deleted, Toast.LENGTH_SHORT).show();
                return;
            default:
                progress.dismiss();
                Toast.makeText(ft.getContext(), R.string.no_backup_founds_to_delete, Toast.LENGTH_SHORT).show();
        }
    }
}
