/*
 * Runs the main screen and the app lock around it. Leaving the app, meaning onStop with no lock
 * screen or child screen in front, starts a Timer whose task fires after the stored lock delay.
 * Coming back in onResume cancels that timer and, if the lock is on and isAskForLock is set, opens
 * AuthenticateActivity for a result. A failed or cancelled unlock sets isAskForLock again and
 * closes the task. lockShowing and screenOpened keep the lock screen and other screens from
 * starting the timer themselves. The static fields let receivers and watchers reach the live
 * activity and the code list.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.fragments.AuthenticatorFragment;
import com.pelbetra.microgooglsoft.fragments.PasswordManagerFragment;
import com.pelbetra.microgooglsoft.fragments.SettingsFragment;
import com.pelbetra.microgooglsoft.fragments.SyncBackupFragment;

import java.util.Timer;

import ads.BannerAdView;
import ads.BannerSize;
import ads.LoadRequest;
import app.list.EntryCardAdapter;
import http.ComponentHolder;

/**
 * The main screen: hosts the authenticator, password manager, settings and backup fragments in
 * R.id.framelayout behind a bottom navigation, opens on the authenticator, asks before exiting,
 * shows a banner to users who are not premium, and runs the app lock's timer.
 */
public class MainActivity extends LocalizedActivity {

    /** Request code of the lock screen (AuthenticateActivity). */
    public static final int AUTHENTICATE_REQUEST = 101;

    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this object. A newer
     * instance created before the old one is destroyed therefore keeps its reference.
     */
    public static MainActivity instance;
    public static EntryCardAdapter entryAdapter;
    public static EntryCardAdapter keyManager;
    public static boolean keepAuthenticatorTab = false;

    public Dialog exitDialog;
    public LinearLayout adViewContainer;
    public BannerAdView adView;
    public BottomNavigationView bottomNavigationView;
    public Timer lockTimer;
    public MainThreadTimerTask lockTask;
    public BackupDoneReceiver backupDoneReceiver;
    public ActivityHolder activityHolder;
    /** True while the lock screen this activity opened is up. */
    public boolean lockShowing = false;
    /** True while a screen opened from this one is in front: the app has not left. */
    public boolean screenOpened = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // The preferences are static and shared: whichever screen starts first opens them, and
        // every read below needs them non-null.
        if (PrefUtil.preferences == null)
            PrefUtil.preferences = getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
        // The splash screen is over once the main screen is up; app-open ads may show again.
        PrefUtil.isSplashShow = false;
        setContentView(R.layout.activity_main);
        activityHolder = new ActivityHolder(this);

        adViewContainer = findViewById(R.id.ad_view_container);
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
        // After a recreation the fragment manager restores the shown fragment itself; replacing it
        // here would jump back to the authenticator tab.
        if (savedInstanceState == null) {
            showTab(R.id.navigation_authenticator);
        }

        buildExitDialog();

        backupDoneReceiver = new BackupDoneReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(backupDoneReceiver,
                new IntentFilter(PrefUtil.backupRestoreDataDoneBroadCast));

        // The flag is read only at creation, so a subscription found later changes the banner only
        // when the activity is created again.
        if (!PrefUtil.preferences.getBoolean(PrefUtil.IS_PREMIUM_USER, false)) {
            loadBanner();
        } else {
            adViewContainer.setVisibility(View.GONE);
        }
    }

    /** Puts the fragment of a bottom navigation item into R.id.framelayout. */
    public void showTab(int itemId) {
        Fragment fragment;
        if (itemId == R.id.navigation_password) {
            fragment = new PasswordManagerFragment();
        } else if (itemId == R.id.navigation_settings) {
            fragment = new SettingsFragment();
        } else if (itemId == R.id.guideline) {
            fragment = new SyncBackupFragment();
        } else {
            // Any other id, including the authenticator item's, falls back to the authenticator
            // list.
            fragment = new AuthenticatorFragment();
        }
        // Pushed screens such as the scanner are cleared first. This keeps the new tab from
        // showing under them, and means back on a tab always reaches the exit dialog.
        getSupportFragmentManager().popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, fragment).commit();
    }

    public void buildExitDialog() {
        exitDialog = new Dialog(this);
        exitDialog.setContentView(R.layout.exit_dialog);
        if (exitDialog.getWindow() != null) {
            exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The transparent window background lets the layout's own shape show, and the width
            // fills the screen.
            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView yes = exitDialog.findViewById(R.id.btnExitYes);
        TextView no = exitDialog.findViewById(R.id.btnExitNo);
        // One listener class serves both buttons: kind 0 is Yes and kind 1 is No.
        yes.setOnClickListener(new DialogActionListener(this, 0));
        no.setOnClickListener(new DialogActionListener(this, 1));
    }

    public void loadBanner() {
        adView = new BannerAdView(this);
        adViewContainer.addView(adView);
        adView.setAdUnitId(getString(R.string.main_banner));
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        // The ad width is in dp. For example, 1080 px at density 2.625 gives 411.4, and the cast
        // drops the fraction to 411.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        adView.setAdSize(BannerSize.forWidth(this, adWidth));
        adView.setAdListener(new AdEventListener(this, 5));
        adView.a(new LoadRequest(new ComponentHolder(26)));
    }

    @Override
    public void onBackPressed() {
        // A pushed screen (the scanner) goes back first; on a tab, back asks to exit.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        exitDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back in front, so no child screen is open any more; a lock tick that has not fired yet
        // is dropped.
        screenOpened = false;
        cancelLockTimer();
        if (PrefUtil.preferences.getBoolean(PrefUtil.lock, false)
                && PrefUtil.preferences.getBoolean(PrefUtil.isAskForLock, false)) {
            openLockScreen();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // No timer runs while finishing, while the lock screen covers this one, or while a screen
        // opened from here is in front, since the app is still in use.
        if (!isFinishing() && !lockShowing && !screenOpened) {
            startLockTimer();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Every screen this activity or its fragments open goes through here.
        screenOpened = true;
        super.startActivityForResult(intent, requestCode, options);
    }

    /** Schedules the lock tick (MainThreadTimerTask, CallbackRunnable case 16) after the stored lock delay. */
    public void startLockTimer() {
        if (PrefUtil.preferences == null || !PrefUtil.preferences.getBoolean(PrefUtil.lock, false)) {
            return;
        }
        // Cancelling first keeps at most one timer pending.
        cancelLockTimer();
        // lockTime is a delay in milliseconds for Timer.schedule. A missing value counts as 0 and
        // a negative one is clamped to 0, so in both cases the task fires at once.
        long delay = PrefUtil.preferences.getLong(PrefUtil.lockTime, 0);
        lockTimer = new Timer();
        lockTask = new MainThreadTimerTask(this);
        lockTimer.schedule(lockTask, Math.max(0, delay));
    }

    public void cancelLockTimer() {
        if (lockTask != null) {
            // Timer.cancel also ends the timer's background thread, and the nulls make a second
            // cancel a no-op.
            lockTask.cancel();
            lockTask = null;
        }
        if (lockTimer != null) {
            lockTimer.cancel();
            lockTimer = null;
        }
    }

    /** Shows the lock screen; the lock is asked again only after the next lock tick or exit. */
    public void openLockScreen() {
        // Cleared before the lock screen opens, so the onResume that follows its result does not
        // open it again.
        PrefUtil.preferences.edit().putBoolean(PrefUtil.isAskForLock, false).apply();
        // Keeps the onStop this activity gets under the lock screen from starting a timer.
        lockShowing = true;
        startActivityForResult(new Intent(this, AuthenticateActivity.class), AUTHENTICATE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AUTHENTICATE_REQUEST) {
            lockShowing = false;
        }
        if (requestCode == AUTHENTICATE_REQUEST && resultCode != RESULT_OK) {
            // Not unlocked: the main screen stays closed.
            PrefUtil.preferences.edit().putBoolean(PrefUtil.isAskForLock, true).apply();
            // finishAffinity closes this activity and every activity below it in the task.
            finishAffinity();
        }
    }

    @Override
    public void onDestroy() {
        cancelLockTimer();
        if (backupDoneReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(backupDoneReceiver);
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            // A dialog still showing when its activity is destroyed would leak its window.
            exitDialog.dismiss();
        }
        super.onDestroy();
        if (instance == this)
            instance = null;
    }
}
