package com.pelbetra.microgooglsoft.fragments;

import app.bridge.DelegatingHandler;
import com.google.android.gms.internal.measurement.m3_2;

import java.util.ArrayList;
import java.util.List;

    /**
     * Billing listener for SettingsFragment. Only r does work; k and s have empty bodies.
     */
    public final class SubscriptionQueryListener implements o2.e_2, o2.q {
    public final SettingsFragment userPurchases;

    public final void k(o2.j_2 billingResult, List list) {
    }

    public final void s() {
    }

    public SubscriptionQueryListener(SettingsFragment settingsFragment) {
        this.userPurchases = settingsFragment;
    }

        /**
         * Nothing is requested unless b is 0. Otherwise two independent queries start: product
         * details for the monthly subscription, answered through DelegatingHandler tag 16, and
         * existing "subs" purchases, answered through PurchaseQueryListener wrapping tag 15. This
         * code fixes no order between their answers.
         */
        public final void r(o2.j_2 billingResult) {
            if (billingResult.b == 0) {
                int defaultValue = SettingsFragment.DEFAULT_VALUE;
                SettingsFragment settingsFragment = userPurchases;
                List<String> skuList = new ArrayList<>();
                skuList.add("com.authenticator.monthlysub");
                o2.u_2 params = new o2.u_2(0);
                params.b = new ArrayList(skuList);
                params.a = "subs";
                m3_2 queryProducts = params.a();
                o2.d_2 billingClient = settingsFragment.billingClient;
                DelegatingHandler result = new DelegatingHandler(settingsFragment, 16);
                billingClient.f(queryProducts, result);
                DelegatingHandler subcriptionStatus = new DelegatingHandler(this, 15);
                o2.d_2 billingClient2 = settingsFragment.billingClient;
                o2.a_2 params2 = new o2.a_2(0);
                params2.p = "subs";
                billingClient2.e(params2.a(), new PurchaseQueryListener(settingsFragment, subcriptionStatus, 1));
            }
        }
}
