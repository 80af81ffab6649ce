/*
 * Broadcast receiver bound to a MainActivity that clears the backup-running flag in shared
 * preferences and then starts a BackgroundJob, built with this receiver, on a new thread.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelbetra.microgooglsoft.Utilities.BackgroundJob;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;

/**
 * Marks the backup as no longer running when the broadcast arrives.
 *
 * @see MainActivity
 */
public final class BackupDoneReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public BackupDoneReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // commit writes synchronously, so the cleared flag is already stored before the new thread
        // is started.
        PrefUtil.preferences.edit().putBoolean(PrefUtil.isBackupRunning, false)
                .commit();
        Log.e("task", "Back up done now");
        new Thread(new BackgroundJob(this, 7)).start();
    }
}
