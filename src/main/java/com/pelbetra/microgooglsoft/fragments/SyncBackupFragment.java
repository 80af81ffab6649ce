/*
 * Drives the backup screen from two inputs: the stored backup switch and the signed-in Google
 * account. updateSignInState runs when the view is built and picks one of three layouts: backup
 * off, on and signed in, or on and signed out. It builds the Drive client and both helpers only
 * for a signed-in account, and starts the last-backup lookup on the main-thread handler. Buttons,
 * switches and the sign-in result are handled by kind-numbered classes that hold this fragment,
 * and a local receiver hears when a backup or restore is done. Posted runnables and the receiver
 * are removed in onDestroy.
 */
package com.pelbetra.microgooglsoft.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import signin.SignInRequest;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Tasks.BackupHelper;
import com.pelbetra.microgooglsoft.Tasks.DriveEndpoint;
import com.pelbetra.microgooglsoft.Tasks.RestoreHelper;
import com.pelbetra.microgooglsoft.Utilities.FileHelper;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;

import java.util.Collections;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import base.BaseFragment;
import http.ComponentHolder;
import signin.GoogleSignInHelper;
import signinclient.SignInApiClient;

/**
 * Backup and sync: turn Drive backup on, sign in with Google, back up to and restore from the
 * Drive app data folder, see the last backup's device and time, turn auto-backup on, sign out.
 */
public class SyncBackupFragment extends BaseFragment {
    /** The mode the sign-in result is handled in. */
    public static int DEFAULT_MODE = 0;

    /**
     * Set in onAttach, or from getActivity in onCreateView if still null. It is the Context for
     * the preferences, Drive, analytics and the receiver.
     */
    public Activity activity;
    public FirebaseAnalytics analytics;
    /**
     * Null whenever no account is signed in; rebuilt on every updateSignInState call.
     */
    public Drive drive;
    public GoogleAccountCredential credential;
    public BackupHelper backupHelper;
    public RestoreHelper restoreHelper;
    /**
     * Bound to the main looper, so everything posted here runs on the thread that may touch the
     * views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Steps the progress count while a backup or restore runs. */
    public final Runnable refreshTask = new CounterRunnable(this, 1);
    /** Ends the "checking" state when the last-backup lookup has not answered in time. */
    public final Runnable timeoutTask = () -> {
        // Acts only while checkingLayout is still visible; if something has already hidden it, a
        // late timeout changes nothing.
        if (this.checkingLayout != null && this.checkingLayout.getVisibility() == View.VISIBLE) {
            // run() is called directly, so the reset happens at once on the thread running this
            // task, which is the main thread when it is posted to handler.
            new ResetViewsRunnable(new DriveSecretsLookup(this), 1).run();
        }
    };
    /** A backup or restore started here whose result is still to be shown. */
    public boolean hasPendingSync;
    /** The sign-in launcher and the callback of the sign-in in flight. */
    public SignInRequest apiClient;
    /**
     * Registered in onCreateView and unregistered in onDestroy, both against the activity Context.
     */
    public final SyncBackupResultReceiver resultReceiver = new SyncBackupResultReceiver(this);

    public View progressLayout;
    public View backupLayout;
    public View checkingLayout;
    public View backupDataLayout;
    public View signInLayout;
    public View syncLayout;
    public View deviceLayout;
    public View syncButtonLayout;
    public View signInButton;
    public View backupButton;
    public View restoreButton;
    public View vectorImage;
    public View backupDoneImage;
    public TextView processCountText;
    public TextView processingText;
    public TextView deviceText;
    public TextView syncTimeText;
    public TextView accountText;
    public ImageView menuImage;
    public Switch backupSwitch;
    public Switch autoBackupSwitch;

    /**
     * A fragment needs a public no-argument constructor so the system can recreate it.
     */
    public SyncBackupFragment() {
    }

    /** The Google sign-in client asking for the email and the Drive app data folder. */
    public static SignInApiClient createSignInClient(Activity activity) {
        // Asks for the same FileHelper.AppDriveScopes scope that the Drive credential in
        // updateSignInState uses, plus the email shown in accountText.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope(FileHelper.AppDriveScopes))
                .build();
        return GoogleSignIn.getClient(activity, options);
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // The cast assumes the host Context is an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sign-in result comes back to ComponentHolder.g as an ActivityResult.
        apiClient = new SignInRequest();
        ComponentHolder resultCallback = new ComponentHolder(apiClient, 15);
        BaseFragment.ResultLauncher launcher = registerForActivityResult(null, (BaseFragment.ResultCallback) (resultCode, data) ->
                resultCallback.g(new ActivityResult(resultCode, data)));
        // apiClient's launch requests reach the registered launcher through this adapter; the
        // input must be an Intent, or the cast throws.
        apiClient.launcher = new ActivityResultLauncher() {
            @Override
            public void launch(Object input) {
                launcher.launch((Intent) input);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sync_backup, container, false);
        if (activity == null) {
            activity = getActivity();
        }
        if (PrefUtil.preferences == null) {
            // Opened here as well, in case this fragment is the first to need them.
            PrefUtil.preferences = activity.getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
        }
        analytics = FirebaseAnalytics.getInstance(activity);

        menuImage = rootView.findViewById(R.id.imgMenu);
        vectorImage = rootView.findViewById(R.id.imgVector);
        backupSwitch = rootView.findViewById(R.id.backup_switch);
        syncButtonLayout = rootView.findViewById(R.id.layoutSyncButton);
        signInButton = rootView.findViewById(R.id.btnGoogleSignIn);
        signInLayout = rootView.findViewById(R.id.layoutSignIn);
        accountText = rootView.findViewById(R.id.txtAccount);
        autoBackupSwitch = rootView.findViewById(R.id.switchAutoBackup);
        syncLayout = rootView.findViewById(R.id.layoutSync);
        checkingLayout = rootView.findViewById(R.id.layoutChecking);
        backupDataLayout = rootView.findViewById(R.id.layoutBackupData);
        deviceLayout = rootView.findViewById(R.id.layoutDevice);
        deviceText = rootView.findViewById(R.id.txtDevice);
        syncTimeText = rootView.findViewById(R.id.txtSyncTime);
        backupDoneImage = rootView.findViewById(R.id.imgBackupDone);
        backupLayout = rootView.findViewById(R.id.layoutBackup);
        backupButton = rootView.findViewById(R.id.btnBackup);
        restoreButton = rootView.findViewById(R.id.btnRestore);
        progressLayout = rootView.findViewById(R.id.layoutProgress);
        processingText = rootView.findViewById(R.id.txtProcessing);
        processCountText = rootView.findViewById(R.id.txtProcessCount);

        // Kinds 0 to 3 of ButtonClickListener are the menu, restore, backup and sign-in buttons,
        // in that order.
        menuImage.setOnClickListener(new ButtonClickListener(this, 0));
        restoreButton.setOnClickListener(new ButtonClickListener(this, 1));
        backupButton.setOnClickListener(new ButtonClickListener(this, 2));
        signInButton.setOnClickListener(new ButtonClickListener(this, 3));

        // Hears the same done broadcast that MainActivity listens for.
        LocalBroadcastManager.getInstance(activity).registerReceiver(resultReceiver,
                new IntentFilter(PrefUtil.backupRestoreDataDoneBroadCast));

        // Every view is looked up before this call, which reads all of them.
        updateSignInState();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both runnables are dropped so that neither runs against a destroyed fragment.
        handler.removeCallbacks(refreshTask);
        handler.removeCallbacks(timeoutTask);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(resultReceiver);
    }

    /** isAdded(). */
    public boolean isInitialized() {
        return isAdded();
    }

    /**
     * Shows the screen for the stored backup setting and the signed-in account. Signed in, the
     * Drive client and the helpers are built and the last backup is looked up.
     */
    public void updateSignInState() {
        // Backup counts as off when the setting was never stored.
        boolean backupOn = PrefUtil.preferences.getBoolean(PrefUtil.isBackUpEnable, false);
        GoogleSignInAccount account = GoogleSignInHelper.getSignedInAccount(activity);

        // The switches show the stored settings without acting on them.
        backupSwitch.setOnCheckedChangeListener(null);
        backupSwitch.setChecked(backupOn);
        backupSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, 1));
        autoBackupSwitch.setOnCheckedChangeListener(null);
        autoBackupSwitch.setChecked(PrefUtil.preferences.getBoolean(PrefUtil.isAutoBackup, false));
        autoBackupSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, 0));

        progressLayout.setVisibility(View.GONE);

        if (account != null) {
            // The credential is built for the same single scope the sign-in asked for, on the
            // signed-in account.
            credential = GoogleAccountCredential.usingOAuth2(activity,
                    Collections.singleton(FileHelper.AppDriveScopes));
            credential.setSelectedAccount(account.getAccount());
            // DriveEndpoint.apply receives the builder before build(), and both helpers share this
            // one Drive client.
            drive = DriveEndpoint.apply(new Drive.Builder(new NetHttpTransport(), new GsonFactory(), credential))
                    .setApplicationName(activity.getString(R.string.app_name)).build();
            backupHelper = new BackupHelper(drive, activity);
            restoreHelper = new RestoreHelper(drive, activity);
            accountText.setText(account.getEmail());
            menuImage.setVisibility(View.VISIBLE);
        } else {
            // When signed out, the client and helpers are dropped so no Drive call can use a
            // previous account.
            drive = null;
            backupHelper = null;
            restoreHelper = null;
            accountText.setText(R.string.dash);
            menuImage.setVisibility(View.GONE);
        }

        // Backup off: only the vector image shows, whatever the account.
        if (!backupOn) {
            backupLayout.setVisibility(View.GONE);
            signInButton.setVisibility(View.GONE);
            syncButtonLayout.setVisibility(View.GONE);
            syncLayout.setVisibility(View.GONE);
            deviceLayout.setVisibility(View.GONE);
            signInLayout.setVisibility(View.GONE);
            vectorImage.setVisibility(View.VISIBLE);
        } else if (account != null) {
            signInButton.setVisibility(View.GONE);
            syncButtonLayout.setVisibility(View.GONE);
            vectorImage.setVisibility(View.GONE);
            backupButton.setVisibility(View.VISIBLE);
            restoreButton.setVisibility(View.VISIBLE);
            backupLayout.setVisibility(View.VISIBLE);
            signInLayout.setVisibility(View.VISIBLE);
            syncLayout.setVisibility(View.VISIBLE);
            deviceLayout.setVisibility(View.VISIBLE);
        } else {
            // Backup on but signed out: the sign-in button and the image show, and nothing that
            // needs Drive.
            signInButton.setVisibility(View.VISIBLE);
            syncButtonLayout.setVisibility(View.VISIBLE);
            vectorImage.setVisibility(View.VISIBLE);
            backupButton.setVisibility(View.GONE);
            restoreButton.setVisibility(View.GONE);
            backupLayout.setVisibility(View.GONE);
            signInLayout.setVisibility(View.GONE);
            syncLayout.setVisibility(View.GONE);
            deviceLayout.setVisibility(View.GONE);
        }

        // The last backup is looked up off the UI thread; the views show "checking" meanwhile.
        checkingLayout.setVisibility(View.VISIBLE);
        backupDataLayout.setVisibility(View.GONE);
        // A timeout left from an earlier call is removed so it cannot end this lookup early.
        handler.removeCallbacks(timeoutTask);
        // CounterRunnable kind 0 runs later on the main thread, after this method and the view
        // setup have returned.
        handler.post(new CounterRunnable(this, 0));
    }
}
