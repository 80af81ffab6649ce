package com.pelbetra.microgooglsoft.fragments;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import billing.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.activitys.MainActivity;

import java.util.List;

/**
 * Purchase listener shared by two screens. Mode 0 casts fragment to AuthenticatorFragment and
 * callback to p8.c_2. Any other mode casts to SettingsFragment and r7.c_2. A wrong pairing throws
 * ClassCastException.
 */
public final class PurchaseQueryListener implements PurchasesResponseListener {
    public final int mode;
    public final Fragment fragment;
    public final Object callback;

    public PurchaseQueryListener(Fragment owner, final Object param2, final int param3)
    {
        this.mode = param3;
        this.fragment = owner;
        this.callback = param2;
    }

    @Override
    public final void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull List<Purchase> purchases) {
        final int mode = this.mode;
        Fragment fragment = this.fragment;
        final Object callback = this.callback;
        switch (mode)
        {
            case 0:
                    boolean hasActiveSubscription = false;
                    
                    // Purchases are scanned only when result.b is 0, so any other value reports
                    // false. A purchase counts when a() contains the product id and b() is 1. One
                    // match is enough, and an empty list stays false.
                    if (result.b == 0) {
                        for (Purchase purchase : purchases) {
                            if( purchase.a().contains("com.authenticator.monthlysub") && purchase.b() == 1)
                            {
                                hasActiveSubscription = true;
                                // A missing "acknowledged" key defaults to true, so only purchases
                                // explicitly marked unacknowledged get an acknowledge call.
                                if(!purchase.c.optBoolean("acknowledged", true))
                                {
                                    o2.d_2 billingClient = ((AuthenticatorFragment)fragment).billingClient;

                                    String purchaseToken = purchase.c();
                                    if(purchaseToken== null)
                                    {
                                        // Throwing here leaves the listener before the status
                                        // callback runs.
                                        throw new IllegalArgumentException("Purchase token must be set");
                                    }

                                    o2.b_2 acknowledgePurchaseParams = new o2.b_2((Object) null);
                                    acknowledgePurchaseParams.a = purchaseToken;
                                    o2.b_2 acknowledgePurchaseParams1 = acknowledgePurchaseParams;

                                    billingClient.a(acknowledgePurchaseParams1, new r7.c_2(this, 14));


                                }
                            }
                        }
                    }

                    // Callback with subscription status
                    ((p8.c_2) callback).q(hasActiveSubscription);
                    break;
            default:
            {
                boolean isSubscribed = false;
                // Same matching rules as mode 0, but the acknowledge call goes through the
                // SettingsFragment's billing client.
                if (result.b == 0) {
                    for (Purchase purchase : purchases) {
                        if (purchase.a().contains("com.authenticator.monthlysub") &&
                                purchase.b() == 1) {
                            isSubscribed = true;
                            if (!purchase.c.optBoolean("acknowledged", true)) {
                                o2.d_2 billingClient = ((SettingsFragment)fragment).billingClient;

                                String purchaseToken = purchase.c();
                                if (purchaseToken == null) {
                                    throw new IllegalArgumentException("Purchase token must be set");
                                }

                                o2.b_2 acknowledgePurchaseParams = new o2.b_2((Object) null);
                                acknowledgePurchaseParams.a= purchaseToken;
                                o2.b_2 acknowledgePurchaseParams1;
                                acknowledgePurchaseParams1 = acknowledgePurchaseParams;

                                billingClient.a(acknowledgePurchaseParams1, new j2.c_2(this, 17));
                            }
                        }
                    }
                }

                r7.c_2 resultCallback = (r7.c_2) callback;
                // When not subscribed, the product details query starts so the offer can be shown,
                // and IS_PREMIUM_USER is reset to false. PrefUtil.preferences must already be set.
                if(!isSubscribed)
                {
                    SettingsFragment settingsFragment = ((SettingsSubscriptionListener) resultCallback.q).fragment;
                    o2.r_2 productBuilder = new o2.r_2();
                    productBuilder.a = "com.authenticator.monthlysub";
                    productBuilder.b = "subs";
                    g7.h_2 productList = g7.e_2.k(productBuilder.a());
                    j2.c_2 paramsBuilder = new j2.c_2((Object) null);
                    paramsBuilder.t(productList);
                    o2.t_2 productDetailsParams = new o2.t_2(paramsBuilder);
                    settingsFragment.billingClient.d(productDetailsParams, new x1.f_2(settingsFragment, 12));
                    PrefUtil.preferences.edit().putBoolean(PrefUtil.IS_PREMIUM_USER,false).apply();

                }
                else {
                    // Writes true only when the flag is not already set, so an existing premium
                    // user causes no preference write.
                    if(!PrefUtil.preferences.getBoolean(PrefUtil.IS_PREMIUM_USER,false)) {
                        PrefUtil.preferences.edit().putBoolean(PrefUtil.IS_PREMIUM_USER, true).apply();

                    }
                }

                Activity mainActivity = MainActivity.instance;
                // The UI callback runs only while MainActivity.instance is set. Otherwise the
                // result persists only in preferences.
                if (mainActivity != null) {
                    mainActivity.runOnUiThread(new androidx.activity.d_2(resultCallback, 23));
                }
                break;
            }

        }
    }
}
