/*
 * Settings screen for the app lock. It shows a create-password row or a change-password row, a
 * biometric switch, an auto-lock switch, and a banner ad for users who are not premium. onCreate
 * binds the views, logs a page view, makes sure PrefUtil.preferences is loaded, and routes the
 * three clickable views to one onClick. onResume runs each time the screen returns, for example
 * after a password was created, and refreshes the rows and switches from the stored preferences.
 * Both leaving by back and being destroyed write isAskForLock as false.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.BannerAdView;
import helpers.BundleHelper;

public class AutoLockActivity extends LocalizedActivity implements View.OnClickListener {
    public RelativeLayout createPasswordLayout,changePasswordLayout;

    public BannerAdView adView;

    public boolean adShown=false;

    public Switch biometricSwitch,autoLockSwitch;

    public LinearLayout  adViewContainer;


    public ImageView backButton;

    public FirebaseAnalytics analytics;

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. The back arrow and the two rows each return early, and any
        // other id is ignored.
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
            return;
        }
        // Logs an analytics event before starting the create screen, so the event is recorded even
        // if the launch fails.
        if (id == R.id.createpassword_layout) {

            Bundle params = BundleHelper.createBundle("Button", "Create Password");
            analytics.logEvent("ApplockSetting", params);

            startActivity(new Intent(this, CreatePasswordActivity.class));
            return;
        }
        // Only the change-password row reaches the code below. Any other id returns here without
        // logging.
        if (id != R.id.changePassword_layout) {
            return;
        }

        Bundle params = BundleHelper.createBundle("Button", "Change Password");
        analytics.logEvent("ApplockSetting", params);

        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_lock);

        createPasswordLayout = (RelativeLayout) findViewById(R.id.createpassword_layout);
        changePasswordLayout = (RelativeLayout) findViewById(R.id.changePassword_layout);
        this.biometricSwitch = (Switch) findViewById(R.id.blometric_switch);

        RelativeLayout applocklayout = (RelativeLayout) findViewById(R.id.applock_layout);
        this.autoLockSwitch = (Switch) findViewById(R.id.autolock_switch);
        this.backButton = (ImageView) findViewById(R.id.iv_back);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = BundleHelper.createBundle("PageView", "Applock Setting");
        analytics.logEvent("Details", params);

        // Load preferences if necessary
        if (PrefUtil.preferences == null) {
            PrefUtil.preferences = getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
        }

        adViewContainer = (LinearLayout) findViewById(R.id.ad_view_container);

        // The premium flag defaults to false, so a user with no stored flag gets the banner.
        if (!PrefUtil.preferences.getBoolean(PrefUtil.IS_PREMIUM_USER, false)) {

            // The ad view and its global layout listener are created only in this branch, so
            // premium users never add either one.
            adView = new BannerAdView(this);
            adViewContainer.addView(adView);

            adViewContainer.setVisibility(View.VISIBLE);

            ViewTreeObserver viewTreeObserver = adViewContainer.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new AdLayoutListener(this, 2));

        } else {
            adViewContainer.setVisibility(View.GONE);
        }
        this.createPasswordLayout.setOnClickListener(this);
        this.changePasswordLayout.setOnClickListener(this);
        this.backButton.setOnClickListener(this);

    }



    @Override
    public final void onBackPressed() {
        // The flag is written after super.onBackPressed. apply saves it asynchronously, and
        // onDestroy writes the same value again, so either way of leaving clears it.
        super.onBackPressed();

        if (PrefUtil.preferences == null) {
            PrefUtil.preferences = getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
        }
        PrefUtil.preferences.edit().putBoolean(PrefUtil.isAskForLock, false).apply();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (PrefUtil.preferences == null) {
            PrefUtil.preferences = getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
        }
        PrefUtil.preferences.edit().putBoolean(PrefUtil.isAskForLock, false).apply();

    }

    @Override
    public final void onResume() {
        super.onResume();

        // No null check is needed here, because onCreate always runs before onResume and loads the
        // preferences there when they are missing.
        String passwordNull = PrefUtil.preferences.getString(PrefUtil.Password, "");
        // Exactly one of the two rows is visible. An empty stored password, which is also the
        // default, means no password exists yet.
        if (passwordNull.equals("")) {
            createPasswordLayout.setVisibility(View.VISIBLE);
            changePasswordLayout.setVisibility(View.GONE);
        }
        else {
            createPasswordLayout.setVisibility(View.GONE);
            changePasswordLayout.setVisibility(View.VISIBLE);
        }


        // The listeners are attached after setChecked, so restoring the stored values does not
        // run them as a toggle would.
        this.autoLockSwitch.setOnCheckedChangeListener(null);
        this.biometricSwitch.setOnCheckedChangeListener(null);

        // The biometric switch follows isBioMetric and the auto-lock switch follows PrefUtil.lock,
        // and both default to off.
        biometricSwitch.setChecked(PrefUtil.preferences.getBoolean(PrefUtil.isBioMetric, false));
        autoLockSwitch.setChecked(PrefUtil.preferences.getBoolean(PrefUtil.lock, false));

        this.autoLockSwitch.setOnCheckedChangeListener(new AutoLockCheckedListener(this, 0));
        this.biometricSwitch.setOnCheckedChangeListener(new AutoLockCheckedListener(this, 1));
    }
}
