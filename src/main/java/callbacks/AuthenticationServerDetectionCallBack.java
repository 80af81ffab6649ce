/*
 * Runs the follow-up of a finished Task. Every kind, 17 included, takes the same branch. There
 * owner must be a BackupOptionClickListener whose own owner is the SyncBackupFragment to refresh,
 * or the casts throw.
 */
package callbacks;

import com.pelbetra.microgooglsoft.fragments.BackupOptionClickListener;
import com.pelbetra.microgooglsoft.fragments.SyncBackupFragment;

import tasks.CompleteListener;
import tasks.Task;

/**
 * The app's task-completion callbacks, merged into one class; {@code kind} picks the callback and
 * {@code owner} is the object it works for.
 */
public final class AuthenticationServerDetectionCallBack implements CompleteListener {
    public final Object owner;
    public final int kind;

    public AuthenticationServerDetectionCallBack(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            case 17:
            default:
                // Sign-out from the backup screen finished: the screen shows the signed-out state.
                SyncBackupFragment fragment = (SyncBackupFragment) ((BackupOptionClickListener) owner).owner;
                // The refresh is skipped once the fragment is no longer attached, so a task that
                // finishes after the fragment left its activity changes nothing.
                if (fragment.isAdded()) {
                    fragment.updateSignInState();
                }
                break;
        }
    }
}
