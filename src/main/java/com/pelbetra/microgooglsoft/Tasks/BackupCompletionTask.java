/*
 * Sends a local broadcast on the backupRestoreDataDoneBroadCast action, with a "type" extra of
 * "restore", "error_1" or "backup", so receivers learn which operation ended. The error case also
 * shows a short toast. The target is cast according to kind, so a target of the wrong helper type
 * fails with ClassCastException when run.
 */
package com.pelbetra.microgooglsoft.Tasks;

import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;

// Broadcasts the end of a restore (kind 0), a restore error (kind 1) or a backup (any other kind).
public final class BackupCompletionTask implements Runnable {
    /**
     * Chooses the branch in run: 0 and 1 expect a RestoreHelper target, and any other value
     * expects a BackupHelper.
     */
    public final int kind;

    public final Object target;

    public BackupCompletionTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                RestoreHelper restoreHelper = (RestoreHelper) target;
                LocalBroadcastManager.getInstance(restoreHelper.context).sendBroadcast(new Intent(PrefUtil.backupRestoreDataDoneBroadCast).putExtra("type", "restore"));
                return;
            case 1:
                RestoreHelper restoreHelper2 = (RestoreHelper) target;
                Toast.makeText(restoreHelper2.context, restoreHelper2.context.getString(R.string.an_error_occurred), Toast.LENGTH_SHORT).show();
                LocalBroadcastManager.getInstance(restoreHelper2.context).sendBroadcast(new Intent(PrefUtil.backupRestoreDataDoneBroadCast).putExtra("type", "error_1"));
                return;
            default:
                // Uses the helper's activity as the context, where the restore branches use
                // context.
                BackupHelper backupHelper = (BackupHelper) target;
                LocalBroadcastManager.getInstance(backupHelper.activity).sendBroadcast(new Intent(PrefUtil.backupRestoreDataDoneBroadCast).putExtra("type", "backup"));
                return;
        }
    }
}
