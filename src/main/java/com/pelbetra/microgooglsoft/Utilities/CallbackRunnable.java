/*
 * Runs one of several callbacks chosen by kind, casting owner, or an object reached through it, to
 * the screen that case needs. Kinds 15 and 22 delete from SecureElementDatabase, and kind 15
 * returns to the UI thread with runOnUiThread to finish its screen. Kinds 17, 18, 20, 23 and 24
 * change views or start screens, which Android allows only on the UI thread. A kind with no case
 * does nothing.
 */
package com.pelbetra.microgooglsoft.Utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.pelbetra.microgooglsoft.PasswordManger.SecureElementDatabase;
import com.pelbetra.microgooglsoft.PasswordManger.security.SecureElement;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.activitys.AuthenticateClickListener;
import com.pelbetra.microgooglsoft.activitys.DialogButtonClickListener;
import com.pelbetra.microgooglsoft.activitys.MainThreadTimerTask;
import com.pelbetra.microgooglsoft.activitys.PremiumActivity;
import com.pelbetra.microgooglsoft.activitys.PremiumBillingListener;
import com.pelbetra.microgooglsoft.activitys.SplashActivity;
import com.pelbetra.microgooglsoft.activitys.ToolbarClickListener;
import com.pelbetra.microgooglsoft.fragments.SettingsFragment;
import com.pelbetra.microgooglsoft.fragments.SubscriptionQueryListener;
import com.pelbetra.microgooglsoft.fragments.SwitchChangeListener;

import app.bridge.DelegatingHandler;
import dispatch.CallbackDispatcher;
import http.ComponentHolder;

/**
 * The app's own small UI and background callbacks, merged into one Runnable; {@code kind} picks
 * the callback and {@code owner} is the object it works for.
 */
public final class CallbackRunnable implements Runnable {
    /**
     * Cast per case; for kinds 18 and 23 the screen is reached through wrapper objects, so every
     * link in that chain must hold the expected type.
     */
    public final Object owner;
    public final int kind;

    public CallbackRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15: { // DialogButtonClickListener: delete the SecureElement, close the screen
                AuthenticateClickListener listener =
                        ((DialogButtonClickListener) owner).instance;
                Activity activity = listener.activity;
                // listener.key holds the element to delete; finish is posted only after the delete
                // has returned.
                SecureElementDatabase.createAndGet(activity)
                        .getSecureElementDao().delete((SecureElement) listener.key);
                activity.runOnUiThread(activity::finish);
                break;
            }
            case 16: { // MainThreadTimerTask: auto-lock tick on MainActivity
                MainThreadTimerTask task =
                        (MainThreadTimerTask) owner;
                SharedPreferences prefs = PrefUtil.preferences;
                // When preferences are not loaded yet, they are loaded once here and stored in
                // PrefUtil for later callers.
                if (prefs == null) {
                    prefs = PrefUtil.preferences = task.activity.getSharedPreferences(
                            PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
                }
                // The app stayed away for the lock delay: with the lock on, MainActivity asks for
                // the password when it comes back (inner screens clear the flag when they close).
                if (task.executed && prefs.getBoolean(PrefUtil.lock, false)) {
                    // commit rather than apply, so the flag is on disk before run returns.
                    prefs.edit().putBoolean(PrefUtil.isAskForLock, true).commit();
                }
                break;
            }
            case 17: { // PremiumBillingListener: purchase acknowledged
                PremiumActivity premium =
                        ((PremiumBillingListener) owner).premiumActivity;
                // The premium flag is committed before the restart dialog appears, so it is stored
                // however the dialog ends.
                PrefUtil.preferences.edit()
                        .putBoolean(PrefUtil.IS_PREMIUM_USER, true).commit();
                // The app restarts to drop its ads; the dialog's only button closes it.
                Dialog restartDialog = new Dialog(premium);
                restartDialog.setContentView(R.layout.dialog_restart);
                restartDialog.setCancelable(false);
                restartDialog.findViewById(R.id.btnRestart)
                        .setOnClickListener(new ToolbarClickListener(this, 5));
                restartDialog.show();
                break;
            }
            case 18: { // PurchaseUpdateHandler: premium became active
                PremiumActivity premium =
                        (PremiumActivity)
                                ((ComponentHolder) ((CallbackDispatcher) owner).owner).target;
                // The continue text changes to the cancel-auto string and the animation is hidden;
                // this case writes no premium flag.
                premium.continueText.setText(R.string.cancel_auto);
                premium.animationImage.setVisibility(View.GONE);
                break;
            }
            case 20: { // SplashActivity: after the delay, navigateNext
                SplashActivity splash =
                        (SplashActivity) owner;
                // The delay may end after the splash has already been closed, and navigation is
                // skipped then.
                if (!splash.isFinishing()) {
                    splash.navigateNext();
                }
                break;
            }
            case 22: // DeleteAllElementsClickListener: delete the selected entries
                // Every element was selected: the whole table goes.
                SecureElementDatabase.getInstance()
                        .getSecureElementDao().deleteAll();
                break;
            case 23: { // PurchaseQueryListener: subscription state on the UI thread
                SettingsFragment settings =
                        ((SubscriptionQueryListener)
                                ((DelegatingHandler) owner).wrapped).userPurchases;
                // Read from preferences on every run, so it reflects the flag that kind 17
                // commits.
                boolean premium = PrefUtil.preferences
                        .getBoolean(PrefUtil.IS_PREMIUM_USER, false);
                // If either layout is null, both updates are skipped, so the two layouts never get
                // out of step.
                if (settings.managePremiumLayout != null && settings.goPremiumLayout != null) {
                    settings.managePremiumLayout.setVisibility(premium ? View.VISIBLE : View.GONE);
                    settings.goPremiumLayout.setVisibility(premium ? View.GONE : View.VISIBLE);
                }
                break;
            }
            case 24: { // SwitchChangeListener: delayed work
                // Backup is for premium users: the switch goes back off and the premium screen
                // opens.
                SwitchChangeListener listener =
                        (SwitchChangeListener) owner;
                // The switch is unchecked before the premium screen opens, so it is already off
                // when the user comes back.
                listener.fragment.backupSwitch.setChecked(false);
                listener.fragment.activity.startActivity(new Intent(listener.fragment.activity,
                        PremiumActivity.class));
                break;
            }
            default:
                break;
        }
    }
}
