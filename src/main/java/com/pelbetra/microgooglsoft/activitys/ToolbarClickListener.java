/*
 * Routes click events for several screens through one class. The id picks both the action and the
 * type the target is cast to, so a mismatched pair throws ClassCastException. The actions toggle
 * password masking on AuthenticateActivity, run the back action of four activities, shut the app
 * down from the premium flow, or call into the a7 target types.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.app.Activity;
import android.os.Process;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.CallbackRunnable;

public final class ToolbarClickListener implements View.OnClickListener {
    public final Object target;
    public final int id;

    public ToolbarClickListener(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                AuthenticateActivity authenticateActivity = (AuthenticateActivity) target;
                // isLocked true means the password is shown: HideReturnsTransformationMethod
                // displays the text plainly, and the end icon switches to the show-password
                // drawable.
                boolean showPassword = !authenticateActivity.isLocked;
                authenticateActivity.isLocked = showPassword;
                if (showPassword) {
                    authenticateActivity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    authenticateActivity.passwordLayout.setEndIconDrawable(authenticateActivity.getDrawable(R.drawable.icon_show_pass));
                } else {
                    authenticateActivity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    authenticateActivity.passwordLayout.setEndIconDrawable(authenticateActivity.getDrawable(R.drawable.icon_dont_show_pass));
                }
                // Keeps the cursor after the last character once the masking changes, whatever
                // position it had before.
                authenticateActivity.passwordEdit.setSelection(authenticateActivity.passwordEdit.getText().length());
                return;
            case 1:
                // Cases 1 to 4 differ only in the activity type cast to before onBackPressed is
                // called.
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) target;
                int i = ChangePasswordActivity.NO_FLAGS;
                changePasswordActivity.onBackPressed();
                return;
            case 2:
                CreatePasswordActivity createPasswordActivity = (CreatePasswordActivity) target;
                int i2 = CreatePasswordActivity.DEFAULT_FLAGS;
                createPasswordActivity.onBackPressed();
                return;
            case 3:
                GuideActivity guideActivity = (GuideActivity) target;
                int i3 = GuideActivity.DEFAULT_POSITION;
                guideActivity.onBackPressed();
                return;
            case 4:
                GuideLineStepActivity guideLineStepActivity = (GuideLineStepActivity) target;
                int i4 = GuideLineStepActivity.DEFAULT_POSITION;
                guideLineStepActivity.onBackPressed();
                return;
            case 5:
                // Close every screen and terminate the app process
                CallbackRunnable runnable = (CallbackRunnable) target;
                Activity mainActivity = MainActivity.instance;
                if (mainActivity != null) {
                    mainActivity.finish();
                }
                PremiumBillingListener listener = (PremiumBillingListener) runnable.owner;
                listener.premiumActivity.finish();
                listener.premiumActivity.moveTaskToBack(true);
                // System.exit is reached only if killProcess has not already ended the process.
                Process.killProcess(Process.myPid());
                System.exit(1);
                return;
            case 6:
                a7.d_2 clearableInput = (a7.d_2) target;
                // Nothing happens when the target's i field is null; otherwise the Editable is
                // cleared in place and q is called.
                EditText inputWidget = clearableInput.i;
                if (inputWidget != null) {
                    Editable text = inputWidget.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearableInput.q();
                }
                return;
            // Calls u on the a7.l_2 target and nothing else.
            case 7:
                ((a7.l_2) target).u();
                return;
            default:
                a7.v_2 toggle = (a7.v_2) target;
                TextView targetView = toggle.f;
                if (targetView == null) {
                    return;
                } else {
                    // Example: masked text with the cursor at 5 becomes plain text with the cursor
                    // still at 5. getSelectionEnd returns -1 when there is no selection, and then
                    // no position is restored.
                    int position = targetView.getSelectionEnd();
                    boolean show = toggle.f != null
                            && (toggle.f.getTransformationMethod() instanceof PasswordTransformationMethod);
                    // An existing PasswordTransformationMethod is removed to show the text as
                    // typed, and any other current method, including none, switches to masking.
                    TransformationMethod method = show ? null : PasswordTransformationMethod.getInstance();
                    toggle.f.setTransformationMethod(method);
                    if (position >= 0) {
                        toggle.f.setSelection(position);
                    }
                    // q is called after every toggle, once the text and cursor are updated.
                    toggle.q();
                    return;
                }
        }
    }
}
