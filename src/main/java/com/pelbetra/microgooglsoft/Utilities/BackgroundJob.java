package com.pelbetra.microgooglsoft.Utilities;

/**
 * The app's own small background jobs, merged into one Runnable; {@code kind} picks the job and
 * {@code q} is the object it works on.
 */
public final class BackgroundJob implements Runnable {
    public final Object q;
    public final int kind;

    public BackgroundJob(Object owner, int kind) {
        this.q = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: { // Tasks.DeferredResult: compute on its executor, keep the result, deliver it
                com.pelbetra.microgooglsoft.Tasks.DeferredResult task =
                        (com.pelbetra.microgooglsoft.Tasks.DeferredResult) q;
                Object result = task.compute();
                synchronized (task.lock) {
                    if (task.cancelled) {
                        break;
                    }
                    task.result = result;
                }
                // On the main thread the result goes to the callback attached at that moment; with
                // none (the screen is paused or being recreated) it waits for setCallback.
                task.handler.post(() -> {
                    com.pelbetra.microgooglsoft.Tasks.ResultCallback callback;
                    Object ready;
                    synchronized (task.lock) {
                        callback = task.callback;
                        ready = task.result;
                        if (task.cancelled || callback == null || ready == null) {
                            return;
                        }
                        task.callback = null;
                        task.result = null;
                        task.finished = true;
                    }
                    new tasks.DatabaseUploadRunnable(4, callback, ready).run();
                });
                break;
            }
            case 6: { // AddPasswordClickListener: save the new password entry
                com.pelbetra.microgooglsoft.activitys.AddPasswordActivity activity =
                        ((com.pelbetra.microgooglsoft.activitys.AddPasswordClickListener) q).activity;
                // The click read the label into tempUsername, the link into tempLink and the
                // password into tempService.
                com.pelbetra.microgooglsoft.password.PasswordDetails details =
                        new com.pelbetra.microgooglsoft.password.PasswordDetails(activity.tempUsername,
                                activity.tempLink, activity.tempService,
                                activity.serviceInput.getText().toString().trim(),
                                activity.notesInput.getText().toString().trim());
                com.pelbetra.microgooglsoft.PasswordManger.SecureElementDatabase.createAndGet(activity)
                        .getSecureElementDao().insertNew(new com.pelbetra.microgooglsoft.PasswordManger.security.SecureElement(
                                details, activity.tempUsername, 0L, 0, new java.util.Date(), null, false));
                activity.runOnUiThread(activity::finish);
                break;
            }
            case 7: // BackupDoneReceiver: work after a backup
                // Keep the time the last backup or restore finished.
                com.pelbetra.microgooglsoft.Utilities.PrefUtil.preferences.edit()
                        .putLong(com.pelbetra.microgooglsoft.Utilities.PrefUtil.lastUpdatedTime,
                                System.currentTimeMillis()).commit();
                break;
            case 8: { // AuthenticatorFragment: on-pause task of the app lock
                // The app goes to the background: the lock screen is asked for when it comes back.
                com.pelbetra.microgooglsoft.Utilities.PrefUtil.preferences.edit()
                        .putBoolean(com.pelbetra.microgooglsoft.Utilities.PrefUtil.isAskForLock, true).apply();
                break;
            }
            case 9: { // CounterRunnable: SyncBackupFragment background job
                // Off the UI thread: look up the last backup on Drive when signed in and online;
                // otherwise the lookup resets the last-backup views.
                com.pelbetra.microgooglsoft.fragments.SyncBackupFragment fragment =
                        (com.pelbetra.microgooglsoft.fragments.SyncBackupFragment) q;
                new com.pelbetra.microgooglsoft.fragments.DriveSecretsLookup(fragment).onLookupResult(
                        fragment.drive != null && auth.AuthHelper.isNetworkAvailable(fragment.activity));
                break;
            }
            default:
                break;
        }
    }
}
