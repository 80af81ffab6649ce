package tasks;

/**
 * The app's own background runnables, merged into one class; {@code kind} picks the job.
 * The same class was written as d.DatabaseUploadRunnable and dispatch.DatabaseUploadRunnable.
 */
public final class DatabaseUploadRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DatabaseUploadRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: // Tasks.DeferredResult: deliver the result to its callback on the main thread (LOCK)
                break;
            case 5: // DeleteDialogClickListener: delete the Drive backup (BACKUP)
                break;
            case 6: // ButtonClickListener: backup/restore job (BACKUP)
                break;
            default:
                break;
        }
    }
}
