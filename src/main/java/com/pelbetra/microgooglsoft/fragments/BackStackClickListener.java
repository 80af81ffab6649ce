package com.pelbetra.microgooglsoft.fragments;

import android.view.View;

import androidx.fragment.app.n0_2;
import androidx.fragment.app.o0_2;

/**
 * Kind 0 queues an n0_2 operation on the fragment's G with -1 and 0. The default branch is listed
 * first but still runs only for kinds other than 0, and it calls codeScanner.f().
 */
public final class BackStackClickListener implements View.OnClickListener {

    public final int kind;
    public final ScanQrFragment fragment;

    public BackStackClickListener(ScanQrFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ScanQrFragment fragment = this.fragment;
        switch (kind) {
            
            default:
                    try {
                        fragment.codeScanner.f();
                    } catch (java.net.MalformedURLException e) {
                        throw new RuntimeException(e);
                    }
                    break;


            case 0:
                    o0_2 fragmentManager = fragment.G;
                    fragmentManager.v(new n0_2(fragmentManager, -1, 0), false);

                    break;
        }
    }
}
