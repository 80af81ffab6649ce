/*
 * Handles taps on backup dialogs and on the backup options popup, choosing by kind. Kinds 0 and 1
 * only dismiss a Dialog target; BackupResultReceiver uses kind 0 for the OK button of its result
 * dialog. Any other kind closes a PopupWindow target, dispatches the task returned by c() on
 * SyncBackupFragment's sign-in client and switches backup off.
 */
package com.pelbetra.microgooglsoft.fragments;

import android.app.Dialog;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.widget.PopupWindow;

import executors.HandlerExecutor;
import base.BaseFragment;

import com.pelbetra.microgooglsoft.Utilities.PrefUtil;

import callbacks.AuthenticationServerDetectionCallBack;
import tasks.CompleteListenerEntry;
import tasks.MainExecutors;
import tasks.ResultTask;

public final class BackupOptionClickListener implements View.OnClickListener {

    public final Object target;
    public final BaseFragment owner;
    public final int kind;

    public BackupOptionClickListener(BaseFragment owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;

    }

    @Override
    public final void onClick(View view) {
        switch (kind) {

            case 0:
                Dialog dialog = (Dialog) target;
                dialog.dismiss();
                break;

            case 1:
                dialog = (Dialog) target;
                dialog.dismiss();
                break;


            // Here target must be a PopupWindow and owner a SyncBackupFragment, or the casts throw
            // ClassCastException.
            default:
                PopupWindow popupWindow = (PopupWindow) target;
                popupWindow.dismiss();
                SyncBackupFragment syncBackupFragment = (SyncBackupFragment) this.owner;
                ResultTask signOutTask = SyncBackupFragment.createSignInClient(syncBackupFragment.activity).c();
                AuthenticationServerDetectionCallBack callBack = new AuthenticationServerDetectionCallBack(this, 17);

                HandlerExecutor executor = MainExecutors.main;
                CompleteListenerEntry listenerEntry = new CompleteListenerEntry(executor, callBack);
                // The entry is added before dispatch() is called, so it is already in the task's
                // listener list when dispatch runs; its callback goes through the main executor.
                signOutTask.listeners.add(listenerEntry);
                signOutTask.dispatch();
                // Backup is turned off in preferences and on the switch right away, without
                // waiting for the task's callback.
                Editor edit = PrefUtil.preferences.edit();
                edit.putBoolean(PrefUtil.isBackUpEnable, false);
                edit.apply();
                syncBackupFragment.backupSwitch.setChecked(false);
            
                break;
        }
    }
}
