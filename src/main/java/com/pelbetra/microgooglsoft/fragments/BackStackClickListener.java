package com.pelbetra.microgooglsoft.fragments;

import android.view.View;

import androidx.fragment.app.FragmentManager;


/**
 * Kind 0 pops the back stack of the fragment's manager. The default branch is listed
 * first but still runs only for kinds other than 0, and it calls codeScanner.startPreviewChecked().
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
        ScanQrFragment fragment = this.fragment;
        switch (kind) {
            
            default:
                    try {
                        fragment.codeScanner.startPreviewChecked();
                    } catch (java.net.MalformedURLException e) {
                        throw new RuntimeException(e);
                    }
                    break;


            case 0:
                    FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    fragmentManager.popBackStack();

                    break;
        }
    }
}
