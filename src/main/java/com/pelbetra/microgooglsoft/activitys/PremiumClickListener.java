/*
 * Handles clicks on `PremiumActivity`: type 0 on the premium layout and any other type, which
 * closes the screen. For a premium user, a type 0 click opens the Play Store subscriptions page.
 * Otherwise, and only after a 500 ms debounce, it launches the billing flow for the stored product
 * using its first offer's token. If billing is not ready or no product details have arrived yet,
 * it restarts the billing connection and shows a server-error toast.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import billing.BillingConnection;
import billing.BillingResult;
import billing.FlowParamsBuilder;
import billing.PricePhase;
import billing.ProductDetailsInfo;
import billing.ProductParams;
import billing.ProductParamsBuilder;
import billing.SubscriptionOffer;
import http.ComponentHolder;

public final class PremiumClickListener implements View.OnClickListener {

    public final int type;
    public final PremiumActivity activity;

    public PremiumClickListener(PremiumActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The premium branch is not debounced; only the purchase path below checks
                // `lastClickTime`.
                if (PrefUtil.preferences.getBoolean(PrefUtil.IS_PREMIUM_USER, false)) {
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/account/subscriptions"));
                    this.activity.startActivity(intent);
                } else if (SystemClock.elapsedRealtime() - this.activity.lastClickTime >= 500L) {
                    this.activity.lastClickTime = SystemClock.elapsedRealtime();

                    if (this.activity.billingReady) {
                        try {
                            if (this.activity.productDetails != null) {

                                ProductDetailsInfo currentProduct = this.activity.productDetails;
                                String priceText = ((PricePhase) ((SubscriptionOffer) currentProduct.offerDetails.get(0))
                                        .pricingPhases.phaseList.get(0)).formattedPrice;
                                Log.e("price", priceText);

                                final BillingConnection connection = this.activity.billingClient;
                                final PremiumActivity launchActivity = this.activity.activity;
                                final FlowParamsBuilder flowParamsBuilder = new FlowParamsBuilder();

                                final ProductParamsBuilder productParamsBuilder = new ProductParamsBuilder();
                                final ProductDetailsInfo product = this.activity.productDetails;
                                // `q` carries the product and `r` the offer token for
                                // `ProductParams`.
                                productParamsBuilder.q = product;

                                if (product.priceOffer() != null) {
                                    productParamsBuilder.r = product.priceOffer().token;
                                }

                                // Whatever `priceOffer()` supplied, `r` ends up as the first
                                // subscription offer's token, and that value is the one checked
                                // below.
                                final String offerToken = (String) (productParamsBuilder.r =
                                        ((SubscriptionOffer) this.activity.productDetails.offerDetails.get(0)).offerToken);

                                if (productParamsBuilder.q == null) {
                                    throw new NullPointerException(
                                            "ProductDetails is required for constructing ProductDetailsParams.");
                                }

                                // These exceptions are caught by the catch below, so a missing
                                // token only prints a stack trace and no flow is launched.
                                if (offerToken == null) {
                                    throw new NullPointerException(
                                            "offerToken is required for constructing ProductDetailsParams.");
                                }

                                final List<ProductParams> productParamsList = Collections.singletonList(new ProductParams(productParamsBuilder));
                                flowParamsBuilder.productParamsList = new ArrayList<>(productParamsList);
                                // The purchase outcome is delivered to
                                // `PremiumActivity.onPurchasesUpdated`, the listener given to this
                                // connection in `onResume`; the returned code is only logged.
                                final BillingResult launchResult = connection.launchBillingFlow(launchActivity, flowParamsBuilder.build());
                                final int responseCode = launchResult.responseCode;
                                Log.e("responseCode", responseCode + "==========>");
                            } else {
                                // Details have not arrived yet, so the connection is restarted in
                                // the hope that it fetches them, and the user is asked to retry.
                                final BillingConnection connection = this.activity.billingClient;
                                ComponentHolder listener = new ComponentHolder(this.activity, 12);
                                connection.startConnection(listener);
                                Toast.makeText(this.activity.activity, R.string.server_error,
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Billing is not ready, so the same reconnect-and-toast path is taken.
                        BillingConnection billingClient = this.activity.billingClient;
                        ComponentHolder listener = new ComponentHolder(this.activity, 12);
                        billingClient.startConnection(listener);
                        Toast.makeText(this.activity.activity, R.string.server_error, Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            // Any type other than 0, as used for the back button, closes the screen.
            default:
                this.activity.finish();
                return;
        }

    }
}
