/*
 * Handles the two actions of the password-generation dialog through AddPasswordActivity's static
 * fields: id 0 opens PasswordParameterActivity, and any other id writes a freshly generated
 * password into the dialog's field.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.content.Intent;
import android.view.View;

public final class PasswordGenerateClickListener implements View.OnClickListener {
    public final int id;

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                Intent intent = new Intent(AddPasswordActivity.instance, PasswordParameterActivity.class);
                AddPasswordActivity.instance.startActivity(intent);
                return;
            default:
                // confirmPasswordInput must already have been set by the dialog setup in
                // AddPasswordClickListener.
                AddPasswordActivity.confirmPasswordInput.setText(PasswordParameterActivity.generatePassword());
                return;
        }
    }

    public PasswordGenerateClickListener(int i) {
        this.id = i;
    }
}
