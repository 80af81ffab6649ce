// Stand-in for Google sign-in's GoogleSignInAccount: the signed-in local account (e-mail, display name, granted scopes).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class GoogleSignInAccount {
    public static final String ACCOUNT_TYPE = "com.google";

    private final String email;
    private final String displayName;
    private final Set<String> grantedScopes;

    public GoogleSignInAccount(String email, String displayName, Set<String> grantedScopes) {
        this.email = email;
        this.displayName = displayName;
        this.grantedScopes = Collections.unmodifiableSet(new LinkedHashSet<>(grantedScopes));
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Stable per e-mail address, as Google's numeric account id is. */
    public String getId() {
        return Long.toString(email.toLowerCase().hashCode() & 0xffffffffL);
    }

    public Account getAccount() {
        return email == null ? null : new Account(email, ACCOUNT_TYPE);
    }

    public Set<Scope> getGrantedScopes() {
        Set<Scope> set = new LinkedHashSet<>();
        for (String s : grantedScopes) {
            set.add(new Scope(s));
        }
        return set;
    }

    Set<String> grantedScopeUris() {
        return grantedScopes;
    }

    @Override
    public String toString() {
        return "GoogleSignInAccount{" + email + "}";
    }
}
