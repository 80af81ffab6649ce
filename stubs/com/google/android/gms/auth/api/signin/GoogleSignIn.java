// Stand-in for Google sign-in's GoogleSignIn entry point: the client for given options, the last signed-in account and the account in a sign-in result.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import signin.GoogleSignInHelper;
import tasks.Task;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return GoogleSignInHelper.getSignedInAccount(context);
    }

    public static Task getSignedInAccountFromIntent(Intent data) {
        return GoogleSignInHelper.getSignedInAccountFromIntent(data);
    }
}
