/*
 * Runs one of several background jobs chosen by kind, casting owner to the type that job needs.
 * Kind 5 is the worker side of DeferredResult: it computes, stores the result under the task's
 * lock, then posts delivery to the task's handler. On that handler the result is taken once and
 * handed on through DatabaseUploadRunnable. The other kinds save a new password entry, write
 * preference flags or start the last-backup lookup.
 */
package com.pelbetra.microgooglsoft.Utilities;

import com.pelbetra.microgooglsoft.PasswordManger.SecureElementDatabase;
import com.pelbetra.microgooglsoft.PasswordManger.security.SecureElement;
import com.pelbetra.microgooglsoft.Tasks.DeferredResult;
import com.pelbetra.microgooglsoft.Tasks.ResultCallback;
import com.pelbetra.microgooglsoft.activitys.AddPasswordActivity;
import com.pelbetra.microgooglsoft.activitys.AddPasswordClickListener;
import com.pelbetra.microgooglsoft.fragments.DriveSecretsLookup;
import com.pelbetra.microgooglsoft.fragments.SyncBackupFragment;
import com.pelbetra.microgooglsoft.password.PasswordDetails;

import java.util.Date;

import auth.AuthHelper;
import tasks.DatabaseUploadRunnable;

/**
 * The app's own small background jobs, merged into one Runnable; {@code kind} picks the job and
 * {@code owner} is the object it works on.
 */
public final class BackgroundJob implements Runnable {
    public final Object owner;
    public final int kind;

    public BackgroundJob(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: { // Tasks.DeferredResult: compute on its executor, keep the result, deliver it
                DeferredResult task =
                        (DeferredResult) owner;
                // compute runs outside the lock, so a cancel during a long derivation is seen only
                // after it returns.
                Object result = task.compute();
                synchronized (task.lock) {
                    if (task.cancelled) {
                        // A cancelled task drops its result and posts nothing.
                        break;
                    }
                    task.result = result;
                }
                // On the main thread the result goes to the callback attached at that moment; with
                // none (the screen is paused or being recreated) it waits for setCallback.
                task.handler.post(() -> {
                    ResultCallback callback;
                    Object ready;
                    synchronized (task.lock) {
                        // Callback and result are read and cleared together under the lock, so
                        // this block hands a result on at most once; finished then marks the task
                        // as done.
                        callback = task.callback;
                        ready = task.result;
                        // A null result from compute is never delivered.
                        if (task.cancelled || callback == null || ready == null) {
                            return;
                        }
                        task.callback = null;
                        task.result = null;
                        task.finished = true;
                    }
                    new DatabaseUploadRunnable(4, callback, ready).run();
                });
                break;
            }
            case 6: { // AddPasswordClickListener: save the new password entry
                AddPasswordActivity activity =
                        ((AddPasswordClickListener) owner).activity;
                // The click read the label into tempUsername, the link into tempLink and the
                // password into tempService.
                PasswordDetails details =
                        new PasswordDetails(activity.tempUsername,
                                activity.tempLink, activity.tempService,
                                activity.serviceInput.getText().toString().trim(),
                                activity.notesInput.getText().toString().trim());
                // The entry is saved with the current time as its Date; createAndGet uses the
                // activity as its context.
                SecureElementDatabase.createAndGet(activity)
                        .getSecureElementDao().insertNew(new SecureElement(
                                details, activity.tempUsername, 0L, 0, new Date(), null, false));
                // finish is posted to the UI thread only after the insert has returned.
                activity.runOnUiThread(activity::finish);
                break;
            }
            case 7: // BackupDoneReceiver: work after a backup
                // Keep the time the last backup or restore finished.
                PrefUtil.preferences.edit()
                        .putLong(PrefUtil.lastUpdatedTime,
                                System.currentTimeMillis()).commit();
                break;
            case 8: { // AuthenticatorFragment: on-pause task of the app lock
                // The app goes to the background: the lock screen is asked for when it comes back.
                PrefUtil.preferences.edit()
                        .putBoolean(PrefUtil.isAskForLock, true).apply();
                break;
            }
            case 9: { // CounterRunnable: SyncBackupFragment background job
                // Off the UI thread: look up the last backup on Drive when signed in and online;
                // otherwise the lookup resets the last-backup views.
                SyncBackupFragment fragment =
                        (SyncBackupFragment) owner;
                // Both conditions are read on this thread when the job runs, so the lookup
                // reflects the sign-in and network state at that moment.
                new DriveSecretsLookup(fragment).onLookupResult(
                        fragment.drive != null && AuthHelper.isNetworkAvailable(fragment.activity));
                break;
            }
            default:
                break;
        }
    }
}
