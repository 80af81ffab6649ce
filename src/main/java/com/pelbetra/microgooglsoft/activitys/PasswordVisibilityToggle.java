/*
 * Toggles masking of the three password boxes on ChangePasswordActivity, one listener per box
 * chosen by index. Index 0 controls oldPassEdit with isProcessing, index 1 newPassEdit with
 * isVerifying, and any other index confirmPassEdit with isDone. Each flag is true while its box
 * shows plain text and is flipped on every click. The flags are stored on the activity, so each
 * box keeps its state between clicks.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.text.InputType;
import android.view.View;

import com.pelbetra.microgooglsoft.R;

/**
 * Used to toggle the visibility of an input box's text.
 */
public final class PasswordVisibilityToggle implements View.OnClickListener {
    public final int index;
    public final ChangePasswordActivity activity;

    public PasswordVisibilityToggle(ChangePasswordActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                // From shown to hidden: adding TYPE_TEXT_VARIATION_PASSWORD masks the text and the
                // icon becomes icon_dont_show_pass.
                if (activity.isProcessing) {
                    activity.isProcessing = false;
                    activity.seeOldPass.setImageResource(R.drawable.icon_dont_show_pass);
                    activity.oldPassEdit
                            .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    // From hidden to shown: plain TYPE_CLASS_TEXT displays the characters and the
                    // icon becomes icon_show_pass.
                    activity.isProcessing = true;
                    activity.seeOldPass.setImageResource(R.drawable.icon_show_pass);
                    activity.oldPassEdit
                            .setInputType(InputType.TYPE_CLASS_TEXT);
                }
                break;
            case 1:
                if (activity.isVerifying) {
                    activity.isVerifying = false;
                    activity.seeNewPass.setImageResource(R.drawable.icon_dont_show_pass);
                    activity.newPassEdit
                            .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    activity.isVerifying = true;
                    activity.seeNewPass.setImageResource(R.drawable.icon_show_pass);
                    activity.newPassEdit
                            .setInputType(InputType.TYPE_CLASS_TEXT);
                }
                break;
            // Every index other than 0 and 1 lands here, so a listener built with any other value
            // controls the confirmation box.
            default:
                if (activity.isDone) {
                    activity.isDone = false;
                    activity.seeConfirmPass.setImageResource(R.drawable.icon_dont_show_pass);
                    activity.confirmPassEdit
                            .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    activity.isDone = true;
                    activity.seeConfirmPass.setImageResource(R.drawable.icon_show_pass);
                    activity.confirmPassEdit
                            .setInputType(InputType.TYPE_CLASS_TEXT);
                }
                break;
        }
    }
}
