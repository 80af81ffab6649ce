/*
 * Drives the premium screen through its UI against BillingConnection. The tests seed
 * BillingConnection's static state with recordPurchase and read it back through lastFlowOfferToken
 * and storePurchases. Helpers build purchases from JSON, open the screens the way the app reaches
 * them, and tap the buy row. Each test then checks the price, the button text, a toast, the
 * IS_PREMIUM_USER preference or the next started intent. A purchase has to be recorded before buy
 * is called, because buy only clicks and idles.
 */
package com.pelbetra.microgooglsoft.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.pelbetra.microgooglsoft.AppTest;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import billing.BillingConnection;
import billing.QueryParamsBuilder;

public class PremiumTest extends AppTest {
    /**
     * Builds the Purchase from JSON fields for product, token, acknowledgement and state, with a
     * constant signature that no test here checks. JSONObject.put declares JSONException, so it is
     * rethrown unchecked and callers need no throws clause.
     */
    public static Purchase purchase(String product, String token, boolean acknowledged, int state) {
        try {
            JSONObject json = new JSONObject();
            json.put("productId", product);
            json.put("purchaseToken", token);
            json.put("acknowledged", acknowledged);
            json.put("purchaseState", state);
            return new Purchase(json.toString(), "sig");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Every monthly purchase uses the same token, so two calls describe the same purchase and
     * differ only in the acknowledged flag.
     */
    public static Purchase monthly(boolean acknowledged) {
        return purchase(BillingConnection.MONTHLY_SUB, "token-1", acknowledged, 0);
    }

    /** The store's purchases now, as a fresh billing client sees them. */
    public static List<Purchase> storePurchases() {
        // The listener fills this list when the query answers, and idle lets that queued work run
        // before the list is returned.
        List<Purchase> out = new ArrayList<>();
        QueryParamsBuilder params = new QueryParamsBuilder(0);
        params.productType = "subs";
        // A new connection with no listener reads the recorded purchases, so it shows a change
        // such as an acknowledgement made during the test.
        new BillingConnection(RuntimeEnvironment.getApplication(), null)
                .queryPurchases(params.build(), (result, list) -> out.addAll(list));
        idle(10);
        return out;
    }

    /** As SplashActivity opens it on a later run. */
    public static MainActivity openMain() {
        MainActivity m = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        idle(10);
        return m;
    }

    /** As Settings' go-premium row and the home screen's crown open it. */
    public static PremiumActivity openPremium() {
        PremiumActivity p = start(PremiumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PremiumActivity.class));
        // The longer idle gives the screen's billing query time to answer before the tests read
        // priceText and the saved price.
        idle(1000);
        return p;
    }

    /** A premium user: purchase on the store, home screen checked it, Settings' manage row opens the screen. */
    static PremiumActivity openPremiumAsPremiumUser() {
        // The acknowledged purchase is recorded before MainActivity opens, so the home screen's
        // check on start finds it.
        BillingConnection.recordPurchase(monthly(true));
        MainActivity m = openMain();
        m.bottomNavigationView.findViewById(R.id.navigation_settings).performClick();
        idle(10);
        m.findViewById(R.id.layoutManagePremium).performClick();
        // The intent is checked to target PremiumActivity, and then that exact intent is started
        // rather than a new one.
        Intent next = nextStarted(m);
        assertEquals(PremiumActivity.class.getName(), next.getComponent().getClassName());
        PremiumActivity p = start(PremiumActivity.class, next);
        idle(1000);
        return p;
    }

    /**
     * The outcome depends only on what was recorded beforehand. With nothing recorded the purchase
     * is cancelled, an unacknowledged purchase gets acknowledged, and an acknowledged one reads as
     * already owned.
     */
    static void buy(PremiumActivity p) {
        p.findViewById(R.id.layoutPremium).performClick();
        idle(10);
    }

    @Test
    public void showsMonthlyPriceAndContinue() {
        PremiumActivity p = openPremium();
        assertEquals(BillingConnection.MONTHLY_PRICE, p.priceText.getText().toString());
        assertEquals(BillingConnection.MONTHLY_PRICE, prefs().getString(PrefUtil.PRODUCT_PRICE, null));
        assertEquals(p.getString(R.string.Continue), p.continueText.getText().toString());
        assertEquals(View.VISIBLE, p.animationImage.getVisibility());
    }

    @Test
    public void premiumUserSeesCancelText() {
        PremiumActivity p = openPremiumAsPremiumUser();
        assertEquals(p.getString(R.string.cancel_auto), p.continueText.getText().toString());
        assertEquals(View.GONE, p.animationImage.getVisibility());
    }

    @Test
    public void closeLeaves() {
        PremiumActivity p = openPremium();
        p.findViewById(R.id.imgBack).performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void buyStartsTheFlowWithTheSubscriptionOffer() {
        PremiumActivity p = openPremium();
        buy(p);
        assertEquals(BillingConnection.MONTHLY_OFFER_TOKEN, BillingConnection.lastFlowOfferToken);
    }

    @Test
    public void cancelledPurchaseShowsPurchaseCancel() {
        PremiumActivity p = openPremium();
        buy(p);
        assertEquals(p.getString(R.string.purchase_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean(PrefUtil.IS_PREMIUM_USER, false));
    }

    @Test
    public void purchaseIsAcknowledgedMakesPremiumAndAsksToRestart() {
        PremiumActivity p = openPremium();
        BillingConnection.recordPurchase(monthly(false));
        buy(p);
        assertTrue(prefs().getBoolean(PrefUtil.IS_PREMIUM_USER, false));
        // storePurchases asks a separate connection, which shows the acknowledgement reached the
        // recorded purchase itself.
        assertTrue(storePurchases().get(0).isAcknowledged());
        Dialog restart = ShadowDialog.getLatestDialog();
        assertTrue(restart.isShowing());
        assertNotNull(restart.findViewById(R.id.btnRestart)); // never clicked: it exits the process
    }

    @Test
    public void alreadyOwnedMakesPremium() {
        PremiumActivity p = openPremium();
        BillingConnection.recordPurchase(monthly(true));
        buy(p);
        assertTrue(prefs().getBoolean(PrefUtil.IS_PREMIUM_USER, false));
        assertEquals(p.getString(R.string.alerady_purchase), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void premiumUserTapsThroughToStoreSubscriptions() {
        PremiumActivity p = openPremiumAsPremiumUser();
        buy(p);
        Intent store = nextStarted(p);
        // A premium user's tap opens the store's subscription page instead of a billing flow, so
        // no offer token is recorded.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions", store.getDataString());
        assertNull(BillingConnection.lastFlowOfferToken);
    }
}
