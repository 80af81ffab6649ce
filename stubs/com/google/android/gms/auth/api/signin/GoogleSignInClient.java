// Stand-in for Google sign-in's GoogleSignInClient: the sign-in intent and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import signinclient.SignInApiClient;
import signinintent.SignInIntents;
import tasks.ResultTask;

public class GoogleSignInClient extends SignInApiClient {
    public GoogleSignInClient(Context context, GoogleSignInOptions options) {
        super(context, options);
    }

    public Intent getSignInIntent() {
        return SignInIntents.createSignInIntent(context, (GoogleSignInOptions) apiOptions);
    }

    public ResultTask signOut() {
        return c();
    }
}
