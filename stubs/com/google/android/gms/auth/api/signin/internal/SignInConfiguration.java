// Library internal referenced only by androidx/activity/result/ParcelableCreator.java; no job reaches it.
package com.google.android.gms.auth.api.signin.internal;

public final class SignInConfiguration {
    public SignInConfiguration(String consumerPackage, com.google.android.gms.auth.api.signin.GoogleSignInOptions options) {
    }
}
