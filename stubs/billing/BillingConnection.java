// Stand-in for Google Play Billing's BillingClient: no store; it answers unpaid unless a test records a purchase.
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.internal.play_billing.e1_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Connects at once. Knows one product, the monthly subscription {@link #MONTHLY_SUB}, priced
 * {@link #MONTHLY_PRICE}. Holds no purchases, and a purchase flow ends with USER_CANCELED (1),
 * unless a test has called {@link #recordPurchase}: then the purchase is returned by queries, a
 * flow for its product delivers it (OK) while it is unacknowledged, and answers ITEM_ALREADY_OWNED
 * (7) once it is acknowledged. Answers are posted to the main thread, as the library does.
 */
public class BillingConnection {
    public static final String MONTHLY_SUB = "com.authenticator.monthlysub";
    public static final String MONTHLY_PRICE = "$1.99";
    public static final String MONTHLY_PERIOD = "P1M";
    public static final String MONTHLY_OFFER_TOKEN = "monthlysub-base-offer";

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_ALREADY_OWNED = 7;
    public static final int ITEM_NOT_OWNED = 8;

    /** Purchases recorded by a test's own call; nothing in the app writes here. */
    private static final List<Purchase> recordedPurchases = new ArrayList<>();
    /** Offer token of the last purchase flow started, for tests to read; null before any flow. */
    public static volatile String lastFlowOfferToken;

    /** The billing service binding; there is none in this stand-in. */
    public e1_2 service;
    public final Context context;
    private final PurchasesUpdateListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BillingConnection(Context context, PurchasesUpdateListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        this.context = context;
        this.purchasesUpdatedListener = listener;
    }

    /** For tests only: the store now holds this purchase (see the class comment). */
    public static synchronized void recordPurchase(Purchase purchase) {
        recordedPurchases.add(purchase);
    }

    /** For tests only: forget every recorded purchase. */
    public static synchronized void clearPurchases() {
        recordedPurchases.clear();
        lastFlowOfferToken = null;
    }

    private static synchronized ArrayList<Purchase> purchases() {
        return new ArrayList<>(recordedPurchases);
    }

    /**
     * BillingClient binds to the Play Store service and may later call
     * onBillingServiceDisconnected; here setup always succeeds on the next main-thread turn, and
     * the disconnect callback is never called.
     */
    public void startConnection(final BillingSetupListener listener) {
        mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(OK)));
    }

    /** endConnection(): answers not yet delivered are dropped. */
    public void endConnection() {
        // BillingClient answers SERVICE_DISCONNECTED (-1) to calls made after endConnection; this
        // only drops pending answers, and later calls are still answered with OK.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Answered with OK even when startConnection was never called or has not finished, where
     * BillingClient answers SERVICE_DISCONNECTED (-1).
     */
    public void queryProductDetails(QueryProductDetailsParams params, final ProductDetailsListener listener) {
        final ArrayList<ProductDetailsInfo> details = new ArrayList<>();
        for (Object item : params.productList) {
            Product product = (Product) item;
            if (MONTHLY_SUB.equals(product.productId) && "subs".equals(product.productType)) {
                details.add(monthlySubscription());
            }
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(new BillingResult(OK), details));
    }

    public void querySkuDetails(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final ArrayList<SkuDetails> details = new ArrayList<>();
        if ("subs".equals(params.skuType) && params.skusList.contains(MONTHLY_SUB)) {
            try {
                JSONObject json = new JSONObject();
                json.put("productId", MONTHLY_SUB);
                json.put("type", "subs");
                json.put("price", MONTHLY_PRICE);
                json.put("subscriptionPeriod", MONTHLY_PERIOD);
                details.add(new SkuDetails(json.toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(OK), details));
    }

    public void queryPurchases(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final List<Purchase> owned = "subs".equals(params.productType) ? purchases() : new ArrayList<>();
        mainHandler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(OK), owned));
    }

    public void acknowledgePurchase(AcknowledgeParams params, final ResultCallback listener) {
        int code = ITEM_NOT_OWNED;
        synchronized (BillingConnection.class) {
            for (int i = 0; i < recordedPurchases.size(); i++) {
                Purchase purchase = recordedPurchases.get(i);
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    try {
                        JSONObject json = new JSONObject(purchase.getOriginalJson());
                        json.put("acknowledged", true);
                        recordedPurchases.set(i, new Purchase(json.toString(), purchase.getSignature()));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    code = OK;
                    break;
                }
            }
        }
        final BillingResult result = new BillingResult(code);
        mainHandler.post(() -> listener.onResult(result));
    }

    /** Starts the (absent) purchase screen; its outcome reaches the PurchasesUpdateListener. */
    public BillingResult launchBillingFlow(Activity activity, FlowParams params) {
        ProductParams product = (ProductParams) params.productParamsList.get(0);
        lastFlowOfferToken = product.offerToken;
        String productId = product.productDetails.productId;
        int code = USER_CANCELED;
        List<Purchase> delivered = null;
        for (Purchase purchase : purchases()) {
            if (purchase.getProducts().contains(productId)) {
                if (purchase.isAcknowledged()) {
                    code = ITEM_ALREADY_OWNED;
                } else {
                    code = OK;
                    delivered = Collections.singletonList(purchase);
                }
                break;
            }
        }
        final BillingResult result = new BillingResult(code);
        final List<Purchase> purchases = delivered;
        if (purchasesUpdatedListener != null) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, purchases));
        }
        return new BillingResult(OK);
    }

    private static ProductDetailsInfo monthlySubscription() {
        ArrayList<PricePhase> phases = new ArrayList<>();
        phases.add(new PricePhase(MONTHLY_PRICE, ""));
        ArrayList<SubscriptionOffer> offers = new ArrayList<>();
        offers.add(new SubscriptionOffer(MONTHLY_OFFER_TOKEN, new PricingPhases(phases), MONTHLY_PERIOD));
        return new ProductDetailsInfo(MONTHLY_SUB, "subs", offers, null);
    }
}
