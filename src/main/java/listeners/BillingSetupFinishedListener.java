/*
 * Runs when the splash screen's billing client finishes connecting. A non-zero response code ends
 * the call before any query is made. On success, owner is treated as SplashActivity and two
 * queries go to its billingClient. The first asks for the details of the monthly "subs" product
 * and is answered by a DelegatingHandler of kind 12. The second asks for the subscription
 * purchases and is answered by a PurchaseUpdateHandler with a SubscriptionStatusCallback of kind
 * 11.
 */
package listeners;

import com.pelbetra.microgooglsoft.activitys.PurchaseUpdateHandler;
import com.pelbetra.microgooglsoft.activitys.SplashActivity;
import com.pelbetra.microgooglsoft.fragments.SubscriptionStatusCallback;

import java.util.Collections;
import java.util.List;

import app.bridge.DelegatingHandler;
import billing.BillingResult;
import billing.BillingSetupListener;
import billing.ProductBuilder;
import billing.QueryParamsBuilder;
import billing.QueryProductDetailsParams;
import http.ComponentHolder;

/**
 * Billing setup listener; {@code kind} picks the screen. 11: the splash screen, which looks up the
 * monthly subscription's details and checks the subscription purchases.
 */
public final class BillingSetupFinishedListener implements BillingSetupListener {
    public final Object owner;
    public final int kind;

    public BillingSetupFinishedListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.responseCode != 0) {
            return;
        }
        SplashActivity splash = (SplashActivity) owner;

        ProductBuilder productBuilder = new ProductBuilder();
        productBuilder.productId = "com.authenticator.monthlysub";
        productBuilder.productType = "subs";
        // The query always names exactly one product, the monthly subscription.
        List productList = Collections.singletonList(productBuilder.build());
        // The product list is passed in through setLinks on a ComponentHolder, and
        // QueryProductDetailsParams is then built from that holder.
        ComponentHolder paramsBuilder = new ComponentHolder((Object) null);
        paramsBuilder.setLinks(productList);
        splash.billingClient.queryProductDetails(new QueryProductDetailsParams(paramsBuilder),
                new DelegatingHandler(splash, 12));

        QueryParamsBuilder purchasesParams = new QueryParamsBuilder(0);
        // Only subscription purchases are asked for, matching the product type used above.
        purchasesParams.productType = "subs";
        splash.billingClient.queryPurchases(purchasesParams.build(),
                new PurchaseUpdateHandler(splash, new SubscriptionStatusCallback(this, 11), 1));
    }

    /**
     * Nothing is done on disconnection, so no query is sent again from here.
     */
    @Override
    public final void onBillingServiceDisconnected() {
    }
}
