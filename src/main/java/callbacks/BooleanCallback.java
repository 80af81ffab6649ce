/*
 * Runs the follow-up of a boolean result. Every kind, 14 included, takes the restore branch, where
 * owner must be a SyncBackupFragment.
 */
package callbacks;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.fragments.SyncBackupFragment;

/**
 * The app's callbacks that take one boolean, merged into one class; {@code kind} picks the
 * callback and {@code owner} is the object it works for.
 */
public final class BooleanCallback {
    public final Object owner;
    public final int kind;

    public BooleanCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void onResult(boolean value) {
        switch (kind) {
            case 14:
            default:
                // SyncBackupFragment's restore: false means the Drive app data folder holds no
                // backup, which the fragment's receiver reports as "error".
                SyncBackupFragment fragment = (SyncBackupFragment) owner;
                // A true value needs nothing here; only false is reported.
                if (!value) {
                    // The broadcast is posted from the activity's UI thread, whatever thread
                    // called onResult, and LocalBroadcastManager delivers it only to receivers in
                    // this process.
                    fragment.activity.runOnUiThread(() -> LocalBroadcastManager.getInstance(fragment.activity)
                            .sendBroadcast(new Intent(PrefUtil.backupRestoreDataDoneBroadCast).putExtra("type", "error")));
                }
                break;
        }
    }
}
