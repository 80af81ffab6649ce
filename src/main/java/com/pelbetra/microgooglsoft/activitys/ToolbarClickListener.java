package com.pelbetra.microgooglsoft.activitys;

import com.pelbetra.microgooglsoft.Utilities.CallbackRunnable;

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

public final class ToolbarClickListener implements View.OnClickListener {
    public final Object activity;
    public final int id;

    public ToolbarClickListener(Object obj, int i) {
        this.id = i;
        this.activity = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.activity;
        switch (this.id) {
            case 0:
                AuthenticateActivity authenticateActivity = (AuthenticateActivity) obj;
                boolean showPassword = !authenticateActivity.isLocked;
                authenticateActivity.isLocked = showPassword;
                if (showPassword) {
                    authenticateActivity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    authenticateActivity.passwordLayout.setEndIconDrawable(authenticateActivity.getDrawable(R.drawable.icon_show_pass));
                } else {
                    authenticateActivity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    authenticateActivity.passwordLayout.setEndIconDrawable(authenticateActivity.getDrawable(R.drawable.icon_dont_show_pass));
                }
                authenticateActivity.passwordEdit.setSelection(authenticateActivity.passwordEdit.getText().length());
                return;
            case 1:
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) obj;
                int i = ChangePasswordActivity.NO_FLAGS;
                changePasswordActivity.onBackPressed();
                return;
            case 2:
                CreatePasswordActivity createPasswordActivity = (CreatePasswordActivity) obj;
                int i2 = CreatePasswordActivity.DEFAULT_FLAGS;
                createPasswordActivity.onBackPressed();
                return;
            case 3:
                GuideActivity guideActivity = (GuideActivity) obj;
                int i3 = GuideActivity.DEFAULT_POSITION;
                guideActivity.onBackPressed();
                return;
            case 4:
                GuideLineStepActivity guideLineStepActivity = (GuideLineStepActivity) obj;
                int i4 = GuideLineStepActivity.DEFAULT_POSITION;
                guideLineStepActivity.onBackPressed();
                return;
            case 5:
                // Close every screen and terminate the app process
                CallbackRunnable runnable = (CallbackRunnable) obj;
                Activity mainActivity = MainActivity.instance;
                if (mainActivity != null) {
                    mainActivity.finish();
                }
                PremiumBillingListener listener = (PremiumBillingListener) runnable.owner;
                listener.premiumActivity.finish();
                listener.premiumActivity.moveTaskToBack(true);
                Process.killProcess(Process.myPid());
                System.exit(1);
                return;
            case 6:
                a7.d_2 clearableInput = (a7.d_2) obj;
                EditText inputWidget = clearableInput.i;
                if (inputWidget != null) {
                    Editable text = inputWidget.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearableInput.q();
                }
                return;
            case 7:
                ((a7.l_2) obj).u();
                return;
            default:
                a7.v_2 toggle = (a7.v_2) obj;
                TextView targetView = toggle.f;
                if (targetView == null) {
                    return;
                } else {
                    int position = targetView.getSelectionEnd();
                    boolean show = toggle.f != null
                            && (toggle.f.getTransformationMethod() instanceof PasswordTransformationMethod);
                    TransformationMethod method = show ? null : PasswordTransformationMethod.getInstance();
                    toggle.f.setTransformationMethod(method);
                    if (position >= 0) {
                        toggle.f.setSelection(position);
                    }
                    toggle.q();
                    return;
                }
        }
    }
}
