/*
 * Starts biometric authentication on click by passing the stored PromptInfo to the handler's
 * authenticate method. Both id branches make the same call, so the id does not change the
 * behaviour.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.view.View;

import androidx.biometric.BiometricPrompt;

import app.bridge.DelegatingHandler;

public final class BiometricClickListener implements View.OnClickListener {
    public final int id;
    public final DelegatingHandler handler;
    public final BiometricPrompt.PromptInfo instance;

    @Override
    public final void onClick(View view) {
        BiometricPrompt.PromptInfo callback = this.instance;
        DelegatingHandler handler = this.handler;
        switch (this.id) {
            case 0:
                handler.authenticate(callback);
                return;
            default:
                handler.authenticate(callback);
                return;
        }
    }

    public BiometricClickListener(DelegatingHandler handler, BiometricPrompt.PromptInfo biometricCallback, int i) {
        this.id = i;
        this.handler = handler;
        this.instance = biometricCallback;
    }
}
