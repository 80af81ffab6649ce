/*
 * Tests the premium check that runs when the home screen opens and again when Settings opens. The
 * check sets PrefUtil.IS_PREMIUM_USER from the purchase recorded in BillingConnection, or clears
 * it when there is none, and the screen follows the flag. The home screen shows the flag through
 * the sync icon, and Settings through its manage and go-premium layouts. Whether the purchase is
 * recorded before or after openMain decides which of the two checks is under test.
 */
package com.pelbetra.microgooglsoft.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.pelbetra.microgooglsoft.AppTest;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.activitys.MainActivity;
import com.pelbetra.microgooglsoft.activitys.PremiumTest;

import org.junit.Test;

import billing.BillingConnection;

/** The subscription check on the home screen and in Settings. */
public class PremiumStatusTest extends AppTest {
    static int syncIcon(MainActivity m) {
        AuthenticatorFragment home = (AuthenticatorFragment)
                m.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        // Reads which drawable resource the icon was created from: ic_sync_backup when premium,
        // ic_yellow_crown when not.
        return shadowOf(home.syncImage.getDrawable()).getCreatedFromResId();
    }

    static SettingsFragment settings(MainActivity m) {
        m.bottomNavigationView.findViewById(R.id.navigation_settings).performClick();
        idle(10);
        return (SettingsFragment) m.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    @Test
    public void homeScreenCheckShowsPremium() {
        // Recorded before openMain so that the home screen's check sees it.
        BillingConnection.recordPurchase(PremiumTest.monthly(true));
        MainActivity m = PremiumTest.openMain();
        assertTrue(prefs().getBoolean(PrefUtil.IS_PREMIUM_USER, false));
        assertEquals(R.drawable.ic_sync_backup, syncIcon(m));
    }

    @Test
    public void settingsCheckShowsManagePremium() {
        MainActivity m = PremiumTest.openMain();
        // Recorded after openMain, so the flag can only come from the Settings check, which also
        // acknowledges the purchase.
        BillingConnection.recordPurchase(PremiumTest.monthly(false));
        SettingsFragment s = settings(m);
        assertTrue(prefs().getBoolean(PrefUtil.IS_PREMIUM_USER, false));
        assertTrue(PremiumTest.storePurchases().get(0).isAcknowledged());
        assertEquals(View.VISIBLE, s.managePremiumLayout.getVisibility());
        assertEquals(View.GONE, s.goPremiumLayout.getVisibility());
    }

    @Test
    public void checksWithoutPurchaseClearAStaleFlag() {
        // commit writes the stale flag before the home check runs.
        prefs().edit().putBoolean(PrefUtil.IS_PREMIUM_USER, true).commit();
        MainActivity m = PremiumTest.openMain();
        assertFalse(prefs().getBoolean(PrefUtil.IS_PREMIUM_USER, true));
        assertEquals(R.drawable.ic_yellow_crown, syncIcon(m));

        // Set stale again so that the Settings check has to clear it on its own.
        prefs().edit().putBoolean(PrefUtil.IS_PREMIUM_USER, true).commit();
        SettingsFragment s = settings(m);
        assertFalse(prefs().getBoolean(PrefUtil.IS_PREMIUM_USER, true));
        assertEquals(View.GONE, s.managePremiumLayout.getVisibility());
        assertEquals(View.VISIBLE, s.goPremiumLayout.getVisibility());
    }
}
