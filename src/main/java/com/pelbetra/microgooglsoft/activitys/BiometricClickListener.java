package com.pelbetra.microgooglsoft.activitys;

import android.view.View;

public final class BiometricClickListener implements View.OnClickListener {
    public final int id;
    public final r7.c_2 handler;
    public final androidx.biometric.u_2 instance;

    @Override
    public final void onClick(View view) {
        androidx.biometric.u_2 callback = this.instance;
        r7.c_2 handler = this.handler;
        switch (this.id) {
            case 0:
                handler.f(callback);
                return;
            default:
                handler.f(callback);
                return;
        }
    }

    public BiometricClickListener(r7.c_2 handler, androidx.biometric.u_2 biometricCallback, int i) {
        this.id = i;
        this.handler = handler;
        this.instance = biometricCallback;
    }
}
