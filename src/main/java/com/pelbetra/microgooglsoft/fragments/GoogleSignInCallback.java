/*
 * Holds the fragment; it is set as the sign-in request's callback before launch.
 */
package com.pelbetra.microgooglsoft.fragments;

public final class GoogleSignInCallback {
    public final SyncBackupFragment fragment;

    public GoogleSignInCallback(SyncBackupFragment fragment) {
        this.fragment = fragment;
    }
}
