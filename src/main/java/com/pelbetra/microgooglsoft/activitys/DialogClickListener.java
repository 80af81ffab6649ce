/*
 * Handles a dialog button according to its kind. Only kind 2 acts; any other kind neither changes
 * a field nor closes the dialog.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.app.Dialog;
import android.view.View;

import com.pelbetra.microgooglsoft.activitys.AddPasswordActivity;

/**
 * The app's dialog button listeners merged into one class; {@code kind} picks the button and
 * {@code owner} is its dialog. Kind 2 is the password generator dialog's Add: the generated password
 * goes into the entry screen's password field and the dialog closes.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public DialogClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // For this kind, owner must be a Dialog, or the cast before break throws
            // ClassCastException.
            case 2:
                // These fields are static on AddPasswordActivity and null when that screen is not
                // set up; in that case only the dismiss runs.
                if (AddPasswordActivity.confirmPasswordInput != null && AddPasswordActivity.passwordInput != null) {
                    AddPasswordActivity.passwordInput.setText(AddPasswordActivity.confirmPasswordInput.getText());
                }
                ((Dialog) owner).dismiss();
                break;
            default:
                break;
        }
    }
}
