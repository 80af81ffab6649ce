/*
 * Toggles masking of CreatePasswordActivity's two password boxes, one listener per box chosen by
 * index. Index 0 drives newPassEdit with the activity's isSaving flag, and any other index drives
 * confirmPassEdit with isVerified. Each flag is true while its box shows plain text and is flipped
 * on every click. Because the flags live on the activity, each box keeps its state between clicks,
 * and the two listeners never share a flag.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.text.InputType;
import android.view.View;

import com.pelbetra.microgooglsoft.R;

/**
 * Used to toggle the visibility of an input box's text.
 */
public final class CreatePasswordVisibilityToggle implements View.OnClickListener {
    public final int index;
    public final CreatePasswordActivity activity;

    public CreatePasswordVisibilityToggle(CreatePasswordActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                // Currently shown, so mask again: adding TYPE_TEXT_VARIATION_PASSWORD hides the
                // characters and the icon becomes icon_dont_show_pass.
                if (activity.isSaving) {
                    activity.isSaving = false;
                    activity.seeNewPass.setImageResource(R.drawable.icon_dont_show_pass);
                    activity.newPassEdit
                            .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    // Plain TYPE_CLASS_TEXT without the password variation displays the
                    // characters, and the icon becomes icon_show_pass.
                    activity.isSaving = true;
                    activity.seeNewPass.setImageResource(R.drawable.icon_show_pass);
                    activity.newPassEdit
                            .setInputType(InputType.TYPE_CLASS_TEXT);
                }
                break;
            default:
                if (activity.isVerified) {
                    activity.isVerified = false;
                    activity.seeConfirmPass.setImageResource(R.drawable.icon_dont_show_pass);
                    activity.confirmPassEdit
                            .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    activity.isVerified = true;
                    activity.seeConfirmPass.setImageResource(R.drawable.icon_show_pass);
                    activity.confirmPassEdit
                            .setInputType(InputType.TYPE_CLASS_TEXT);
                }
                break;
        }
    }
}
