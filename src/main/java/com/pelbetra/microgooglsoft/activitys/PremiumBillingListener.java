/*
 * Handles two billing callbacks for `PremiumActivity`. Product detail responses store the monthly
 * subscription on the activity, cache its first price phase in preferences and show it in a toast.
 * Acknowledgement results post `CallbackRunnable` 17 to the UI thread on success, and otherwise
 * clear the premium flag.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.widget.Toast;

import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.CallbackRunnable;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;

import java.util.ArrayList;

import billing.BillingResult;
import billing.PriceOffer;
import billing.PricePhase;
import billing.ProductDetailsInfo;
import billing.ProductDetailsListener;
import billing.ResultCallback;
import billing.SubscriptionOffer;

public final class PremiumBillingListener implements ResultCallback, ProductDetailsListener {

    public final PremiumActivity premiumActivity;

    public PremiumBillingListener(PremiumActivity activity) {
        this.premiumActivity = activity;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, ArrayList productDetailsList) {
        int responseCode = billingResult.responseCode;
        if (responseCode == 0) {
            // Every returned product is examined, but only the one with the monthly subscription
            // id is kept; with several matches, the last one wins.
            for (ProductDetailsInfo product : (ArrayList<ProductDetailsInfo>) productDetailsList) {
                String productId = product.productId;
                PriceOffer priceOffer = product.priceOffer();

                if ("com.authenticator.monthlysub".equals(productId)) {
                    premiumActivity.productDetails = product;

                    ProductDetailsInfo currentProduct = premiumActivity.productDetails;
                    // Takes the first offer's first pricing phase; an empty offer or phase list
                    // throws here.
                    String priceText = ((PricePhase) ((SubscriptionOffer) currentProduct.offerDetails.get(0))
                            .pricingPhases.phaseList.get(0)).formattedPrice;

                    // The synchronous commit makes the price available to the next
                    // `PremiumActivity.onResume`.
                    PrefUtil.preferences.edit().putString(PrefUtil.PRODUCT_PRICE, priceText).commit();
                    Toast.makeText(premiumActivity.activity, premiumActivity.getString(R.string.product_price) + priceText, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public final void onResult(BillingResult billingResult) {
        // Response code 0 means the acknowledgement succeeded.
        if (billingResult.responseCode == 0) {
            // Runnable code for execution.
            CallbackRunnable task = new CallbackRunnable(this, 17);

            // Execution of runnable code.
            this.premiumActivity.runOnUiThread(task);
        } else {
            // Any non-zero acknowledgement result marks the user as not premium.
            PrefUtil.preferences.edit().putBoolean(PrefUtil.IS_PREMIUM_USER, false).commit();
        }
    }
}
