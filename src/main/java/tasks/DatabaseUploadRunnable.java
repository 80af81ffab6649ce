/*
 * Carries a job code and two untyped arguments and runs the matching job on whatever thread calls
 * run. Each case casts first and second to the types it needs, so a mismatched pair fails with
 * ClassCastException only when run executes. The backup deletion reports back by posting to the
 * main looper, while the restore case calls its callback directly on the running thread.
 */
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
        // Unknown kinds fall to default and do nothing.
        switch (kind) {
            case 4: // Tasks.DeferredResult: deliver the result to its callback on the main thread
                ((com.pelbetra.microgooglsoft.Tasks.ResultCallback) first).onResult(second);
                break;
            case 5: { // DeleteDialogClickListener: delete the Drive backup
                com.pelbetra.microgooglsoft.fragments.SettingsFragment settings =
                        (com.pelbetra.microgooglsoft.fragments.SettingsFragment) first;
                android.app.ProgressDialog progress = (android.app.ProgressDialog) second;
                // 0: the backup was deleted; 1: there was none (or Drive could not be reached).
                int result = 1;
                try {
                    com.google.api.services.drive.Drive drive = settings.driveService;
                    if (drive != null) {
                        com.google.api.services.drive.model.FileList list = drive.files().list()
                                .setQ("'appDataFolder' in parents")
                                .setSpaces("appDataFolder")
                                .setFields("files(id, name)")
                                .execute();
                        // A null or empty list leaves result at 1. Files are deleted one by one;
                        // if a delete throws, the catch keeps result at 1 while files deleted
                        // before it stay deleted.
                        if (list.getFiles() != null && !list.getFiles().isEmpty()) {
                            for (com.google.api.services.drive.model.File file : list.getFiles()) {
                                drive.files().delete(file.getId()).execute();
                            }
                            result = 0;
                        }
                    }
                } catch (Exception e) {
                    // String.valueOf turns a null message into the text null, so the log call
                    // always gets a string.
                    android.util.Log.e("DeleteBackup", String.valueOf(e.getMessage()));
                }
                // Sits after the try, so a result is posted whether the listing found files, found
                // none or threw.
                new android.os.Handler(android.os.Looper.getMainLooper()).post(
                        new com.pelbetra.microgooglsoft.fragments.DeleteBackupResultRunnable(settings, progress, result));
                break;
            }
            case 6: { // ButtonClickListener: backup/restore job
                // Restore from Drive; the callback hears whether a backup was there.
                com.pelbetra.microgooglsoft.fragments.SyncBackupFragment fragment =
                        (com.pelbetra.microgooglsoft.fragments.SyncBackupFragment) first;
                ((callbacks.BooleanCallback) second).onResult(fragment.restoreHelper.restoreData());
                break;
            }
            default:
                break;
        }
    }
}
