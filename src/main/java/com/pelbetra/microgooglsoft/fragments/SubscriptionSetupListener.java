/*
 * Reacts to billing setup for AuthenticatorFragment. When setup succeeds, it asks for the SKU
 * details of the monthly subscription and then for the user's existing subscription purchases,
 * both through the fragment's billingClient. SKU details go to DelegatingHandler mode 13.
 * Purchases go to PurchaseQueryListener mode 0, which reports the subscription status to a
 * SubscriptionStatusCallback. A disconnect is not handled, so nothing reconnects the client here.
 */
package com.pelbetra.microgooglsoft.fragments;

import android.widget.ScrollView;

import billing.BillingResult;
import billing.BillingSetupListener;
import billing.QueryParamsBuilder;
import com.android.billingclient.api.SkuDetailsParams;

import app.bridge.DelegatingHandler;

import java.util.ArrayList;
import java.util.List;

public final class SubscriptionSetupListener implements BillingSetupListener {
    /**
     * The owner whose billingClient runs the queries; it must be the client that started this
     * setup.
     */
    public final AuthenticatorFragment fragment;

    public SubscriptionSetupListener(AuthenticatorFragment owner) {

        this.fragment = owner;


    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        // Both queries run only when result.responseCode is 0. Any other value sends no callback at all.
        if (result.responseCode == 0) {
            ScrollView scrollView = AuthenticatorFragment.mainScroll;

            List<String> products = new ArrayList<>();
            products.add("com.authenticator.monthlysub");

            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            builder.setSkusList(new ArrayList<>(products));
            builder.setType("subs");
            SkuDetailsParams productQueryParams = builder.build();

            fragment.billingClient.querySkuDetails(productQueryParams, new DelegatingHandler(fragment, 13));


            // Query the existing subscription purchases
            SubscriptionStatusCallback purchaseCallback = new SubscriptionStatusCallback(this, 12);
            QueryParamsBuilder builder1 = new QueryParamsBuilder(0);
            builder1.productType = "subs";
            // Mode 0 makes PurchaseQueryListener treat the fragment as an AuthenticatorFragment
            // and the callback as a SubscriptionStatusCallback.
            fragment.billingClient.queryPurchases(builder1.build(), new PurchaseQueryListener(fragment, purchaseCallback, 0));
        }
    }
    @Override
    public final void onBillingServiceDisconnected() {
    }
}
