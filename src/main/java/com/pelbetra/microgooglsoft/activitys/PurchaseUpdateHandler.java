/*
 * Processes the purchases returned by a billing query, in one of two modes chosen by id. Both
 * modes scan the list only when the response code is 0. They count a purchase of the monthly
 * subscription product in state 1 as active, and acknowledge any such purchase not yet
 * acknowledged. Mode 0 belongs to PremiumActivity and updates the IS_PREMIUM_USER preference,
 * re-querying product details when nothing is active. Any other id belongs to SplashActivity and
 * only reports the result to a SubscriptionStatusCallback.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.pelbetra.microgooglsoft.Utilities.CallbackRunnable;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.fragments.SubscriptionStatusCallback;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.bridge.DelegatingHandler;
import billing.AcknowledgeParams;
import billing.BillingConnection;
import billing.BillingResult;
import billing.ProductBuilder;
import billing.QueryProductDetailsParams;
import dispatch.CallbackDispatcher;
import http.ComponentHolder;

public final class PurchaseUpdateHandler implements PurchasesResponseListener {
    public final int id;
    public final AppCompatActivity instance;
    /**
     * Its type depends on id: a CallbackDispatcher for mode 0 and a SubscriptionStatusCallback
     * otherwise.
     */
    public final Object callback;

    public PurchaseUpdateHandler(AppCompatActivity obj, Object obj2, int i) {
        this.id = i;
        this.instance = obj;
        this.callback = obj2;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        AppCompatActivity host = this.instance;
        Object callback = this.callback;
        // Starts false and becomes true if any matching purchase is in state 1, so a non-zero
        // response code or an empty list reports no subscription.
        boolean isActive = false;
        switch (this.id) {
            case 0:
                if (billingResult.responseCode == 0) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Purchase purchase = (Purchase) it.next();
                        String purchaseId = "com.authenticator.monthlysub";
                        // Purchases for other products, or in any other state, are skipped and do
                        // not affect the result.
                        if (purchase.getProducts().contains(purchaseId)) {
                            if (purchase.getPurchaseState() == 1) {
                                // The acknowledgement reports through a DelegatingHandler; the
                                // purchase counts as active at once, whether or not it needed
                                // acknowledging.
                                if (!purchase.isAcknowledged()) {
                                    BillingConnection billingClient = ((PremiumActivity) host).billingClient;
                                    String purchaseToken = purchase.getPurchaseToken();
                                    // A null token ends the whole scan with an
                                    // IllegalArgumentException before any acknowledgement is
                                    // requested for that purchase.
                                    if (purchaseToken == null) {
                                        throw new IllegalArgumentException("Purchase token must be set");
                                    }
                                    AcknowledgeParams acknowledgeParams = new AcknowledgeParams((Object) null);
                                    acknowledgeParams.purchaseToken = purchaseToken;
                                    billingClient.acknowledgePurchase(acknowledgeParams, new DelegatingHandler(this, 11));
                                }
                                isActive = true;
                            }
                        }
                    }
                }
                CallbackDispatcher request = (CallbackDispatcher) callback;
                // Example: a response code of 0 with only a purchase of another product leaves
                // isActive false. The product details are then queried again and IS_PREMIUM_USER
                // is set to false.
                if (!isActive) {
                    // No active subscription: query the subscription product details again
                    PremiumActivity premiumActivity = (PremiumActivity) ((ComponentHolder) request.owner).target;
                    ProductBuilder productBuilder = new ProductBuilder();
                    productBuilder.productId = "com.authenticator.monthlysub";
                    productBuilder.productType = "subs";
                    List productList = Collections.singletonList(productBuilder.build());
                    ComponentHolder paramsBuilder = new ComponentHolder((Object) null);
                    paramsBuilder.setLinks(productList);
                    QueryProductDetailsParams queryProductDetailsParams = new QueryProductDetailsParams(paramsBuilder);
                    PremiumBillingListener listener = new PremiumBillingListener(premiumActivity);
                    // The PremiumActivity comes from the dispatcher's owner rather than from the
                    // host field, and PremiumBillingListener receives the details response.
                    premiumActivity.billingClient.queryProductDetails(queryProductDetailsParams, listener);
                    PrefUtil.preferences.edit().putBoolean(PrefUtil.IS_PREMIUM_USER, false).apply();
                    Log.e("premium", "isServiceConnected == " + ((PremiumActivity) ((ComponentHolder) request.owner).target).billingReady);
                } else if (!PrefUtil.preferences.getBoolean(PrefUtil.IS_PREMIUM_USER, false)) {
                    // The preference is switched to true only on a change, so the MainActivity
                    // callback runs once per transition rather than on every query.
                    PrefUtil.preferences.edit().putBoolean(PrefUtil.IS_PREMIUM_USER, true).apply();
                    Log.e("Subscription==", "Purchased Ok");
                    Activity mainActivity = MainActivity.instance;
                    // Without a live MainActivity instance the preference is still updated, but
                    // the callback with code 18 is not run.
                    if (mainActivity != null) {
                        mainActivity.runOnUiThread(new CallbackRunnable(request, 18));
                    }
                }
                return;
            default:
                // Unlike mode 0, nothing is written to preferences here; the outcome is only
                // passed to onStatus after the scan.
                if (billingResult.responseCode == 0) {
                    Iterator it2 = list.iterator();
                    while (it2.hasNext()) {
                        Purchase purchase2 = (Purchase) it2.next();
                        String purchaseId2 = "com.authenticator.monthlysub";
                        if (purchase2.getProducts().contains(purchaseId2)) {
                            if (purchase2.getPurchaseState() == 1) {
                                if (!(purchase2.isAcknowledged())) {
                                    BillingConnection billingClient2 = ((SplashActivity) host).billingClient;
                                    String purchaseToken2 = purchase2.getPurchaseToken();
                                    if (purchaseToken2 == null) {
                                        throw new IllegalArgumentException("Purchase token must be set");
                                    }
                                    AcknowledgeParams acknowledgeParams2 = new AcknowledgeParams((Object) null);
                                    acknowledgeParams2.purchaseToken = purchaseToken2;
                                    // Here the acknowledgement reports to a ComponentHolder with
                                    // code 14 instead of a DelegatingHandler.
                                    billingClient2.acknowledgePurchase(acknowledgeParams2, new ComponentHolder(this, 14));
                                }
                                isActive = true;
                            }
                        }
                    }
                }
                ((SubscriptionStatusCallback) callback).onStatus(isActive);
                return;
        }
    }
}
