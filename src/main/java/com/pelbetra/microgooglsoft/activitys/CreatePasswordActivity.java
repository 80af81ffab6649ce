/*
 * Screen for creating the first app-lock password. onCreate logs a page view, makes sure the
 * shared preferences are loaded, binds the views and formats the validation messages from
 * minLength. It then focuses the new-password field with the soft keyboard and reads any existing
 * password. Validating and saving are left to CreatePasswordSubmitListener. Back hides the
 * keyboard first, back and destroy both clear isAskForLock, and each state save shows a toast.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.AuthMethod;
import com.pelbetra.microgooglsoft.Utilities.AuthSettings;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import auth.AuthHelper;
import helpers.BundleHelper;

public class CreatePasswordActivity extends LocalizedActivity {

    public final static int DEFAULT_FLAGS = 0;

    public LinearLayout rootLayout;

    public AuthSettings credentialStore;
    public int minLength = 1;
    public ImageView backButton, seeNewPass, seeConfirmPass;
    public EditText newPassEdit, confirmPassEdit;
    public final AuthMethod defaultAuthType = AuthMethod.PASSWORD;
    public String
            shortPasswordMsg = "",
            emptyPasswordMsg = "",
            confirmPasswordMsg = "",
            mismatchMsg = "",
            oldPassword;

    public final int attemptLimit = 2;

    public TextView titleText;

    public ProgressBar progressBar;

    public CardView cardView;

    public FirebaseAnalytics analytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_password);

        this.analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = BundleHelper.createBundle("PageView", "Create New Password");
        this.analytics.logEvent("Details", params);

       // Loaded before the PrefUtil.Password read below, which would otherwise dereference a null
       // preferences object.
       if (PrefUtil.preferences == null) {
            PrefUtil.preferences = getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
        }

        this.cardView = (CardView) findViewById(R.id.card_createpassword);
        this.titleText = (TextView) findViewById(R.id.tx);
        this.progressBar = (ProgressBar) findViewById(R.id.saveProgress);
        this.confirmPassEdit = (EditText) findViewById(R.id.edit_conform_pass);
        this.newPassEdit = (EditText) findViewById(R.id.edit_new_pass);
        this.backButton = (ImageView) findViewById(R.id.iv_back);

        this.rootLayout = (LinearLayout) findViewById(R.id.llRoot);

        this.seeNewPass = (ImageView) findViewById(R.id.ivSeePassword1);
        this.seeConfirmPass = (ImageView) findViewById(R.id.ivSeePassword2);
        this.minLength = 1;
        // minLength is set on the line before, so with 1 the short-password message is formatted
        // with 1.
        this.shortPasswordMsg = getString(R.string.settings_label_short_password, new Object[]{Integer.valueOf(this.minLength)});
        this.emptyPasswordMsg = getString(R.string.intro_slide3_warn_no_password);
        this.confirmPasswordMsg = getString(R.string.intro_slide3_warn_confirm_password);
        this.mismatchMsg = getString(R.string.intro_slide3_warn_password_mismatch);

        this.credentialStore = new AuthSettings(this);
        // Focus is requested before showSoftInput, because the keyboard attaches to the focused
        // field. The call is skipped when the view was not found.
        this.newPassEdit.requestFocus();
        EditText editText = this.newPassEdit;
        if (editText != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
        }

        this.oldPassword = PrefUtil.preferences.getString(PrefUtil.Password, "");

        this.backButton.setOnClickListener(new ToolbarClickListener(this, 2));
        this.seeNewPass.setOnClickListener(new CreatePasswordVisibilityToggle(this, 0));
        this.seeConfirmPass.setOnClickListener(new CreatePasswordVisibilityToggle(this, 1));
        this.cardView.setOnClickListener(new CreatePasswordSubmitListener(this));

    }

    /**
     * Java runs field initializers in textual order, and defaultAuthType is declared earlier, so
     * authType starts as PASSWORD rather than null.
     */
    public final AuthMethod authType = defaultAuthType;
    public boolean isSaving = false;
    public boolean isVerified = false;


    @Override
    public final void onBackPressed() {

        // A visible keyboard is hidden and the press is consumed. Only a press with the keyboard
        // closed leaves the screen.
        if (AuthHelper.isKeyboardVisible(this.rootLayout)) {
            AuthHelper.hideKeyboard(this, this.rootLayout);
            return;
        }


        super.onBackPressed();


        if (PrefUtil.preferences == null) {
            PrefUtil.preferences = getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
        }
        PrefUtil.preferences.edit().putBoolean(PrefUtil.isAskForLock, false).apply();

    }


    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (PrefUtil.preferences == null) {
            PrefUtil.preferences = getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
        }
        PrefUtil.preferences.edit().putBoolean(PrefUtil.isAskForLock, false).apply();

    }


    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs on every state save, such as a rotation or moving to the background, so the toast
        // can appear while the user is not leaving.
        Toast.makeText(this, R.string.onsaveinstancestate, Toast.LENGTH_SHORT).show();
        // Uses the same "encryption_changed" key that ChangePasswordActivity reads from its saved
        // state, but this bundle is handed back only to this activity on recreation.
        outState.putBoolean("encryption_changed", false);
    }
}
