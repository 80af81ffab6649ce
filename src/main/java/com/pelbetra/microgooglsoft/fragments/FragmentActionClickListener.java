/*
 * Handles the clicks of AuthenticatorFragment's home screen, choosing by action. The default
 * action toggles the floating add menu, tracking whether it is open in isSyncing; actions 0, 3, 4
 * and 5 close that menu, and 3, 4 and 5 then pick a QR image, open AddKeyActivity or show
 * ScanQrFragment, logging an analytics event. Action 1 starts a Drive backup for premium users and
 * action 2 opens GuideActivity. The backup sets isPremiumChecked, which BackupResultReceiver reads
 * and clears to show the outcome.
 */
package com.pelbetra.microgooglsoft.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Toast;


import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Tasks.BackupHelper;
import com.pelbetra.microgooglsoft.Tasks.DriveEndpoint;
import com.pelbetra.microgooglsoft.Utilities.FileHelper;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.activitys.AddKeyActivity;
import com.pelbetra.microgooglsoft.activitys.GuideActivity;
import com.pelbetra.microgooglsoft.activitys.MainActivity;
import com.pelbetra.microgooglsoft.activitys.PremiumActivity;
import com.pelbetra.microgooglsoft.Utilities.PasswordCrypto;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.drive.Drive;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.list.EntryCardAdapter;
import auth.AuthHelper;
import helpers.BundleHelper;
import signin.GoogleSignInHelper;
import storage.ListProvider;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class FragmentActionClickListener implements View.OnClickListener {

    public final int action;
    public final AuthenticatorFragment fragment;

    public FragmentActionClickListener(AuthenticatorFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int action = this.action;
        AuthenticatorFragment fragment = this.fragment;
        switch (action) {
            // These three steps close the floating menu here and in actions 3, 4, 5 and the
            // default toggle, keeping isSyncing equal to the menu's visibility.
            case 0:
                fragment.floatingButton.setImageResource(R.drawable.ic_plus);
                fragment.floatingLayout.setVisibility(View.GONE);
                fragment.isSyncing = false;
                return;
            case 1:
                // Non-premium users go to PremiumActivity instead; premium users without a network
                // get a no_internet toast.
                if (PrefUtil.preferences.getBoolean(PrefUtil.IS_PREMIUM_USER, false)) {
                    if (AuthHelper.isNetworkAvailable(fragment.getContext())) {
                        // Set as soon as the network check passes, before any of the checks below
                        // can return; BackupResultReceiver shows a result only while this flag is
                        // true and then clears it.
                        fragment.isPremiumChecked = true;
                        GoogleSignInAccount account = GoogleSignInHelper.getSignedInAccount(fragment.getContext());
                        GoogleAccountCredential googleAccountCredential = GoogleAccountCredential.usingOAuth2(fragment.getContext(), Collections.singleton(FileHelper.AppDriveScopes));
                        if (PrefUtil.preferences == null) {
                            PrefUtil.preferences = fragment.getContext().getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
                        }
                        // Without a signed-in account, or with backup disabled, the bottom
                        // navigation is switched to the guideline tab instead of backing up; a
                        // failure there, such as a missing view, is only logged.
                        if (account == null || !PrefUtil.preferences.getBoolean(PrefUtil.isBackUpEnable, false)) {
                            try {
                                ((BottomNavigationView) fragment.getActivity().findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.guideline);
                                return;
                            } catch (Exception e) {
                                Log.e("error", e.getMessage());
                                return;
                            }
                        }
                        googleAccountCredential.setSelectedAccount(account.getAccount());
                        fragment.driveCredential = googleAccountCredential;
                        // The Drive client is built on the credential bound to the signed-in
                        // account, and BackupHelper does its uploads through it.
                        Drive build = DriveEndpoint.apply(new Drive.Builder(new NetHttpTransport(), JacksonFactory.getDefaultInstance(), fragment.driveCredential)).setApplicationName(fragment.getString(R.string.app_name)).build();
                        fragment.backupHelper = new BackupHelper(build, fragment.getActivity());
                        List keyValuePairs = ListProvider.loadElements();
                        List entries = new ArrayList<>();
                        // Entries from EntryCardAdapter are read only when MainActivity.keyManager
                        // is set; otherwise that list stays empty and only the password elements
                        // count.
                        if (MainActivity.keyManager != null) {
                            entries = EntryCardAdapter.getEntries();
                        }
                        // Nothing is uploaded when both the entries and the password elements are
                        // empty; one non-empty list is enough to go on.
                        if (entries.size() <= 0 && keyValuePairs.size() <= 0) {
                            Toast.makeText(fragment.getContext(), R.string.no_data_found_for_backup, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        File file = new File(fragment.getContext().getFilesDir() + "/secrets.dat");
                        File secureDatabase = fragment.getContext().getDatabasePath("secure_element_database");
                        File shmFile = fragment.getContext().getDatabasePath("secure_element_database-shm");
                        File walFile = fragment.getContext().getDatabasePath("secure_element_database-wal");
                        // Without secrets.dat the entries held now are written to it first, so
                        // that the backup goes up.
                        if (!file.exists()) EntryCardAdapter.writeEntries(fragment.getContext(), entries);
                        // If secrets.dat still does not exist after the write attempt, the click
                        // ends with no upload and no message, and the sync icon stays as it was.
                        if (file.exists()) {
                            fragment.syncImage.setVisibility(View.GONE);
                            fragment.syncAnimationView.setVisibility(View.VISIBLE);
                            // The password database goes up only when the main file and both its
                            // -shm and -wal companions exist; otherwise only the OTP copy is
                            // uploaded.
                            if (secureDatabase.exists() && shmFile.exists() && walFile.exists()) {
                                fragment.backupHelper.uploadPasswordDatabase(secureDatabase, shmFile, walFile, false);
                            }
                            // The upload uses the copy returned by PasswordCrypto.backupCopy, not
                            // secrets.dat itself.
                            File otpDatabase = PasswordCrypto.backupCopy(fragment.getContext(), file);
                            fragment.backupHelper.uploadDatabase(otpDatabase);
                            return;
                        }
                        return;
                    }
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                    return;
                }
                fragment.startActivity(new Intent(fragment.getContext(), PremiumActivity.class));
                return;
            case 2:
                fragment.startActivity(new Intent(fragment.getActivity(), GuideActivity.class));
                return;
            case 3:
                fragment.floatingButton.setImageResource(R.drawable.ic_plus);
                fragment.floatingLayout.setVisibility(View.GONE);
                fragment.isSyncing = false;
                Bundle importQrImage = BundleHelper.createBundle("Button", "Add QR Image");
                fragment.analytics.logEvent("Home", importQrImage);
                // Debounces the picker: a tap within 500 ms of the last accepted one is ignored.
                // With the last mark at 10000 and now 10300, 300 < 500 returns; at 10600 the mark
                // becomes 10600 and the picker opens.
                if (SystemClock.elapsedRealtime() - fragment.lastCardClickTime < 500) {
                    return;
                }
                fragment.lastCardClickTime = SystemClock.elapsedRealtime();
                fragment.openImagePicker();
                return;
            case 4:
                fragment.floatingButton.setImageResource(R.drawable.ic_plus);
                fragment.floatingLayout.setVisibility(View.GONE);
                fragment.isSyncing = false;
                Bundle manuallyAdd = BundleHelper.createBundle("Button", "ManuallyAdd");
                fragment.analytics.logEvent("Home", manuallyAdd);
                Intent addKeyIntent = new Intent(fragment.getContext(), AddKeyActivity.class);
                fragment.getContext().startActivity(addKeyIntent);
                return;
            case 5:
                Bundle scanOrBundle = BundleHelper.createBundle("Button", "Scan OR");
                fragment.analytics.logEvent("Home", scanOrBundle);
                fragment.floatingButton.setImageResource(R.drawable.ic_plus);
                fragment.floatingLayout.setVisibility(View.GONE);
                fragment.isSyncing = false;
                ScanQrFragment scanQrFragment = new ScanQrFragment();
                fragment.floatingLayout.setVisibility(View.GONE);
                fragment.isSyncing = false;
                FragmentManager fragmentManager = fragment.getParentFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The scan screen replaces whatever R.id.framelayout holds and is put on the back
                // stack, so popping the stack, as BackStackClickListener kind 0 does, brings this
                // screen back.
                transaction.replace(R.id.framelayout, scanQrFragment);
                transaction.addToBackStack(scanQrFragment.getTag());
                transaction.commit();
                return;
            default:
                // A non-empty search is cleared on every toggle, whether the menu opens or closes.
                if (!fragment.searchEdit.getText().toString().isEmpty()) {
                    fragment.searchEdit.setText("");
                }
                // isSyncing is true while the floating menu is open: a tap on a closed menu shows
                // it with the close icon, a tap on an open one hides it and restores the plus
                // icon.
                if (!fragment.isSyncing) {
                    fragment.floatingButton.setImageResource(R.drawable.close);
                    fragment.floatingLayout.setVisibility(View.VISIBLE);
                    fragment.isSyncing = true;
                    return;
                }
                fragment.floatingButton.setImageResource(R.drawable.ic_plus);
                fragment.floatingLayout.setVisibility(View.GONE);
                fragment.isSyncing = false;
                return;
        }
    }
}
