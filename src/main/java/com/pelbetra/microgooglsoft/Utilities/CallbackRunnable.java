package com.pelbetra.microgooglsoft.Utilities;

/**
 * The app's own small UI and background callbacks, merged into one Runnable; {@code kind} picks
 * the callback and {@code q} is its owner.
 */
public final class CallbackRunnable implements Runnable {
    public final Object q;
    public final int kind;

    public CallbackRunnable(Object owner, int kind) {
        this.q = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15: { // DialogButtonClickListener: delete the SecureElement, close the screen
                com.pelbetra.microgooglsoft.activitys.AuthenticateClickListener listener =
                        ((com.pelbetra.microgooglsoft.activitys.DialogButtonClickListener) q).instance;
                android.app.Activity activity = listener.activity;
                com.pelbetra.microgooglsoft.PasswordManger.SecureElementDatabase.createAndGet(activity)
                        .getSecureElementDao().delete((com.pelbetra.microgooglsoft.PasswordManger.security.SecureElement) listener.key);
                activity.runOnUiThread(activity::finish);
                break;
            }
            case 16: { // MainThreadTimerTask: auto-lock tick on MainActivity
                com.pelbetra.microgooglsoft.activitys.MainThreadTimerTask task =
                        (com.pelbetra.microgooglsoft.activitys.MainThreadTimerTask) q;
                android.content.SharedPreferences prefs = com.pelbetra.microgooglsoft.Utilities.PrefUtil.preferences;
                if (prefs == null) {
                    prefs = com.pelbetra.microgooglsoft.Utilities.PrefUtil.preferences = task.activity.getSharedPreferences(
                            com.pelbetra.microgooglsoft.Utilities.PrefUtil.sharedPrefName, android.content.Context.MODE_PRIVATE);
                }
                // The app stayed away for the lock delay: with the lock on, MainActivity asks for
                // the password when it comes back (inner screens clear the flag when they close).
                if (task.executed && prefs.getBoolean(com.pelbetra.microgooglsoft.Utilities.PrefUtil.lock, false)) {
                    prefs.edit().putBoolean(com.pelbetra.microgooglsoft.Utilities.PrefUtil.isAskForLock, true).commit();
                }
                break;
            }
            case 17: { // PremiumBillingListener: purchase acknowledged
                com.pelbetra.microgooglsoft.activitys.PremiumActivity premium =
                        ((com.pelbetra.microgooglsoft.activitys.PremiumBillingListener) q).premiumActivity;
                com.pelbetra.microgooglsoft.Utilities.PrefUtil.preferences.edit()
                        .putBoolean(com.pelbetra.microgooglsoft.Utilities.PrefUtil.IS_PREMIUM_USER, true).commit();
                // The app restarts to drop its ads; the dialog's only button closes it.
                android.app.Dialog restartDialog = new android.app.Dialog(premium);
                restartDialog.setContentView(com.pelbetra.microgooglsoft.R.layout.dialog_restart);
                restartDialog.setCancelable(false);
                restartDialog.findViewById(com.pelbetra.microgooglsoft.R.id.btnRestart)
                        .setOnClickListener(new com.pelbetra.microgooglsoft.activitys.ToolbarClickListener(this, 5));
                restartDialog.show();
                break;
            }
            case 18: { // PurchaseUpdateHandler: premium became active
                com.pelbetra.microgooglsoft.activitys.PremiumActivity premium =
                        (com.pelbetra.microgooglsoft.activitys.PremiumActivity)
                                ((http.ComponentHolder) ((dispatch.CallbackDispatcher) q).q).target;
                premium.continueText.setText(com.pelbetra.microgooglsoft.R.string.cancel_auto);
                premium.animationImage.setVisibility(android.view.View.GONE);
                break;
            }
            case 20: { // SplashActivity: after the delay, navigateNext
                com.pelbetra.microgooglsoft.activitys.SplashActivity splash =
                        (com.pelbetra.microgooglsoft.activitys.SplashActivity) q;
                if (!splash.isFinishing()) {
                    splash.navigateNext();
                }
                break;
            }
            case 22: // DeleteAllElementsClickListener: delete the selected entries
                // Every element was selected: the whole table goes.
                com.pelbetra.microgooglsoft.PasswordManger.SecureElementDatabase.getInstance()
                        .getSecureElementDao().deleteAll();
                break;
            case 23: { // PurchaseQueryListener: subscription state on the UI thread
                com.pelbetra.microgooglsoft.fragments.SettingsFragment settings =
                        ((com.pelbetra.microgooglsoft.fragments.SubscriptionQueryListener)
                                ((app.bridge.DelegatingHandler) q).wrapped).userPurchases;
                boolean premium = com.pelbetra.microgooglsoft.Utilities.PrefUtil.preferences
                        .getBoolean(com.pelbetra.microgooglsoft.Utilities.PrefUtil.IS_PREMIUM_USER, false);
                if (settings.managePremiumLayout != null && settings.goPremiumLayout != null) {
                    settings.managePremiumLayout.setVisibility(premium ? android.view.View.VISIBLE : android.view.View.GONE);
                    settings.goPremiumLayout.setVisibility(premium ? android.view.View.GONE : android.view.View.VISIBLE);
                }
                break;
            }
            case 24: { // SwitchChangeListener: delayed work
                // Backup is for premium users: the switch goes back off and the premium screen
                // opens.
                com.pelbetra.microgooglsoft.fragments.SwitchChangeListener listener =
                        (com.pelbetra.microgooglsoft.fragments.SwitchChangeListener) q;
                listener.fragment.backupSwitch.setChecked(false);
                listener.fragment.activity.startActivity(new android.content.Intent(listener.fragment.activity,
                        com.pelbetra.microgooglsoft.activitys.PremiumActivity.class));
                break;
            }
            default:
                break;
        }
    }
}
