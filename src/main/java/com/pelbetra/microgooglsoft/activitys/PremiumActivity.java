/*
 * Screen for buying or managing the premium subscription. `onCreate` binds views, stores itself in
 * `activity`, makes sure preferences are open and logs a page view. It then installs
 * `PremiumClickListener` type 0 on the layout to buy or manage, and type 1 on back to close.
 * `onResume` opens a new `BillingConnection` with this activity as the purchase listener. It shows
 * the cached price and sets the button text from `IS_PREMIUM_USER`. Purchase results come back to
 * `onPurchasesUpdated`, which acknowledges completed but unacknowledged purchases through
 * `PremiumBillingListener`.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import billing.AcknowledgeParams;
import billing.BillingConnection;
import billing.BillingResult;
import billing.ProductDetailsInfo;
import billing.PurchasesUpdateListener;
import http.ComponentHolder;

public class PremiumActivity extends LocalizedActivity implements PurchasesUpdateListener {
    /**
     * Filled by `PremiumBillingListener` when the monthly subscription's details arrive;
     * `PremiumClickListener` needs it non-null to launch the purchase.
     */
    public ProductDetailsInfo productDetails;
    public BillingConnection billingClient;
    /**
     * Self reference set in `onCreate`. `onResume` refuses to connect while it is null, which
     * cannot happen in the normal order where `onCreate` runs first.
     */
    public PremiumActivity activity;
    /**
     * Elapsed-realtime milliseconds of the last accepted buy click, used by `PremiumClickListener`
     * to ignore clicks within 500 ms.
     */
    public long lastClickTime = 0L;
    public RelativeLayout premiumLayout;
    public ImageView premiumBackButton;
    public ImageView animationImage;
    public boolean billingReady;
    public TextView continueText;
    public TextView priceText;
    public FirebaseAnalytics analytics;
    /**
     * This flag and `cancelShown` limit each toast to once per activity instance.
     */
    public boolean alreadyPurchasedShown = false;
    public boolean cancelShown = false;

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {

        // Play Billing response codes: 0 is OK, 1 is user cancelled and 7 is item already owned;
        // other codes are ignored.
        int responseCode = billingResult.responseCode;

        // A success with a null list does nothing; each purchase in state 1 (purchased) that is
        // not yet acknowledged gets an acknowledge request.
        if (responseCode == 0 && purchases != null) {
            // Successful purchase - handle each purchase
            for (Purchase purchase : (List<Purchase>) purchases) {

                // Check the purchase state
                if (purchase.getPurchaseState() == 1) {

                    // If not acknowledged, acknowledge the purchase
                    if (!purchase.isAcknowledged()) {
                        final BillingConnection client = this.billingClient;
                        final String purchaseToken = purchase.getPurchaseToken();

                        // This exception is not caught here and propagates out of the billing
                        // callback.
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        } else {
                            AcknowledgeParams params = new AcknowledgeParams((Object) null);
                            AcknowledgeParams acknowledgeParams = params;
                            // The token is assigned to the params object after construction rather
                            // than passed in.
                            acknowledgeParams.purchaseToken = purchaseToken;

                            // The acknowledge outcome arrives in
                            // `PremiumBillingListener.onResult`, which sets or clears the premium
                            // flag.
                            client.acknowledgePurchase(acknowledgeParams, new PremiumBillingListener(this));
                        }
                    }
                }
            }
        } else if (responseCode == 1) {
            // User canceled the purchase
            if (!this.cancelShown) {
                Toast.makeText(activity, R.string.purchase_cancel, Toast.LENGTH_SHORT).show();
                this.cancelShown = true;
            }
        } else if (responseCode == 7) {
            // Item already owned
            // Mark user as premium
            PrefUtil.preferences.edit().putBoolean(PrefUtil.IS_PREMIUM_USER, true).commit();

            // Show toast to user
            if (!this.alreadyPurchasedShown) {
                // The premium flag above is written with a synchronous commit before the toast, on
                // every code 7 result, even when the toast has already been shown.
                Toast.makeText(activity, R.string.alerady_purchase, Toast.LENGTH_SHORT).show();
                this.alreadyPurchasedShown = true;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            if (this.activity == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            } else {
                // A fresh connection is made on every resume, replacing the previous
                // `billingClient` reference.
                this.billingClient = new BillingConnection(this.activity, this);
                this.billingClient.startConnection(new ComponentHolder(this, 12));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses the price cached by `PremiumBillingListener`, falling back to a string resource
        // until a price has been stored.
        this.priceText.setText(PrefUtil.preferences.getString(PrefUtil.PRODUCT_PRICE, this.getResources().getString(R.string._81_15)));

        // Premium users see the cancel text and no animation; others see Continue with the
        // animated image.
        if (PrefUtil.preferences.getBoolean(PrefUtil.IS_PREMIUM_USER, false)) {
            this.continueText.setText(R.string.cancel_auto);
            this.animationImage.setVisibility(View.GONE);
        } else {
            this.continueText.setText(R.string.Continue);
            this.animationImage.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_premium);
        this.premiumBackButton = (ImageView) this.findViewById(R.id.imgBack);
        this.animationImage = (ImageView) this.findViewById(R.id.imgAnimation);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.next_animation);
        this.animationImage.startAnimation(animation);
        this.continueText = (TextView) this.findViewById(R.id.txtAutoCancelAndGoButton);
        this.priceText = (TextView) this.findViewById(R.id.txtPrice);

        this.premiumLayout = (RelativeLayout) this.findViewById(R.id.layoutPremium);

        // Set before the listeners are attached, because they and `onResume` read `activity`
        // rather than `this`.
        this.activity = this;
        if (PrefUtil.preferences == null) {
            PrefUtil.preferences = this.getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
        }


        // Initialize Firebase Analytics
        this.analytics = FirebaseAnalytics.getInstance(this);
        // Type 0 handles buying or managing; type 1, on the back button, just finishes.
        this.premiumLayout.setOnClickListener(new PremiumClickListener(this, 0));

        // Log custom event
        Bundle bundle = new Bundle();
        bundle.putString("PageView", "Premium Screen");
        this.analytics.logEvent("Details", bundle);

        this.premiumBackButton.setOnClickListener(new PremiumClickListener(this, 1));
    }
}
