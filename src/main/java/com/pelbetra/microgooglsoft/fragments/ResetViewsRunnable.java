package com.pelbetra.microgooglsoft.fragments;

import android.view.View;

import com.pelbetra.microgooglsoft.R;

    /**
     * Puts the backup status of the lookup's fragment back to its empty state. It hides
     * checkingLayout and backupDoneImage, shows backupDataLayout, and puts a dash in the sync time
     * and device texts.
     */
    public final class ResetViewsRunnable implements Runnable {
    public final DriveSecretsLookup lookup;
    public final int index;

    public ResetViewsRunnable(DriveSecretsLookup driveSecretsLookup, int i) {
        this.index = i;
        this.lookup = driveSecretsLookup;
    }

    /**
     * Every branch touches views, so this must run on the UI thread.
     */
    public final void run() {

        int i = this.index;
        DriveSecretsLookup driveSecretsLookup = this.lookup;
        // All three index branches do the same work; the index does not change the outcome.
        switch (i) {
            case 0:
                driveSecretsLookup.fragment.checkingLayout.setVisibility(View.GONE);
                SyncBackupFragment syncFragment = driveSecretsLookup.fragment;
                syncFragment.backupDataLayout.setVisibility(View.VISIBLE);
                syncFragment.backupDoneImage.setVisibility(View.GONE);
                syncFragment.syncTimeText.setText(R.string.dash);
                syncFragment.deviceText.setText(R.string.dash);
                return;
            case 1:
                driveSecretsLookup.fragment.checkingLayout.setVisibility(View.GONE);
                SyncBackupFragment syncFragment2 = driveSecretsLookup.fragment;
                syncFragment2.backupDataLayout.setVisibility(View.VISIBLE);
                syncFragment2.backupDoneImage.setVisibility(View.GONE);
                syncFragment2.syncTimeText.setText(R.string.dash);
                syncFragment2.deviceText.setText(R.string.dash);
                return;
            default:
                driveSecretsLookup.fragment.checkingLayout.setVisibility(View.GONE);
                SyncBackupFragment syncFragment3 = driveSecretsLookup.fragment;
                syncFragment3.backupDataLayout.setVisibility(View.VISIBLE);
                syncFragment3.backupDoneImage.setVisibility(View.GONE);
                syncFragment3.syncTimeText.setText(R.string.dash);
                syncFragment3.deviceText.setText(R.string.dash);
        }
    }
}
