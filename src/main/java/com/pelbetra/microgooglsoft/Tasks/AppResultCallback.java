/*
 * Receives results from background tasks, launched screens and native ad loads, and routes each
 * one by kind to the object held in owner. Kind 2 reloads the password list, kinds 4 and 5 close
 * the change-password and create-password screens once their key task reports back, and kind 6
 * passes a loaded ad to NativeAdLoadedHandler. Every case casts owner without a type check, so a
 * kind must be built with the owner type its case expects; a mismatch throws ClassCastException on
 * first use.
 */
package com.pelbetra.microgooglsoft.Tasks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.activitys.ChangePasswordActivity;
import com.pelbetra.microgooglsoft.activitys.ChangePasswordSubmitListener;
import com.pelbetra.microgooglsoft.activitys.CreatePasswordActivity;
import com.pelbetra.microgooglsoft.activitys.CreatePasswordSubmitListener;
import com.pelbetra.microgooglsoft.activitys.LanguageActivity;
import com.pelbetra.microgooglsoft.fragments.PasswordManagerFragment;

import ads.internal.NativeAdImpl;
import background.SecureElementsLookup;
import billing.BillingResult;

/**
 * The app's own result callbacks, merged into one class; {@code kind} picks the callback and
 * {@code owner} is the object it works for. Each owner adds the interface its caller needs.
 */
public final class AppResultCallback implements ResultCallback, ads.NativeAdLoadedListener,
        base.BaseFragment.ResultCallback {
    /**
     * Cast in each case to the listener, lookup or screen its kind names; the cast chain differs
     * per case.
     */
    public final Object owner;
    /**
     * Chooses the branch in every callback method; a kind that a method does not handle makes that
     * call do nothing.
     */
    public final int kind;

    public AppResultCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** case 2: a result came back to the password screen's launcher: its list is loaded again. */
    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (kind == 2) {
            SecureElementsLookup lookup = (SecureElementsLookup) owner;
            // The fragment may no longer be attached when the result arrives; refreshList runs
            // only while it is added, and any other fragment type is ignored.
            if (lookup.fragment instanceof PasswordManagerFragment
                    && lookup.fragment.isAdded()) {
                ((PasswordManagerFragment) lookup.fragment).refreshList();
            }
        }
    }
    // case 4: ChangePasswordSubmitListener KeyDerivationTask result
    // case 5: CreatePasswordSubmitListener KeyDerivationTask result
    @Override
    public void onResult(Object obj) {
        SharedPreferences prefs = PrefUtil.preferences;
        switch (kind) {
            case 4: {
                KeyTaskResult result =
                        (KeyTaskResult) obj;
                // The new password replaces the old one only once its key has been derived.
                ChangePasswordActivity activity =
                        ((ChangePasswordSubmitListener) owner).activity;
                // The spinner stops before the result is checked, so it clears whether or not a
                // password came back.
                ChangePasswordActivity.setLoading(activity, false);
                if (result.password != null) {
                    // The value lockPasswordHash returns for the new password becomes oldPassword
                    // and is committed under PrefUtil.Password, so it is on disk before the screen
                    // finishes.
                    activity.oldPassword = activity.credentialStore.lockPasswordHash(result.password);
                    prefs.edit().putString(PrefUtil.Password, activity.oldPassword).commit();
                }
                activity.finish();
                break;
            }
            case 5: {
                CreatePasswordActivity activity =
                        ((CreatePasswordSubmitListener) owner).activity;
                // Input is re-enabled and the progress bar hidden before the lock flags are
                // written, whether or not the screen was opened from the switch.
                activity.newPassEdit.setEnabled(true);
                activity.confirmPassEdit.setEnabled(true);
                activity.progressBar.setVisibility(View.GONE);
                // Opened from the auto-lock switch: the lock goes on with the new password.
                if (activity.getIntent().getBooleanExtra(PrefUtil.isFromSwitch, false)) {
                    // Two separate edits, each committed synchronously, so both flags are stored
                    // before finish.
                    prefs.edit().putBoolean(PrefUtil.lock, true).commit();
                    prefs.edit().putBoolean(PrefUtil.switchValue, true).commit();
                }
                activity.finish();
                break;
            }
            default:
                break;
        }
    }
    /** RoomRxBridge hands billing results here; no case answers one. */
    public void onBillingResult(BillingResult result) {
    }

    /** case 6: LanguageActivity's native ad loaded: shown in its placeholder. */
    @Override
    public void attachNativeAd(NativeAdImpl ad) {
        if (kind == 6) {
            // A new handler of the same kind does the attaching; this callback only checks the
            // kind and casts the owner.
            new listeners.NativeAdLoadedHandler(
                    (LanguageActivity) owner, 6).attachNativeAd(ad);
        }
    }
}
