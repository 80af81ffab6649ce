/*
 * Validates a password change on ChangePasswordActivity and, when every check passes, starts key
 * derivation for the new password. The typed old password is hashed with the activity's
 * credentialStore and compared with the stored oldPassword. The new password must then be
 * non-empty, at least minPasswordLength long and equal to its confirmation. Each failed check only
 * writes a message to errorText and stops. On success the auth method decides whether setup
 * finishes at once or a KeyDerivationTask is queued on its executor while the activity shows its
 * loading state.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.app.KeyguardManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Tasks.AppResultCallback;
import com.pelbetra.microgooglsoft.Tasks.DeferredResult;
import com.pelbetra.microgooglsoft.Tasks.KeyDerivationTask;
import com.pelbetra.microgooglsoft.Utilities.AuthMethod;
import com.pelbetra.microgooglsoft.Utilities.BackgroundJob;

import auth.AuthHelper;
import crypto.EncryptionTypes;

/**
 * Checks two editText boxes for two things; whether the input matches old password
 * and if the password meets the minimum length and both passwords match.
 */
public final class ChangePasswordSubmitListener implements View.OnClickListener {
    public final ChangePasswordActivity activity;

    public ChangePasswordSubmitListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Log.i("TAG", "onClick: " + EncryptionTypes.getTypeName(2));
        // Retrieve password input from the GUI
        String passOld;
        // A null Editable is treated like empty input: passOld stays null and the first check
        // below reports emptyPasswordMsg.
        if (activity.oldPassEdit.getText() != null) {
            passOld = activity.oldPassEdit.getText().toString();
            activity.newPassEdit.getText().toString();
        } else {
            activity.errorText.setText(activity.emptyPasswordMsg);
            passOld = null;
        }

        // Failure case where old password entered is different
        if (passOld == null || passOld.isEmpty()) {
            activity.errorText.setText(activity.emptyPasswordMsg);
        } else if (activity.oldPassword.equals("")) {
            activity.errorText.setText(activity.notMismatchMsg);
        } else if (!activity.credentialStore.lockPasswordHash(passOld).equals(activity.oldPassword)) {
            activity.errorText.setText(activity.mismatchMsg);
        } else {
            String passNew;
            if (activity.newPassEdit.getText() != null)
                passNew = activity.newPassEdit.getText().toString();
            else passNew = null;

            String passConf = activity.confirmPassEdit.getText().toString();

            if (passNew == null || passNew.isEmpty()) {
                activity.errorText.setText(activity.emptyPasswordMsg);
            } else if (passNew.length() < activity.minPasswordLength) {
                activity.errorText.setText(activity.shortPasswordMsg);
            } else {
                if (passConf.isEmpty()) {
                    activity.errorText.setText(activity.confirmPasswordMsg);
                } else {
                    if (passConf.equals(passNew)) {
                        // The error line is hidden and cleared so no stale message stays visible
                        // while the next step runs.
                        activity.errorText.setVisibility(View.GONE);
                        activity.errorText.setText(null);
                        AuthMethod authType = activity.authType;
                        // With AuthMethod.NONE no key is derived and AuthHelper.finishSetup
                        // completes the change directly.
                        if (authType == AuthMethod.NONE)
                            AuthHelper.finishSetup(activity);
                        else {
                            if (authType == AuthMethod.DEVICE) {
                                KeyguardManager manager = (KeyguardManager) activity
                                        .getSystemService(Context.KEYGUARD_SERVICE);
                                // A DEVICE method needs a secure lock screen; without one a toast
                                // is shown and the method returns before any task starts, leaving
                                // the typed fields in place.
                                if (!manager.isKeyguardSecure()) {
                                    Toast.makeText(activity,
                                            R.string.settings_toast_auth_device_not_secure,
                                            Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }

                            // Mode 2 with the existing secretKey, the chosen auth type and the new
                            // password; the callback is set before the job is queued, so it is in
                            // place whenever the job finishes.
                            DeferredResult task = new KeyDerivationTask(activity, 2, activity.secretKey,
                                    activity.authType, activity.newPassEdit.getText().toString());
                            task.setCallback(new AppResultCallback(this, 4));
                            // The loading state is switched on before queueing, so it is already
                            // visible when the background job starts.
                            ChangePasswordActivity.setLoading(activity, true);
                            task.executor.execute(new BackgroundJob(task, 5));

                            // Clearing the inputs after queueing does not affect the task, which
                            // already received the password as its own String.
                            activity.oldPassEdit.setText(null);
                            activity.newPassEdit.setText(null);
                            activity.confirmPassEdit.setText(null);
                        }
                    } else {
                        activity.errorText.setText(activity.mismatchMsg);
                    }
                }
            }
        }
    }
}
