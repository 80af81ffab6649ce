package androidx.activity;

/**
 * The app's own small background jobs, merged into one Runnable; {@code kind} picks the job and
 * {@code q} is the object it works on.
 */
public final class b_2 implements Runnable {
    public final Object q;
    public final int kind;

    public b_2(Object owner, int kind) {
        this.q = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: // Tasks.DeferredResult: compute on its executor, keep the result, deliver it (LOCK)
                break;
            case 6: // AddPasswordClickListener: save the new password entry (PASSWORDS)
                break;
            case 7: // BackupDoneReceiver: work after a backup (BACKUP)
                break;
            case 8: // AuthenticatorFragment: on-pause task of the app lock (LOCK)
                break;
            case 9: // CounterRunnable: SyncBackupFragment background job (BACKUP)
                break;
            default:
                break;
        }
    }
}
