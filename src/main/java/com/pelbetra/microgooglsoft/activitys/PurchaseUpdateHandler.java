package com.pelbetra.microgooglsoft.activitys;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;

import java.util.Iterator;
import java.util.List;

public final class PurchaseUpdateHandler implements o2.p_2 {
    public final int id;
    public final d.o_2 instance;
    public final Object callback;

    public PurchaseUpdateHandler(d.o_2 obj, Object obj2, int i) {
        this.id = i;
        this.instance = obj;
        this.callback = obj2;
    }

    @Override
    public final void a(o2.j_2 billingResult, List list) {
        d.o_2 host = this.instance;
        Object callback = this.callback;
        boolean isActive = false;
        switch (this.id) {
            case 0:
                if (billingResult.b == 0) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Purchase purchase = (Purchase) it.next();
                        String purchaseId = "com.authenticator.monthlysub";
                        if (purchase.a().contains(purchaseId)) {
                            if (purchase.b() == 1) {
                                if (!purchase.c.optBoolean("acknowledged", true)) {
                                    o2.d_2 billingClient = ((PremiumActivity) host).billingClient;
                                    String purchaseToken = purchase.c();
                                    if (purchaseToken == null) {
                                        throw new IllegalArgumentException("Purchase token must be set");
                                    }
                                    o2.b_2 acknowledgeParams = new o2.b_2((Object) null);
                                    acknowledgeParams.a = purchaseToken;
                                    billingClient.a(acknowledgeParams, new r7.c_2(this, 11));
                                }
                                isActive = true;
                            }
                        }
                    }
                }
                x1.f_2 request = (x1.f_2) callback;
                if (!isActive) {
                    // No active subscription: query the subscription product details again
                    PremiumActivity premiumActivity = (PremiumActivity) ((j2.c_2) request.q).q;
                    o2.r_2 productBuilder = new o2.r_2();
                    productBuilder.a = "com.authenticator.monthlysub";
                    productBuilder.b = "subs";
                    g7.h_2 productList = g7.e_2.k(productBuilder.a());
                    j2.c_2 paramsBuilder = new j2.c_2((Object) null);
                    paramsBuilder.t(productList);
                    o2.t_2 queryProductDetailsParams = new o2.t_2(paramsBuilder);
                    PremiumBillingListener listener = new PremiumBillingListener(premiumActivity);
                    premiumActivity.billingClient.d(queryProductDetailsParams, listener);
                    PrefUtil.preferences.edit().putBoolean(PrefUtil.IS_PREMIUM_USER, false).apply();
                    Log.e("premium", "isServiceConnected == " + ((PremiumActivity) ((j2.c_2) request.q).q).billingReady);
                } else if (!PrefUtil.preferences.getBoolean(PrefUtil.IS_PREMIUM_USER, false)) {
                    PrefUtil.preferences.edit().putBoolean(PrefUtil.IS_PREMIUM_USER, true).apply();
                    Log.e("Subscription==", "Purchased Ok");
                    Activity mainActivity = MainActivity.instance;
                    if (mainActivity != null) {
                        mainActivity.runOnUiThread(new androidx.activity.d_2(request, 18));
                    }
                }
                return;
            default:
                if (billingResult.b == 0) {
                    Iterator it2 = list.iterator();
                    while (it2.hasNext()) {
                        Purchase purchase2 = (Purchase) it2.next();
                        String purchaseId2 = "com.authenticator.monthlysub";
                        if (purchase2.a().contains(purchaseId2)) {
                            if (purchase2.b() == 1) {
                                if (!(purchase2.c.optBoolean("acknowledged", true))) {
                                    o2.d_2 billingClient2 = ((SplashActivity) host).billingClient;
                                    String purchaseToken2 = purchase2.c();
                                    if (purchaseToken2 == null) {
                                        throw new IllegalArgumentException("Purchase token must be set");
                                    }
                                    o2.b_2 acknowledgeParams2 = new o2.b_2((Object) null);
                                    acknowledgeParams2.a = purchaseToken2;
                                    billingClient2.a(acknowledgeParams2, new j2.c_2(this, 14));
                                }
                                isActive = true;
                            }
                        }
                    }
                }
                ((p8.c_2) callback).q(isActive);
                return;
        }
    }
}
