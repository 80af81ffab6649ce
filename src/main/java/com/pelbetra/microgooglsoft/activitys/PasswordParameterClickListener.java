/*
 * Click listener for PasswordParameterActivity: index 0 closes the screen, while any other index
 * creates a password with the static generatePassword and shows it through the static
 * setPasswordText, without using this instance's activity.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.view.View;

public final class PasswordParameterClickListener implements View.OnClickListener {
    public final int index;
    public final PasswordParameterActivity activity;

    public PasswordParameterClickListener(PasswordParameterActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                activity.finish();
                break;
            default:
                PasswordParameterActivity.setPasswordText(PasswordParameterActivity.generatePassword());
        }
    }
}
