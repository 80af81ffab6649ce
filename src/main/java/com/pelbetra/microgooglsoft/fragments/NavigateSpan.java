/*
 * A ClickableSpan that, when tapped, selects the guideline item in the host activity's bottom
 * navigation. The action passed at construction picks the owner's expected type: 0 means
 * AuthenticatorFragment, any other value PasswordManagerFragment. A wrong type, a detached
 * fragment or a missing view throws inside the try and is only logged. Drawing is the same for
 * every action: default link styling plus an underline.
 */
package com.pelbetra.microgooglsoft.fragments;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelbetra.microgooglsoft.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class NavigateSpan extends ClickableSpan {
    /**
     * Chooses both the cast in onClick and the branch in updateDrawState.
     */
    public final int action;
    public final Fragment fragment;

    public NavigateSpan(final int param, final Fragment owner) {
        this.action = param;
        this.fragment = owner;
    }

    @Override
    public final void onClick(View widget) {
        switch (this.action)
        {
            case 0:
                try {
                    // The cast throws ClassCastException unless action 0 was paired with an
                    // AuthenticatorFragment.
                    AuthenticatorFragment fragment = (AuthenticatorFragment)
                            this.fragment ;
                    Activity activity = fragment.getActivity();
                    BottomNavigationView bottomNavigationView = activity.findViewById(R.id.bottomNavigationView);
                    bottomNavigationView.setSelectedItemId(R.id.guideline);
                }
                catch (Exception e){
                    Log.e("error", e.getMessage());
                }
                break;
            default:
                try {
                    // Any non-zero action needs a PasswordManagerFragment owner.
                    PasswordManagerFragment fragment = (PasswordManagerFragment)
                            this.fragment ;
                    Activity activity = fragment.getActivity();
                    BottomNavigationView bottomNavigationView = activity.findViewById(R.id.bottomNavigationView);
                    bottomNavigationView.setSelectedItemId(R.id.guideline);
                }
                catch (Exception e){
                    Log.e("error", e.getMessage());
                }
                break;
        }

    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        switch (this.action){
            case 0:
                // super applies the link colour first; the underline is then forced on.
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                break;
            default:
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                break;
        }

    }
}
