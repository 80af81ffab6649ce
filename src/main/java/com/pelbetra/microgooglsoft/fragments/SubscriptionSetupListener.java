package com.pelbetra.microgooglsoft.fragments;

import android.widget.ScrollView;

import com.android.billingclient.api.BillingClientStateListener;
import billing.BillingResult;
import com.google.android.gms.internal.measurement.m3_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the product query and the purchase query once billing setup finishes. A disconnect does
 * nothing and nothing retries.
 */
public final class SubscriptionSetupListener implements BillingClientStateListener {
    public final AuthenticatorFragment fragment;

    public SubscriptionSetupListener(AuthenticatorFragment owner) {

        this.fragment = owner;


    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        // Both queries run only when result.b is 0. Any other value sends no callback at all.
        if (result.b == 0) {
            ScrollView scrollView = AuthenticatorFragment.mainScroll;

            List<String> products = new ArrayList<>();
            products.add("com.authenticator.monthlysub");

            o2.u_2 builder = new o2.u_2(0);
            builder.b = new ArrayList<>(products);
            builder.a = "subs";
            m3_2 productQueryParams = builder.a();

            fragment.billingClient.f(productQueryParams, new r7.c_2(fragment, 13));


            // Query the existing subscription purchases
            p8.c_2 purchaseCallback = new p8.c_2(this, 12);
            o2.a_2 builder1 = new o2.a_2(0);
            builder1.p = "subs";
            // Mode 0 makes PurchaseQueryListener treat the fragment as an AuthenticatorFragment
            // and the callback as a p8.c_2.
            fragment.billingClient.e(builder1.a(), new PurchaseQueryListener(fragment, purchaseCallback, 0));
        }
    }
    @Override
    public final void onBillingServiceDisconnected() {
    }
}
