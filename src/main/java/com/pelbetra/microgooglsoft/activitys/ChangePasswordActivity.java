/*
 * Screen for changing the app-lock password. onCreate reads the current password and a stored key
 * string from PrefUtil and turns the string's bytes into an AES SecretKeySpec. It lets saved
 * instance state replace that key, writes the key's text form and the changed flag back with
 * commit, and publishes the key in KeyManager.secretKey and this.secretKey. Validating and saving
 * the new password is left to ChangePasswordSubmitListener, which can use setLoading to lock the
 * form. Back and destroy both clear isAskForLock.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.AuthMethod;
import com.pelbetra.microgooglsoft.Utilities.AuthSettings;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import auth.AuthHelper;
import crypto.KeyManager;
import helpers.BundleHelper;

public class ChangePasswordActivity extends LocalizedActivity {

    public final static int NO_FLAGS = 0;

    public LinearLayout rootLayout;

    public ImageView backButton, seeOldPass, seeNewPass, seeConfirmPass;

    public EditText oldPassEdit, newPassEdit, confirmPassEdit;

    public boolean encryptionChanged = false;

    public CardView cardView;

    public ProgressBar progressBar;

    public SecretKey secretKey = null;
    public TextView errorText;
    public AuthSettings credentialStore;

    public final AuthMethod authType = AuthMethod.PASSWORD;
    public SecretKeySpec encryptionKeySpec = null;
    /**
     * onCreate assigns this field again before formatting shortPasswordMsg, so changing only this
     * initializer changes neither the check value nor the message.
     */
    public int minPasswordLength = 1;
    public String
            shortPasswordMsg = "",
            emptyPasswordMsg = "",
            confirmPasswordMsg = "",
            mismatchMsg = "",
            notMismatchMsg = "",
            oldPassword;
    public boolean isProcessing = false;
    public boolean isVerifying = false;
    public boolean isDone = false;
    public FirebaseAnalytics analytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        this.analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = BundleHelper.createBundle("PageView", "Change Password");
        this.analytics.logEvent("Details", params);
        this.credentialStore = new AuthSettings(this);
        this.cardView = (CardView) findViewById(R.id.card_changepassword);
        this.errorText = (TextView) findViewById(R.id.showerror);
        this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
        this.confirmPassEdit = (EditText) findViewById(R.id.edit_conform_pass);
        this.newPassEdit = (EditText) findViewById(R.id.edit_new_pass);
        this.oldPassEdit = (EditText) findViewById(R.id.edit_old_pass);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.rootLayout = (LinearLayout) findViewById(R.id.llRoot);
        this.seeOldPass = (ImageView) findViewById(R.id.ivSeePassword1);
        this.seeNewPass = (ImageView) findViewById(R.id.ivSeePassword2);
        this.seeConfirmPass = (ImageView) findViewById(R.id.ivSeePassword3);
        this.minPasswordLength = 1;
        // The message is formatted after minPasswordLength is set. With the value 1, the string
        // resource receives 1 as its argument.
        this.shortPasswordMsg = getString(R.string.settings_label_short_password, new Object[]{Integer.valueOf(this.minPasswordLength)});
        this.emptyPasswordMsg = getString(R.string.intro_slide3_warn_no_password);
        this.confirmPasswordMsg = getString(R.string.intro_slide3_warn_confirm_password);
        this.mismatchMsg = getString(R.string.intro_slide3_warn_password_mismatch);
        this.notMismatchMsg = getString(R.string.intro_slide3_warn_password_not_mismatch);

        if (PrefUtil.preferences == null) {
            PrefUtil.preferences = getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
        }

        // Holds "" when no password is stored.
        this.oldPassword = PrefUtil.preferences.getString(PrefUtil.Password, "");

        String secretKeyString = PrefUtil.preferences.getString(PrefUtil.e_key, "");

        byte[] encryptionKey;


        // getBytes uses the platform default charset. A stored string with no characters gives a
        // zero-length array.
        encryptionKey = secretKeyString.getBytes();


        // SecretKeySpec throws IllegalArgumentException for an empty key, so the length check
        // leaves encryptionKeySpec null rather than crashing. SecretKeySpec does not check AES key
        // sizes: a 16-character ASCII string gives a 16-byte key.
        if (encryptionKey != null && encryptionKey.length > 0) {
            this.encryptionKeySpec = new SecretKeySpec(encryptionKey, 0, encryptionKey.length, "AES");
        }
        // State saved before a recreation takes precedence over the stored preference. A missing
        // "encryption_key" entry keeps the spec that was built above.
        if (savedInstanceState != null) {
            this.encryptionChanged = savedInstanceState.getBoolean("encryption_changed", false);
            byte[] restoredKey = savedInstanceState.getByteArray("encryption_key");
            if (restoredKey != null) {
                this.encryptionKeySpec = new SecretKeySpec(restoredKey, 0, restoredKey.length, "AES");
            }
        }

        // When no key was built, String.valueOf gives the text "null". commit writes synchronously
        // on the UI thread, so both values are saved before the next lines run.
        PrefUtil.preferences.edit().putString(PrefUtil.encryptionKey, String.valueOf(encryptionKeySpec)).commit();

        PrefUtil.preferences.edit().putString(PrefUtil.encryptionChanged, String.valueOf(encryptionChanged)).commit();

        // The same spec, possibly null, is published statically, so other code that reads
        // KeyManager.secretKey sees the key chosen for this screen.
        KeyManager.secretKey = this.encryptionKeySpec;

        this.secretKey = this.encryptionKeySpec;

        this.backButton.setOnClickListener(new ToolbarClickListener(this, 1));
        this.seeOldPass.setOnClickListener(new PasswordVisibilityToggle(this, 0));
        this.seeNewPass.setOnClickListener(new PasswordVisibilityToggle(this, 1));
        this.seeConfirmPass.setOnClickListener(new PasswordVisibilityToggle(this, 2));
        this.cardView.setOnClickListener(new ChangePasswordSubmitListener(this));

    }




    @Override
    public final void onBackPressed() {
        // The first back press only hides a visible keyboard and stays on the screen. A later
        // press leaves and clears the lock-prompt flag.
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

    /**
     * Static helper that takes the activity as a parameter. Passing true disables all three fields
     * and shows the progress bar. Passing false enables them again and hides the bar with GONE, so
     * it takes no layout space.
     */
    public static void setLoading(ChangePasswordActivity activity, boolean isLoading) {
        activity.oldPassEdit.setEnabled(!isLoading);
        activity.newPassEdit.setEnabled(!isLoading);
        activity.confirmPassEdit.setEnabled(!isLoading);
        activity.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
