/*
 * Checks the subscription check run by SplashActivity and by PremiumActivity, and the ads that
 * IS_PREMIUM_USER removes from several screens. BillingConnection.recordPurchase and
 * clearPurchases set what the store reports, and PremiumTest builds the purchases and opens its
 * screens. premiumAfterSplash runs one splash check and reads back the flag. Each check rewrites
 * the flag from the store, so it can clear the flag as well as set it.
 */
package com.pelbetra.microgooglsoft.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelbetra.microgooglsoft.AppTest;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import billing.BillingConnection;

/** The subscription check on start and on the premium screen, and the ads it removes. */
public class PremiumCheckTest extends AppTest {
    static boolean premiumAfterSplash() {
        // A null intent is used, and the flag is read after idle(100).
        start(SplashActivity.class, null);
        idle(100);
        return prefs().getBoolean(PrefUtil.IS_PREMIUM_USER, false);
    }

    static <T extends android.app.Activity> T open(Class<T> cls) {
        T a = start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
        idle(10);
        return a;
    }

    @Test
    public void startCheckMakesPremiumAndTheMainScreenDropsItsBanner() {
        // The first-time language flag is committed, and after idle(2000) the intent splash
        // started next is used to start MainActivity.
        prefs().edit().putBoolean(PrefUtil.isFirstTimeLanguage, true).commit();
        BillingConnection.recordPurchase(PremiumTest.monthly(true));
        SplashActivity splash = start(SplashActivity.class, null);
        idle(100);
        assertTrue(prefs().getBoolean(PrefUtil.IS_PREMIUM_USER, false));
        idle(2000);
        MainActivity m = start(MainActivity.class, nextStarted(splash));
        assertEquals(View.GONE, m.adViewContainer.getVisibility());
        assertEquals(0, m.adViewContainer.getChildCount());
    }

    @Test
    public void startCheckCountsOnlyAPurchasedMonthlySubscription() {
        prefs().edit().putBoolean(PrefUtil.IS_PREMIUM_USER, true).commit();
        // The flag starts out true, but with no purchases on the store the check clears it.
        assertFalse("nothing on the store clears the flag", premiumAfterSplash());
        // Neither of these two purchases, as built here, counts toward premium.
        BillingConnection.recordPurchase(PremiumTest.purchase(BillingConnection.MONTHLY_SUB, "t-p", true, 4));
        BillingConnection.recordPurchase(PremiumTest.purchase("com.other.product", "t-o", true, 0));
        assertFalse("pending or other products are not premium", premiumAfterSplash());
        // clearPurchases empties the store before the one purchase that does count; the check also
        // acknowledges that purchase.
        BillingConnection.clearPurchases();
        BillingConnection.recordPurchase(PremiumTest.monthly(false));
        assertTrue(premiumAfterSplash());
        assertTrue("the start check acknowledges it", PremiumTest.storePurchases().get(0).isAcknowledged());
    }

    @Test
    public void premiumScreenCheckClearsOrSetsTheFlagAndShowsIt() {
        prefs().edit().putBoolean(PrefUtil.IS_PREMIUM_USER, true).commit();
        // With nothing on the store, opening the premium screen clears the flag.
        PremiumTest.openPremium();
        assertFalse(prefs().getBoolean(PrefUtil.IS_PREMIUM_USER, true));

        PremiumTest.openMain();
        BillingConnection.recordPurchase(PremiumTest.monthly(false));
        PremiumActivity p = PremiumTest.openPremium();
        assertTrue(prefs().getBoolean(PrefUtil.IS_PREMIUM_USER, false));
        assertTrue(PremiumTest.storePurchases().get(0).isAcknowledged());
        // Once premium, the screen shows cancel_auto and hides the animation image.
        assertEquals(p.getString(R.string.cancel_auto), p.continueText.getText().toString());
        assertEquals(View.GONE, p.animationImage.getVisibility());
    }

    @Test
    public void premiumRemovesTheAds() {
        // Before premium, the guide banner, AddKey banner and language native ad each put one
        // child in their container, and AddKey loads an interstitial.
        GuideActivity guide = open(GuideActivity.class);
        assertEquals(1, guide.adContainer.getChildCount());
        AddKeyActivity addKey = open(AddKeyActivity.class);
        assertEquals(1, addKey.mAdContainer.getChildCount());
        assertTrue("the interstitial is loaded", addKey.premiumBilling != null);
        assertEquals("the native ad shows", 1, open(LanguageActivity.class).adPlaceholder.getChildCount());

        // After the splash check grants premium, each container is empty, the guide and AddKey
        // containers are hidden, and no interstitial is loaded.
        BillingConnection.recordPurchase(PremiumTest.monthly(true));
        assertTrue(premiumAfterSplash());
        guide = open(GuideActivity.class);
        assertEquals(0, guide.adContainer.getChildCount());
        assertEquals(View.GONE, guide.adContainer.getVisibility());
        addKey = open(AddKeyActivity.class);
        assertEquals(0, addKey.mAdContainer.getChildCount());
        assertEquals(View.GONE, addKey.mAdContainer.getVisibility());
        assertTrue("no interstitial", addKey.premiumBilling == null);
        assertEquals("no native ad", 0, open(LanguageActivity.class).adPlaceholder.getChildCount());
    }
}
