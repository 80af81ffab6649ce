/*
 * Runs one of three jobs chosen by kind, casting owner and data to the types that job needs. Kind
 * 0 deletes a SecureElement from the secure element database; kind 1 passes a scanned QR code's
 * text to the ScanQrFragment held by a ComponentHolder; any other kind fills SyncBackupFragment's
 * backup panel from a DriveSecretsLookup and a string array describing the last backup.
 */
package com.pelbetra.microgooglsoft.fragments;

import android.view.View;
import android.widget.TextView;


import com.pelbetra.microgooglsoft.PasswordManger.SecureElementDatabase;
import com.pelbetra.microgooglsoft.PasswordManger.security.SecureElement;
import com.pelbetra.microgooglsoft.R;

import http.ComponentHolder;

import com.google.zxing.Result;

public final  class ElementTaskRunnable implements Runnable {

    public final Object owner;
    public final int kind;
    public final Object data;

    public ElementTaskRunnable(int kind, Object owner, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Runs on whatever thread executes this runnable; DeleteAllElementsClickListener
                // queues it on Handler.executor.
                SecureElementDatabase.getInstance().getSecureElementDao().delete((SecureElement) data);
                break;

            case 1:
                String qrResultText = ((Result) data).getText();
                ComponentHolder componentHolder = (ComponentHolder) owner;

                ScanQrFragment scanQrFragment = (ScanQrFragment) componentHolder.target;
                // handleScanResult adds the entry and itself replaces the scan screen with a new
                // AuthenticatorFragment.
                scanQrFragment.handleScanResult(qrResultText);
                break;


            default:

                DriveSecretsLookup driveSecretsExistenceChecker = (DriveSecretsLookup) owner;
                SyncBackupFragment backupFragment = driveSecretsExistenceChecker.fragment;

                // The array needs at least four entries: indexes 1 and 2 form the device text and
                // index 3 holds the backup time in milliseconds; fewer entries throw
                // ArrayIndexOutOfBoundsException.
                String[] array = (String[]) data;
                backupFragment.deviceText.setText(array[1] + " " + array[2]);
                backupFragment.checkingLayout.setVisibility(View.GONE);
                backupFragment.backupDataLayout.setVisibility(View.VISIBLE);
                // The panel is already switched to the backup details before this check, so
                // without an activity it still shows, only with the done image hidden and no time
                // text set.
                if (backupFragment.activity != null) {

                    // A non-numeric time entry makes parseLong throw NumberFormatException.
                    long parseLong = Long.parseLong(array[3]);
                    long time = System.currentTimeMillis() - parseLong;
                    String elapsedText;

                    // Each branch divides by its unit and truncates: 150000 ms gives 150000 /
                    // 60000 = 2 minutes and 7200000 ms gives 2 hours; the last bound, 31449600000,
                    // is 52 weeks of 604800000 ms, so from there the text counts years of that
                    // length.
                    if (time < 60000L) {
                        elapsedText = backupFragment.activity.getString(R.string.just_now);
                    } else if (time < 3600000L) {
                        elapsedText = (time / 60000L) + " " + backupFragment.activity.getString(R.string.minutes_ago);
                    } else if (time < 86400000L) {
                        elapsedText = (time / 3600000L) + " " + backupFragment.activity.getString(R.string.hours_ago);
                    } else if (time < 604800000L) {
                        elapsedText = (time / 86400000L) + " " + backupFragment.activity.getString(R.string.days_ago);
                    } else if (time < 31449600000L) {
                        elapsedText = (time / 604800000L) + " " + backupFragment.activity.getString(R.string.weeks_ago);
                    } else {
                        elapsedText = (time / 31449600000L) + " " + backupFragment.activity.getString(R.string.years_ago);
                    }

                    backupFragment.syncTimeText.setText(elapsedText);
                    backupFragment.backupDoneImage.setVisibility(View.VISIBLE);

                } else {
                    backupFragment.backupDoneImage.setVisibility(View.GONE);
                }
                break;



        }
    }
}
