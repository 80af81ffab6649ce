// Stand-in for Google sign-in's account Storage: keeps the one signed-in local account in private preferences until sign-out.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class Storage {
    private static final String PREFS = "com.google.android.gms.signin";
    private static final String KEY_EMAIL = "defaultGoogleSignInAccount.email";
    private static final String KEY_NAME = "defaultGoogleSignInAccount.displayName";
    private static final String KEY_SCOPES = "defaultGoogleSignInAccount.scopes";

    private final SharedPreferences prefs;

    private Storage(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Storage getInstance(Context context) {
        return new Storage(context);
    }

    public synchronized GoogleSignInAccount getSavedDefaultGoogleSignInAccount() {
        String email = prefs.getString(KEY_EMAIL, null);
        if (email == null) {
            return null;
        }
        String scopes = prefs.getString(KEY_SCOPES, "");
        Set<String> set = new LinkedHashSet<>();
        if (!scopes.isEmpty()) {
            set.addAll(Arrays.asList(scopes.split(" ")));
        }
        return new GoogleSignInAccount(email, prefs.getString(KEY_NAME, null), set);
    }

    public synchronized void saveDefaultGoogleSignInAccount(GoogleSignInAccount account) {
        Set<String> scopes = new LinkedHashSet<>();
        for (Scope s : account.getGrantedScopes()) {
            scopes.add(s.getScopeUri());
        }
        prefs.edit()
                .putString(KEY_EMAIL, account.getEmail())
                .putString(KEY_NAME, account.getDisplayName())
                .putString(KEY_SCOPES, TextUtils.join(" ", scopes))
                .commit();
    }

    public synchronized void clear() {
        prefs.edit().clear().commit();
    }
}
