/*
 * Handles the clicks on the sync and backup screen, one listener instance per button, with `mode`
 * choosing the action. Mode 0 shows a drop-down popup under the menu image, and its logout text
 * gets its own listener. Modes 1 and 2 restore and back up, and any other mode launches sign-in.
 * Each of those three first logs an analytics event, then stops with a toast when AuthHelper
 * reports no network. Every action works through fields of the shared SyncBackupFragment: its
 * views, handler, refresh task, helpers and sign-in request. The fragment must have set these up
 * before a click arrives.
 */
package com.pelbetra.microgooglsoft.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbetra.microgooglsoft.PasswordManger.SecureElementDatabase;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.activitys.MainActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import signin.SignInRequest;

import com.pelbetra.microgooglsoft.Utilities.PasswordCrypto;
import androidx.activity.result.ActivityResultLauncher;
import app.list.EntryCardAdapter;
import tasks.DatabaseUploadRunnable;
import storage.ListProvider;
import auth.AuthHelper;
import signinclient.SignInApiClient;
import signinintent.SignInIntents;
import callbacks.BooleanCallback;
import helpers.BundleHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * 0 opens the logout popup, 1 restores, 2 backs up, and any other value starts sign-in.
     */
    public final int mode;
    public final SyncBackupFragment fragment;

    public ButtonClickListener(SyncBackupFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ImageView menuImage = this.fragment.menuImage;

                // Inflated without a parent because the PopupWindow, not a view tree, hosts the
                // layout and sizes it with WRAP_CONTENT.
                View popupView = LayoutInflater.from(this.fragment.activity)
                        .inflate(R.layout.popup_logout, null);

                PopupWindow popupWindow = new PopupWindow(popupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                popupWindow.setElevation(10);
                // Focusable so the popup takes input focus while it is showing.
                popupWindow.setFocusable(true);
                popupWindow.update();

                TextView logoutText = popupView.findViewById(R.id.txtLogout);

                // A tap on logout is handled by BackupOptionClickListener in its mode 2, which is
                // also handed this popup window.
                logoutText.setOnClickListener(new BackupOptionClickListener(
                        this.fragment, popupWindow, 2));

                // Anchored directly under the menu image, with no x or y offset.
                popupWindow.showAsDropDown(menuImage, 0, 0);

                break;

            case 1:
                // The event is logged before the network check, so a tap is counted even when it
                // goes no further.
                Bundle bundle = BundleHelper.createBundle("Button", "Restore");
                this.fragment.analytics.logEvent("SyncandBackup", bundle);

                if (!AuthHelper.isNetworkAvailable(this.fragment.activity)) {
                    Toast.makeText(this.fragment.activity,
                            this.fragment.getText(R.string.no_internet), Toast.LENGTH_LONG).show();

                } else {
                    // Set here so SyncBackupResultReceiver shows this run's result.
                    this.fragment.hasPendingSync = true;
                    // The keepAuthenticatorTab flag is set before the restore starts;
                    // SyncBackupResultReceiver clears it.
                    MainActivity.keepAuthenticatorTab = true;

                    // The restore runs only when the fragment has a restore helper; the two flags
                    // above are set either way.
                    if (this.fragment.restoreHelper != null) {
                        // The backup buttons are swapped for the progress view, and refreshTask is
                        // posted to the fragment's handler before the restore thread starts.
                        this.fragment.backupLayout.setVisibility(View.GONE);
                        this.fragment.handler.post(this.fragment.refreshTask);
                        this.fragment.progressLayout.setVisibility(View.VISIBLE);
                        this.fragment.processingText.setText(R.string.processing_to_restore_data);

                        BooleanCallback callback = new BooleanCallback(this.fragment, 14);

                        // The restore work runs on a new thread, off the UI thread, and the
                        // BooleanCallback built above is handed to it.
                        new Thread(new DatabaseUploadRunnable(6, this.fragment, callback)).start();
                    }
                }

                break;

            case 2:
                bundle = BundleHelper.createBundle("Button", "Backup");
                this.fragment.analytics.logEvent("SyncandBackup", bundle);

                if (!AuthHelper.isNetworkAvailable(this.fragment.activity)) {
                    Toast.makeText(this.fragment.activity,
                            this.fragment.getText(R.string.no_internet), Toast.LENGTH_LONG).show();

                } else {
                    this.fragment.hasPendingSync = true;

                    // Its return value is not used here; the call is made before the database
                    // files below are checked.
                    SecureElementDatabase.createAndGet(this.fragment.activity);

                    if (this.fragment.backupHelper != null) {
                        // A backup needs something to save: stored elements from ListProvider,
                        // token entries, or both.
                        List providers = ListProvider.loadElements();

                        // Token entries are read only when MainActivity.keyManager is set. For
                        // example, with keyManager null and 3 provider elements, tokens is empty
                        // but 3 > 0 still lets the backup go ahead.
                        List tokens = MainActivity.keyManager != null ?
                                EntryCardAdapter.getEntries() : new ArrayList<>();

                        if (tokens.size() > 0 || providers.size() > 0) {

                            this.fragment.handler.post(this.fragment.refreshTask);
                            this.fragment.backupLayout.setVisibility(View.GONE);

                            // secrets.dat lives in the app's files directory, and the database and
                            // its -shm and -wal files come from the app's database path.
                            File secrets = new File(this.fragment.activity.getFilesDir() + "/secrets.dat");

                            File db = this.fragment.activity.getDatabasePath("secure_element_database");
                            File db1 = this.fragment.activity.getDatabasePath("secure_element_database-shm");
                            File db2 = this.fragment.activity.getDatabasePath("secure_element_database-wal");

                            // Without secrets.dat the entries held now are written to it first,
                            // so that the backup goes up.
                            if (!secrets.exists()) EntryCardAdapter.writeEntries(this.fragment.activity, tokens);
                            if (secrets.exists()) {
                                this.fragment.progressLayout.setVisibility(View.VISIBLE);
                                this.fragment.processingText.setText(R.string.processing_to_backup_data);

                                // The password database is uploaded only when the main file and
                                // both companions exist. In SQLite's write-ahead-log mode, the
                                // -wal and -shm files hold writes not yet merged into the main
                                // file.
                                if (db.exists() && db1.exists() && db2.exists()) {
                                    this.fragment.backupHelper.uploadPasswordDatabase(db, db1, db2, false);
                                }

                                // The file returned by PasswordCrypto.backupCopy is uploaded in place of the original
                                // secrets.dat.
                                secrets = PasswordCrypto.backupCopy(this.fragment.activity, secrets);
                                this.fragment.backupHelper.uploadDatabase(secrets);
                            }
                        } else {
                            // With nothing to save, the buttons come back and the progress view is
                            // never shown.
                            this.fragment.backupLayout.setVisibility(View.VISIBLE);
                            Toast.makeText(this.fragment.activity, R.string.no_data_found_for_backup, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                break;

            default:
                // Any mode other than 0, 1 and 2 belongs to the sign-in button.
                bundle = BundleHelper.createBundle("Button", "Login");
                this.fragment.analytics.logEvent("SyncandBackup", bundle);

                if (!AuthHelper.isNetworkAvailable(this.fragment.activity)) {
                    Toast.makeText(this.fragment.activity,
                            this.fragment.getText(R.string.no_internet), Toast.LENGTH_LONG).show();

                } else {
                    SignInApiClient signInClient = SyncBackupFragment.createSignInClient(
                            this.fragment.activity);

                    int signInMode = signInClient.getSignInMode();
                    // A sign-in mode of 0 throws a NullPointerException here (throw null), so no
                    // intent is built.
                    if (signInMode == 0) {
                        throw null;
                    }

                    // The client's options are cast to GoogleSignInOptions, and each intent below
                    // is built from them and the client's context.
                    GoogleSignInOptions options = (GoogleSignInOptions) signInClient.apiOptions;
                    Context context = signInClient.context;
                    Intent signInIntent;

                    // Choose the sign-in intent for the client's implementation type
                    switch (signInMode - 1) {
                        // Worked example: getSignInMode() 3 gives 3 - 1 = 2, so the intent gets
                        // the APPAUTH_SIGN_IN action. A mode of 4 gives 3 and keeps the intent's
                        // own action. Modes 1, 2, or 5 and above fall to default with NO_IMPL.
                        case 2:
                            SignInIntents.logger.log("getFallbackSignInIntent()");
                            signInIntent = SignInIntents.createSignInIntent(context, options);
                            signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                            break;

                        case 3:
                            signInIntent = SignInIntents.createSignInIntent(context, options);
                            break;

                        default:
                            SignInIntents.logger.log("getNoImplementationSignInIntent()");
                            signInIntent = SignInIntents.createSignInIntent(context, options);
                            signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                            break;
                    }

                    GoogleSignInCallback callback = new GoogleSignInCallback(this.fragment);

                    // The callback is stored on the fragment's sign-in request before launch, so
                    // the result that arrives later finds it there.
                    SignInRequest apiClient = this.fragment.apiClient;
                    apiClient.callback = callback;

                    ((ActivityResultLauncher) apiClient.launcher).launch(signInIntent);
                }

                break;
        }
    }
}
