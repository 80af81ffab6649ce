/*
 * Routes biometric prompt results to the screen that opened the prompt. Only kind 1, the lock
 * screen, reacts; every other kind ignores all three callbacks. For kind 1 the owner must be an
 * AuthenticateActivity, or the cast throws. A match ends the lock screen with RESULT_OK, which
 * MainActivity takes as unlocked; an error leaves the lock screen open for another try.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.view.View;

import androidx.biometric.BiometricPrompt;

import androidx.annotation.NonNull;

import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.activitys.AuthenticateActivity;

/**
 * The app's biometric prompt callbacks, merged into one class; {@code kind} picks the callback
 * and {@code owner} is the object it works for.
 */
public final class BiometricCallback extends BiometricPrompt.AuthenticationCallback {
    public final Object owner;
    public final int kind;

    public BiometricCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
        switch (kind) {
            case 1: {
                // A matching fingerprint unlocks the app like the right password does.
                AuthenticateActivity activity = (AuthenticateActivity) owner;
                activity.errorText.setText(null);
                // commit writes synchronously, so the cleared flag is stored before the activity
                // finishes and the main screen resumes.
                PrefUtil.preferences.edit().putBoolean(PrefUtil.isAskForLock, false).commit();
                activity.setResult(AuthenticateActivity.RESULT_OK);
                activity.finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
        switch (kind) {
            case 1: {
                // Cancelled or locked out: the message shows and the prompt can be opened again.
                AuthenticateActivity activity = (AuthenticateActivity) owner;
                activity.errorText.setText(errString);
                activity.tryAgainButton.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * A single unrecognised finger is not an error: the prompt stays up and nothing on the screen
     * changes.
     */
    @Override
    public void onAuthenticationFailed() {
    }
}
