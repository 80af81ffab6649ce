// Stand-in for Google sign-in's SignInHubActivity: the screen a sign-in intent opens; it signs in one local account and returns it at once.
// The account is the first "com.google" account on the device, or else the address in the system property
// "gms.signin.account", or else local.user@example.com. Intents with the NO_IMPL or APPAUTH action are answered
// with RESULT_CANCELED, as when the sign-in service is missing.
package com.google.android.gms.auth.api.signin.internal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SignInHubActivity extends Activity {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_CONFIG = "config";
    public static final String EXTRA_EMAIL = "googleSignInAccount.email";
    public static final String EXTRA_DISPLAY_NAME = "googleSignInAccount.displayName";
    public static final String EXTRA_SCOPES = "googleSignInAccount.scopes";
    public static final String ACCOUNT_PROPERTY = "gms.signin.account";
    public static final String DEFAULT_ACCOUNT = "local.user@example.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (!ACTION_SIGN_IN.equals(intent.getAction())) {
            Log.w("SignInHubActivity", "Sign-in service unavailable for action " + intent.getAction());
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        GoogleSignInOptions options = null;
        Bundle config = intent.getBundleExtra(EXTRA_CONFIG);
        if (config != null) {
            config.setClassLoader(GoogleSignInOptions.class.getClassLoader());
            options = config.getParcelable(EXTRA_CONFIG);
        }
        if (options == null) {
            options = GoogleSignInOptions.DEFAULT_SIGN_IN;
        }
        String email = chooseAccount();
        Set<String> scopes = new LinkedHashSet<>();
        for (com.google.android.gms.common.api.Scope s : options.getScopes()) {
            scopes.add(s.getScopeUri());
        }
        int at = email.indexOf('@');
        String displayName = at > 0 ? email.substring(0, at) : email;
        GoogleSignInAccount account = new GoogleSignInAccount(email, displayName, scopes);
        Storage.getInstance(this).saveDefaultGoogleSignInAccount(account);

        Intent data = new Intent();
        data.putExtra(EXTRA_EMAIL, email);
        data.putExtra(EXTRA_DISPLAY_NAME, displayName);
        data.putStringArrayListExtra(EXTRA_SCOPES, new ArrayList<>(scopes));
        setResult(RESULT_OK, data);
        finish();
    }

    private String chooseAccount() {
        try {
            Account[] accounts = AccountManager.get(this).getAccountsByType(GoogleSignInAccount.ACCOUNT_TYPE);
            if (accounts != null && accounts.length > 0) {
                return accounts[0].name;
            }
        } catch (SecurityException e) {
            Log.w("SignInHubActivity", "Accounts not readable", e);
        }
        String configured = System.getProperty(ACCOUNT_PROPERTY);
        return configured != null && !configured.trim().isEmpty() ? configured.trim() : DEFAULT_ACCOUNT;
    }
}
