/*
 * Handles two click actions selected by id. Id 0 shows a confirmation dialog on
 * AddPasswordActivity, and any other id checks the entered password on AuthenticateActivity
 * against the expected hash passed in as key. A match stores the encryption and authentication
 * settings, then starts an AuthTask in the background. The task is kept in a retained
 * TaskRetainFragment so that a task still running is reused rather than started twice, and its
 * result returns through AuthTaskCallback.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Tasks.AuthTask;
import com.pelbetra.microgooglsoft.Tasks.DeferredResult;
import com.pelbetra.microgooglsoft.Utilities.AuthSettings;
import com.pelbetra.microgooglsoft.Utilities.BackgroundJob;

import crypto.EncryptionTypes;

public final class AuthenticateClickListener implements View.OnClickListener {
    public final LocalizedActivity activity;
    public final int id;
    /**
     * For the password check this must be a String holding the expected hash; it is compared with
     * lockPasswordHash of the typed text.
     */
    public final Object key;

    @Override
    public final void onClick(View v) {
        switch (this.id) {
            case 0:
                // The activity must be an AddPasswordActivity for id 0 and an AuthenticateActivity
                // otherwise, or the casts throw ClassCastException.
                Dialog dialog = new Dialog((AddPasswordActivity) this.activity);
                dialog.getWindow().setLayout(-1, -2);
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.setContentView(R.layout.delete_dialog);
                // This later call overrides the setCancelable(true) above, so neither back nor an
                // outside touch closes the dialog; only its two buttons do.
                dialog.setCancelable(false);
                TextView noButton = dialog.findViewById(R.id.btnNo);
                TextView yesButton = dialog.findViewById(R.id.btnYes);
                dialog.findViewById(R.id.msgText).setVisibility(View.GONE);
                ((TextView) dialog.findViewById(R.id.confirmText)).setTypeface(null, Typeface.NORMAL);
                noButton.setOnClickListener(new DialogButtonClickListener(this, dialog, 0));
                yesButton.setOnClickListener(new DialogButtonClickListener(this, dialog, 1));
                dialog.show();
                return;
            default:
                AuthenticateActivity activity = (AuthenticateActivity) this.activity;
                if (TextUtils.isEmpty(activity.passwordEdit.getText())) {
                    activity.errorText.setText("Please Enter Password");
                    return;
                }
                if (activity.credentialStore.lockPasswordHash(activity.passwordEdit.getText().toString()).equals((String) this.key)) {
                    AuthSettings authSettings = activity.credentialStore;
                    int i2 = activity.maxRetries;
                    // Saves the lowercase name that EncryptionTypes gives for maxRetries as the
                    // encryption setting, before the task starts.
                    authSettings.putSetting(R.string.settings_key_encryption, EncryptionTypes.getTypeName(i2).toLowerCase());
                    activity.credentialStore.setAuthMethod(activity.passwordType);
                    Log.i("TAG", "onAuthenticationSucceeded: " + activity.credentialStore.getAuthMethod());
                    activity.errorText.setText(null);
                    Editable text = activity.passwordEdit.getText();
                    String str = "";
                    // A null Editable becomes an empty string, so AuthTask always receives a
                    // non-null password.
                    String string = text != null ? text.toString() : str;
                    DeferredResult authTask = new AuthTask(activity, activity.usingFallbackCredentials, activity.storedCredentials, string);
                    TaskRetainFragment taskRetainFragment = activity.findTaskFragment();
                    if (taskRetainFragment != null) {
                        DeferredResult result = taskRetainFragment.task;
                        // A retained task that is still running is reused
                        boolean running = result != null ? !result.cancelled && !result.finished : false;
                        // The UI is locked exactly as for a new task, and the existing task keeps
                        // its own callback; no second task is created.
                        if (running) {
                            activity.passwordEdit.setEnabled(false);
                            activity.progressBar.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                    // Set before the job is submitted below, so the task holds its callback from
                    // the moment it can run.
                    authTask.setCallback(new AuthTaskCallback(activity, 1));
                    if (taskRetainFragment == null) {
                        taskRetainFragment = new TaskRetainFragment();
                        // A missing fragment is created and added under taskTag. commit is
                        // asynchronous, so the fragment is attached later, but the task is stored
                        // on the object right away.
                        activity.getFragmentManager().beginTransaction().add(taskRetainFragment, activity.taskTag).commit();
                    }
                    taskRetainFragment.task = authTask;
                    BackgroundJob runnable = new BackgroundJob(authTask, 5);
                    authTask.executor.execute(runnable);
                    activity.passwordEdit.setEnabled(false);
                    activity.progressBar.setVisibility(View.VISIBLE);
                    return;
                } else {
                    activity.errorText.setText("Please Enter Correct Password");
                    return;
                }
        }
    }

    public AuthenticateClickListener(LocalizedActivity localizedActivity, Object obj, int i) {
        this.activity = localizedActivity;
        this.id = i;
        this.key = obj;
    }
}
