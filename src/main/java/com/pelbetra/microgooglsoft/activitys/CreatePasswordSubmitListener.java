/*
 * Handles the submit button of CreatePasswordActivity, which creates the first lock password.
 * Every click writes the encryption setting and sets the auth method to defaultAuthType before any
 * check, and does more only when attemptLimit is 2. The new password must be non-empty, at least
 * minLength long and equal to its confirmation, with each failure written to titleText. A valid
 * password is hashed into preferences, a KeyDerivationTask is queued with both inputs disabled and
 * a progress bar shown, and oldPassword is refreshed so the same screen refuses a second creation.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.app.KeyguardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Tasks.AppResultCallback;
import com.pelbetra.microgooglsoft.Tasks.DeferredResult;
import com.pelbetra.microgooglsoft.Tasks.KeyDerivationTask;
import com.pelbetra.microgooglsoft.Utilities.AuthMethod;
import com.pelbetra.microgooglsoft.Utilities.AuthSettings;
import com.pelbetra.microgooglsoft.Utilities.BackgroundJob;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;

import auth.AuthHelper;
import crypto.EncryptionTypes;

/**
 * Checks that the new password meets the minimum length and matches its
 * confirmation before creating it.
 */
public final class CreatePasswordSubmitListener implements View.OnClickListener {
    public final CreatePasswordActivity activity;

    public CreatePasswordSubmitListener(CreatePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AuthSettings credentialStore = activity.credentialStore;
        // The value is the lower-cased name EncryptionTypes gives for attemptLimit, written on
        // every click even when validation later fails.
        credentialStore.putSetting(R.string.settings_key_encryption,
                EncryptionTypes.getTypeName(activity.attemptLimit).toLowerCase());

        activity.credentialStore.setAuthMethod(activity.defaultAuthType);
        // Any other attemptLimit ends the click after the two settings writes above.
        if (activity.attemptLimit == 2) {
            // Retrieve password input from the GUI
            String passNew;
            if (activity.newPassEdit.getText() != null)
                passNew = activity.newPassEdit.getText().toString();
            else passNew = null;

            String passConf = activity.confirmPassEdit.getText().toString();

            if (passNew == null || passNew.isEmpty()) {
                activity.titleText.setText(activity.emptyPasswordMsg);
            } else if (passNew.length() < activity.minLength) {
                // Same char-length rule as the change flow: with a minLength of 6, "pass1" (5)
                // gives shortPasswordMsg while "pass12" (6) passes.
                activity.titleText.setText(activity.shortPasswordMsg);
            } else {
                if (passConf.isEmpty()) {
                    activity.titleText.setText(activity.confirmPasswordMsg);
                } else {
                    if (passConf.equals(passNew)) {
                        activity.titleText.setVisibility(View.GONE);
                        activity.titleText.setText(null);
                        AuthMethod curAuthType = activity.authType;
                        // The attemptLimit test repeats the outer one and is always true here, so
                        // only the auth type decides: NONE finishes setup without deriving a key.
                        if (activity.attemptLimit == 2 && curAuthType == AuthMethod.NONE) {
                            AuthHelper.finishSetup(activity);
                        } else {
                            if (curAuthType == AuthMethod.DEVICE) {
                                KeyguardManager manager = (KeyguardManager) activity
                                        .getSystemService(Context.KEYGUARD_SERVICE);
                                // DEVICE requires a secure keyguard; without one a toast is shown
                                // and nothing is stored or derived.
                                if (!manager.isKeyguardSecure()) {
                                    Toast.makeText(activity,
                                            R.string.settings_toast_auth_device_not_secure,
                                            Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                            // An empty oldPassword means no password exists yet; otherwise the
                            // already_create_password toast is shown and nothing changes.
                            if (activity.oldPassword.equals("")) {
                                // commit writes the hash synchronously, so it is stored before the
                                // task is queued and before the read-back below.
                                PrefUtil.preferences.edit().putString(PrefUtil.Password, credentialStore.lockPasswordHash(passNew)).commit();
                                // Passes null where the change flow passes its existing secretKey,
                                // together with the attemptLimit value and the auth type.
                                DeferredResult task = new KeyDerivationTask(activity,
                                        activity.attemptLimit, null, activity.authType,
                                        activity.newPassEdit.getText().toString());
                                task.setCallback(new AppResultCallback(this, 5));
                                // Disabling both inputs and showing the progress bar keep the user
                                // from editing or resubmitting while derivation runs.
                                activity.newPassEdit.setEnabled(false);
                                activity.confirmPassEdit.setEnabled(false);
                                activity.progressBar.setVisibility(View.VISIBLE);
                                task.executor.execute(new BackgroundJob(task, 5));
                                activity.newPassEdit.setText(null);
                                activity.confirmPassEdit.setText(null);
                                // Reloads oldPassword from the value just committed, so later
                                // clicks go through the emptiness test above against the stored
                                // hash.
                                activity.oldPassword = PrefUtil.preferences.getString(PrefUtil.Password, "");
                            } else {
                                Toast.makeText(activity,
                                        R.string.already_create_password, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        activity.titleText.setText(activity.mismatchMsg);
                    }
                }
            }
        }
    }
}
