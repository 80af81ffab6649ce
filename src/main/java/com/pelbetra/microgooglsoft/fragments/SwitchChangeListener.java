/*
 * Reacts to the two switches on the sync and backup screen. Mode 0 saves the auto-backup
 * preference. Any other mode turns backup on or off and shows the matching views of the shared
 * SyncBackupFragment. Turning backup on needs the premium flag; without it nothing is saved, and a
 * CallbackRunnable is posted to run 500 ms later instead.
 */
package com.pelbetra.microgooglsoft.fragments;

import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;

import com.pelbetra.microgooglsoft.Utilities.PrefUtil;

import com.pelbetra.microgooglsoft.Utilities.CallbackRunnable;
import signin.GoogleSignInHelper;

public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final SyncBackupFragment fragment;

    public SwitchChangeListener(SyncBackupFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                // apply() commits the edit to memory at once and writes it to disk asynchronously,
                // so the UI thread does not wait on storage.
                PrefUtil.preferences.edit()
                        .putBoolean(PrefUtil.isAutoBackup, isChecked)
                        .apply();
                break;

            default:
                SyncBackupFragment fragment = this.fragment;

                if (isChecked) {
                    // Read with a false default, so a missing premium flag counts as not premium.
                    if (!PrefUtil.preferences.getBoolean(PrefUtil.IS_PREMIUM_USER, false)) {
                        // new Handler() binds to the current thread's looper; change listeners run
                        // on the UI thread, so the delayed runnable runs there too.
                        new Handler().postDelayed(new CallbackRunnable(this, 24), 500);

                    } else {
                        PrefUtil.preferences.edit().putBoolean(PrefUtil.isBackUpEnable, true).apply();

                        // With an account signed in, the backup, restore, sync and device views
                        // show and the sign-in prompt hides. Without one it is the reverse,
                        // leaving only the sign-in button, its layout and the image.
                        if (GoogleSignInHelper.getSignedInAccount(fragment.activity) != null) {
                            fragment.signInButton.setVisibility(View.GONE);
                            fragment.syncButtonLayout.setVisibility(View.GONE);
                            fragment.vectorImage.setVisibility(View.GONE);
                            fragment.backupButton.setVisibility(View.VISIBLE);
                            fragment.backupLayout.setVisibility(View.VISIBLE);
                            fragment.signInLayout.setVisibility(View.VISIBLE);
                            fragment.restoreButton.setVisibility(View.VISIBLE);
                            fragment.syncLayout.setVisibility(View.VISIBLE);
                            fragment.deviceLayout.setVisibility(View.VISIBLE);

                        } else {
                            fragment.signInButton.setVisibility(View.VISIBLE);
                            fragment.syncButtonLayout.setVisibility(View.VISIBLE);
                            fragment.vectorImage.setVisibility(View.VISIBLE);
                            fragment.backupButton.setVisibility(View.GONE);
                            fragment.restoreButton.setVisibility(View.GONE);
                            fragment.signInLayout.setVisibility(View.GONE);
                            fragment.syncLayout.setVisibility(View.GONE);
                            fragment.deviceLayout.setVisibility(View.GONE);
                            fragment.backupLayout.setVisibility(View.GONE);
                        }

                    }
                } else {
                    // Turning backup off saves false, hides the sign-in and sync views and shows
                    // the image. backupButton and restoreButton are not touched on this path.
                    PrefUtil.preferences.edit().putBoolean(PrefUtil.isBackUpEnable, false).apply();

                    fragment.backupLayout.setVisibility(View.GONE);
                    fragment.signInButton.setVisibility(View.GONE);
                    fragment.syncButtonLayout.setVisibility(View.GONE);
                    fragment.syncLayout.setVisibility(View.GONE);
                    fragment.deviceLayout.setVisibility(View.GONE);
                    fragment.vectorImage.setVisibility(View.VISIBLE);
                    fragment.signInLayout.setVisibility(View.GONE);
                }
                break;
        }
    }
}
