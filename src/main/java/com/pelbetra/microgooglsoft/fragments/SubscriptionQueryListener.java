package com.pelbetra.microgooglsoft.fragments;

import app.bridge.DelegatingHandler;
import billing.BillingConnection;
import billing.BillingResult;
import billing.BillingSetupListener;
import billing.PurchasesUpdateListener;
import billing.QueryParamsBuilder;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

    /**
     * Billing listener for SettingsFragment. Only onBillingSetupFinished does work; the other two have empty bodies.
     */
    public final class SubscriptionQueryListener implements PurchasesUpdateListener, BillingSetupListener {
    public final SettingsFragment userPurchases;

    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
    }

    public final void onBillingServiceDisconnected() {
    }

    public SubscriptionQueryListener(SettingsFragment settingsFragment) {
        this.userPurchases = settingsFragment;
    }

        /**
         * Nothing is requested unless responseCode is 0. Otherwise two independent queries start: product
         * details for the monthly subscription, answered through DelegatingHandler tag 16, and
         * existing "subs" purchases, answered through PurchaseQueryListener wrapping tag 15. This
         * code fixes no order between their answers.
         */
        public final void onBillingSetupFinished(BillingResult billingResult) {
            if (billingResult.responseCode == 0) {
                int defaultValue = SettingsFragment.DEFAULT_VALUE;
                SettingsFragment settingsFragment = userPurchases;
                List<String> skuList = new ArrayList<>();
                skuList.add("com.authenticator.monthlysub");
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(new ArrayList(skuList));
                params.setType("subs");
                SkuDetailsParams queryProducts = params.build();
                BillingConnection billingClient = settingsFragment.billingClient;
                DelegatingHandler result = new DelegatingHandler(settingsFragment, 16);
                billingClient.querySkuDetails(queryProducts, result);
                DelegatingHandler subcriptionStatus = new DelegatingHandler(this, 15);
                BillingConnection billingClient2 = settingsFragment.billingClient;
                QueryParamsBuilder params2 = new QueryParamsBuilder(0);
                params2.productType = "subs";
                billingClient2.queryPurchases(params2.build(), new PurchaseQueryListener(settingsFragment, subcriptionStatus, 1));
            }
        }
}
