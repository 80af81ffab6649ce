/*
 * Shows the lock screen and lets the user unlock with a stored password or a fingerprint. It reads
 * the chosen auth method and a credential hash from AuthSettings and picks which panel is visible.
 * One biometric prompt and one prompt description are built in onCreate. They are shared by the
 * automatic prompt, the try-again button and the fingerprint image. PrefUtil.preferences is read
 * here without a null check, so it must already be loaded before this screen is created.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.AuthMethod;
import com.pelbetra.microgooglsoft.Utilities.AuthSettings;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Executor;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import app.bridge.DelegatingHandler;
import executors.HandlerExecutor;
import executors.MainExecutors;
import startup.StartupHooks;
import sync.SharedLock;
import helpers.BundleHelper;

public class AuthenticateActivity extends TaskHostActivity {

    public final int maxAttempts = 3;

    public final int maxRetries = 2;

    public final AuthMethod biometricType = AuthMethod.BIOMETRIC;

    public final AuthMethod passwordType = AuthMethod.PASSWORD;

    /**
     * Overwritten in onCreate by the "new_encryption" intent extra, which getStringExtra returns
     * as null when the extra is absent.
     */
    public String newEncryption = "";
    public AuthSettings credentialStore;
    public LinearLayout fingerprintLayout, passLayout;
    public TextInputEditText passwordEdit;
    public TextInputLayout passwordLayout;
    /**
     * Set to true when the general credentials setting was empty and the method-specific hash
     * lookup was used, even if that lookup also came back empty.
     */
    public boolean usingFallbackCredentials = false;
    public String storedCredentials;
    public Button unlockButton;
    public ImageView fingerprintImage;

    public boolean isLocked = false;
    public AuthMethod authType;
    public FirebaseAnalytics analytics;
    public Button tryAgainButton;
    public ProgressBar progressBar;
    public TextView errorText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autheticate);

        // Created before the two reads below, which both go through this store.
        credentialStore = new AuthSettings(this);

        StartupHooks.apply();

        unlockButton = (Button) findViewById(R.id.buttonUnlock);
        passwordEdit = (TextInputEditText) findViewById(R.id.passwordEdit);
        fingerprintImage = (ImageView) findViewById(R.id.imgFingerPrint);
        fingerprintLayout = (LinearLayout) findViewById(R.id.fingerprint_layout);
        passLayout = (LinearLayout) findViewById(R.id.pass_layout);

        passwordLayout = (TextInputLayout) findViewById(R.id.passwordLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        tryAgainButton = (Button) findViewById(R.id.btn_tryagain);
        errorText = (TextView) findViewById(R.id.txError);
        passwordLayout.setEndIconOnClickListener(new ToolbarClickListener(this,0));
        analytics = FirebaseAnalytics.getInstance(this);

        Bundle params = BundleHelper.createBundle("PageView", "App Start Lock");
        analytics.logEvent("Details", params);
        // When the activity is recreated from saved state, the listeners are set up again; only
        // the prompt does not open again on its own (its fragment is kept).


        Log.i("TAG", "onCreate: null");

        // Read before the credential lookup, because the fallback branch chooses its hash key from
        // this value.
        authType = credentialStore.getAuthMethod();

        Log.i("TAG", "existingAuthCredentials: " + authType);

        newEncryption = getIntent().getStringExtra("new_encryption");

        Log.i("TAG", "existingAuthCredentials: " + newEncryption);

        // The empty default makes the isEmpty checks below work without a null check, as long as
        // getSetting returns the default when the key is missing.
        storedCredentials = credentialStore.getSetting(R.string.settings_key_auth_credentials, "");

        // Falls back to the hash stored for the current method. For example, with authType PIN and
        // no general credentials, the PIN hash is read instead. For any method other than PASSWORD
        // or PIN, c stays empty.
        if (storedCredentials.isEmpty()) {

            String c = "";

            if (authType == AuthMethod.PASSWORD) {
                c = credentialStore.getSetting(R.string.settings_key_auth_password_hash, "");
            } else if (authType == AuthMethod.PIN) {
                c = credentialStore.getSetting(R.string.settings_key_auth_pin_hash, "");
            }

            storedCredentials = c;

            usingFallbackCredentials = true;

        }

        // With no credential from either lookup, only the fingerprint panel is shown. Otherwise
        // the password panel is made visible and fingerprintLayout keeps whatever visibility the
        // layout gives it.
        if (storedCredentials.isEmpty()) {

            fingerprintLayout.setVisibility(View.VISIBLE);
            passLayout.setVisibility(View.GONE);

        } else {
            passLayout.setVisibility(View.VISIBLE);
        }


        boolean isLock = PrefUtil.preferences.getBoolean(PrefUtil.switchValue, false);
        boolean isBiomeric = PrefUtil.preferences.getBoolean(PrefUtil.isBioMetric, false);

        Log.i("TAG", "Lock: " + isLock);

        String oldpassworda = PrefUtil.preferences.getString(PrefUtil.Password, "");

        BiometricManager androidBiometricType = BiometricManager.from(this);

        // 11: no fingerprint is enrolled on the device
        if (androidBiometricType.canAuthenticate() == 11)
            Toast.makeText(this, R.string.your_device_doesn_t_have_fingerprint_saved_please_check_your_security_settings, Toast.LENGTH_LONG).show();

        Object lock = SharedLock.lock;

        Executor executor;

        // From API 28 the executor comes from MainExecutors. Older releases wrap a Handler on the
        // main looper, so prompt callbacks reach BiometricCallback on the UI thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            executor = MainExecutors.get(this);
        } else {
            Handler handler = new Handler(getMainLooper());
            executor = new HandlerExecutor(2, handler);
        }


        // This single prompt object is shared by the automatic authenticate call and both click
        // listeners, so they all report to the same callback.
        final DelegatingHandler prompt =
                new DelegatingHandler(this, executor, new BiometricCallback(this, 1));


        // The builder checks that the title and negative-button text are non-empty.
        final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Authenticator")
                .setDescription("Use your fingerprint to login ")
                .setNegativeButtonText("Cancel")
                .setConfirmationRequired(true)
                .build();

        // The stored biometric flag controls only the image's visibility and the automatic prompt.
        // The try-again listener is attached to the prompt whatever this flag holds.
        if (isBiomeric)
        {
            fingerprintImage.setVisibility(View.VISIBLE);
            // Display the fingerprint dialog.
            if (savedInstanceState == null)
                prompt.authenticate(promptInfo);

        } else {
            fingerprintImage.setVisibility(View.GONE);
        }

        tryAgainButton.setOnClickListener(new BiometricClickListener(prompt, promptInfo, 0));
        // The stored password hash is read once in onCreate, so a change made while this screen is
        // alive is not seen by the unlock listener.
        unlockButton.setOnClickListener(new AuthenticateClickListener(this, oldpassworda, 1));
        // The fingerprint image opens the same prompt with the same promptInfo as the try-again
        // button, through a listener built with a different int argument.
        fingerprintImage.setOnClickListener(new BiometricClickListener(prompt, promptInfo, 1));

    }

    @Override
    public final void onBackPressed() {
        // finishAffinity closes this activity and the activities below it with the same affinity,
        // so going back from the lock screen does not reveal the screens beneath it.
        super.onBackPressed();

        finishAffinity();
    }
}
