/*
 * Launch screen. It opens the shared preferences and starts a billing connection whose setup
 * result goes to `BillingSetupFinishedListener` 11. It schedules `CallbackRunnable` 20 to run
 * after 2 seconds and marks `isSplashShow`. `navigateNext` opens the language screen until
 * `isFirstTimeLanguage` is true, and the main screen after that, then finishes the splash.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.CallbackRunnable;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import signin.SignInRequest;

import base.BaseActivity;
import billing.BillingConnection;
import http.ComponentHolder;
import listeners.BillingSetupFinishedListener;

public class SplashActivity extends BaseActivity {
    public static final int START_STEP = 0;
    public BillingConnection billingClient;
    public SignInRequest helper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        if (PrefUtil.preferences == null) {
            PrefUtil.preferences = this.getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
        }

        // A billing setup failure is only printed, so the delayed step is still scheduled below.
        try {
            ComponentHolder purchasesUpdateListener = new ComponentHolder(this, 13);
            this.billingClient = new BillingConnection(this, purchasesUpdateListener);
            BillingSetupFinishedListener setupListener = new BillingSetupFinishedListener(this, 11);
            this.billingClient.startConnection(setupListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The no-argument `Handler` uses the current thread's looper, the main thread in
        // `onCreate`, so the delayed task runs there.
        Handler handler = new Handler();
        handler.postDelayed(new CallbackRunnable(this, 20), 2000L);
        PrefUtil.isSplashShow = true;
    }


    public final void navigateNext() {
        Intent intent;
        // Missing or false `isFirstTimeLanguage` sends the user to language selection.
        if (!PrefUtil.preferences.getBoolean(PrefUtil.isFirstTimeLanguage, false)) {
            intent = new Intent(this, LanguageActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so back from the next screen does not
        // return here.
        finish();
    }
}
