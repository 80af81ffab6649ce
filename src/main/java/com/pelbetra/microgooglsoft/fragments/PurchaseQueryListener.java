/*
 * Handles the result of a subscription purchase query for one of two screens, chosen by mode. Each
 * mode looks for a purchased monthly subscription and acknowledges any match not yet acknowledged,
 * through the billing client held by the owning fragment. Mode 0 only reports the found status to
 * its SubscriptionStatusCallback. The other mode also keeps PrefUtil's premium flag in step: when
 * there is no subscription it clears the flag and asks for product details for the
 * SettingsFragment. It then posts a CallbackRunnable for the DelegatingHandler to the UI thread of
 * MainActivity.instance. In both modes a matching purchase with a null token throws before the
 * status is reported.
 */
package com.pelbetra.microgooglsoft.fragments;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import billing.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.pelbetra.microgooglsoft.Utilities.CallbackRunnable;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.activitys.MainActivity;

import java.util.Collections;
import java.util.List;

import app.bridge.DelegatingHandler;
import billing.AcknowledgeParams;
import billing.BillingConnection;
import billing.ProductBuilder;
import billing.QueryProductDetailsParams;
import dispatch.CallbackDispatcher;
import http.ComponentHolder;

/**
 * Purchase listener shared by two screens. Mode 0 casts fragment to AuthenticatorFragment and
 * callback to SubscriptionStatusCallback. Any other mode casts to SettingsFragment and DelegatingHandler. A wrong pairing throws
 * ClassCastException.
 */
public final class PurchaseQueryListener implements PurchasesResponseListener {
    /**
     * Picks the branch in onQueryPurchasesResponse and the casts applied to fragment and callback.
     */
    public final int mode;
    public final Fragment fragment;
    /**
     * Held as Object and cast per mode when the response arrives.
     */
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
                    
                    // Purchases are scanned only when result.responseCode is 0, so any other value reports
                    // false. A purchase counts when getProducts() contains the product id and getPurchaseState() is 1. One
                    // match is enough, and an empty list stays false.
                    if (result.responseCode == 0) {
                        for (Purchase purchase : purchases) {
                            if( purchase.getProducts().contains("com.authenticator.monthlysub") && purchase.getPurchaseState() == 1)
                            {
                                hasActiveSubscription = true;
                                // Acknowledgement goes through the fragment's current
                                // billingClient, so onPause must not have ended it before this
                                // callback runs.
                                if(!purchase.isAcknowledged())
                                {
                                    BillingConnection billingClient = ((AuthenticatorFragment)fragment).billingClient;

                                    String purchaseToken = purchase.getPurchaseToken();
                                    if(purchaseToken== null)
                                    {
                                        throw new IllegalArgumentException("Purchase token must be set");
                                    }

                                    // The null argument is passed straight to AcknowledgeParams;
                                    // only purchaseToken is filled in before use.
                                    AcknowledgeParams acknowledgePurchaseParams = new AcknowledgeParams((Object) null);
                                    acknowledgePurchaseParams.purchaseToken = purchaseToken;
                                    AcknowledgeParams acknowledgePurchaseParams1 = acknowledgePurchaseParams;

                                    // DelegatingHandler mode 14 receives the acknowledgement
                                    // result; the status callback below does not wait for it.
                                    billingClient.acknowledgePurchase(acknowledgePurchaseParams1, new DelegatingHandler(this, 14));


                                }
                            }
                        }
                    }

                    // Callback with subscription status
                    ((SubscriptionStatusCallback) callback).onStatus(hasActiveSubscription);
                    break;
            default:
            {
                // Same scan as mode 0: response code 0, product id present, purchase state 1, and
                // one match is enough.
                boolean isSubscribed = false;
                if (result.responseCode == 0) {
                    for (Purchase purchase : purchases) {
                        if (purchase.getProducts().contains("com.authenticator.monthlysub") &&
                                purchase.getPurchaseState() == 1) {
                            isSubscribed = true;
                            if (!purchase.isAcknowledged()) {
                                BillingConnection billingClient = ((SettingsFragment)fragment).billingClient;

                                String purchaseToken = purchase.getPurchaseToken();
                                if (purchaseToken == null) {
                                    throw new IllegalArgumentException("Purchase token must be set");
                                }

                                AcknowledgeParams acknowledgePurchaseParams = new AcknowledgeParams((Object) null);
                                acknowledgePurchaseParams.purchaseToken= purchaseToken;
                                AcknowledgeParams acknowledgePurchaseParams1;
                                acknowledgePurchaseParams1 = acknowledgePurchaseParams;

                                // Here the acknowledgement result goes to ComponentHolder mode 17.
                                billingClient.acknowledgePurchase(acknowledgePurchaseParams1, new ComponentHolder(this, 17));
                            }
                        }
                    }
                }

                // The callback must be a DelegatingHandler, and for the no-subscription path its
                // wrapped object must be a SubscriptionQueryListener.
                DelegatingHandler resultCallback = (DelegatingHandler) callback;
                // With no active subscription, the details of the monthly "subs" product are
                // queried for the SettingsFragment, and CallbackDispatcher mode 12 receives them.
                if(!isSubscribed)
                {
                    SettingsFragment settingsFragment = ((SubscriptionQueryListener) resultCallback.wrapped).userPurchases;
                    ProductBuilder productBuilder = new ProductBuilder();
                    productBuilder.productId = "com.authenticator.monthlysub";
                    productBuilder.productType = "subs";
                    List productList = Collections.singletonList(productBuilder.build());
                    ComponentHolder paramsBuilder = new ComponentHolder((Object) null);
                    paramsBuilder.setLinks(productList);
                    QueryProductDetailsParams productDetailsParams = new QueryProductDetailsParams(paramsBuilder);
                    settingsFragment.billingClient.queryProductDetails(productDetailsParams, new CallbackDispatcher(settingsFragment, 12));
                    // PrefUtil.preferences must already be loaded here; in both branches it is
                    // read or written without a null check.
                    PrefUtil.preferences.edit().putBoolean(PrefUtil.IS_PREMIUM_USER,false).apply();

                }
                else {
                    // The flag is written only when it changes from false to true, which avoids a
                    // needless edit.
                    if(!PrefUtil.preferences.getBoolean(PrefUtil.IS_PREMIUM_USER,false)) {
                        PrefUtil.preferences.edit().putBoolean(PrefUtil.IS_PREMIUM_USER, true).apply();

                    }
                }

                Activity mainActivity = MainActivity.instance;
                // With no MainActivity instance the result callback is not run at all.
                if (mainActivity != null) {
                    mainActivity.runOnUiThread(new CallbackRunnable(resultCallback, 23));
                }
                break;
            }

        }
    }
}
