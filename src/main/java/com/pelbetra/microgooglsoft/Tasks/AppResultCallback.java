package com.pelbetra.microgooglsoft.Tasks;

/**
 * The app's own result callbacks, merged into one class; {@code kind} picks the callback and
 * {@code q} is its owner. Each owner adds the interface its caller needs.
 */
public final class AppResultCallback implements com.pelbetra.microgooglsoft.Tasks.ResultCallback, ads.NativeAdLoadedListener,
        base.BaseFragment.ResultCallback {
    public final Object q;
    public final int kind;

    public AppResultCallback(Object owner, int kind) {
        this.q = owner;
        this.kind = kind;
    }

    /** case 2: a result came back to the password screen's launcher: its list is loaded again. */
    @Override
    public void onActivityResult(int resultCode, android.content.Intent data) {
        if (kind == 2) {
            background.SecureElementsLookup lookup = (background.SecureElementsLookup) q;
            if (lookup.fragment instanceof com.pelbetra.microgooglsoft.fragments.PasswordManagerFragment
                    && lookup.fragment.isAdded()) {
                ((com.pelbetra.microgooglsoft.fragments.PasswordManagerFragment) lookup.fragment).refreshList();
            }
        }
    }
    // case 4: ChangePasswordSubmitListener KeyDerivationTask result
    // case 5: CreatePasswordSubmitListener KeyDerivationTask result
    @Override
    public void onResult(Object obj) {
        android.content.SharedPreferences prefs = com.pelbetra.microgooglsoft.Utilities.PrefUtil.preferences;
        switch (kind) {
            case 4: {
                com.pelbetra.microgooglsoft.Tasks.KeyTaskResult result =
                        (com.pelbetra.microgooglsoft.Tasks.KeyTaskResult) obj;
                // The new password replaces the old one only once its key has been derived.
                com.pelbetra.microgooglsoft.activitys.ChangePasswordActivity activity =
                        ((com.pelbetra.microgooglsoft.activitys.ChangePasswordSubmitListener) q).activity;
                com.pelbetra.microgooglsoft.activitys.ChangePasswordActivity.setLoading(activity, false);
                if (result.password != null) {
                    activity.oldPassword = activity.credentialStore.lockPasswordHash(result.password);
                    prefs.edit().putString(com.pelbetra.microgooglsoft.Utilities.PrefUtil.Password, activity.oldPassword).commit();
                }
                activity.finish();
                break;
            }
            case 5: {
                com.pelbetra.microgooglsoft.activitys.CreatePasswordActivity activity =
                        ((com.pelbetra.microgooglsoft.activitys.CreatePasswordSubmitListener) q).activity;
                activity.newPassEdit.setEnabled(true);
                activity.confirmPassEdit.setEnabled(true);
                activity.progressBar.setVisibility(android.view.View.GONE);
                // Opened from the auto-lock switch: the lock goes on with the new password.
                if (activity.getIntent().getBooleanExtra(com.pelbetra.microgooglsoft.Utilities.PrefUtil.isFromSwitch, false)) {
                    prefs.edit().putBoolean(com.pelbetra.microgooglsoft.Utilities.PrefUtil.lock, true).commit();
                    prefs.edit().putBoolean(com.pelbetra.microgooglsoft.Utilities.PrefUtil.switchValue, true).commit();
                }
                activity.finish();
                break;
            }
            default:
                break;
        }
    }
    /** RoomRxBridge hands billing results here; no case answers one. */
    public void onBillingResult(billing.BillingResult result) {
    }

    /** case 6: LanguageActivity's native ad loaded: shown in its placeholder. */
    @Override
    public void attachNativeAd(ads.internal.NativeAdImpl ad) {
        if (kind == 6) {
            new listeners.NativeAdLoadedHandler(
                    (com.pelbetra.microgooglsoft.activitys.LanguageActivity) q, 6).attachNativeAd(ad);
        }
    }
}
