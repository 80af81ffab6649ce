/*
 * Exercises MainActivity's shell: bottom navigation swapping the fragment in R.id.framelayout, the
 * back button and its exit dialog, and the banner that depends on IS_PREMIUM_USER. openMain starts
 * the activity as a later run would. shown reads whichever fragment occupies the frame. tab clicks
 * a navigation item's view by id and idles before the caller checks. These helpers are
 * package-visible statics.
 */
package com.pelbetra.microgooglsoft.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelbetra.microgooglsoft.AppTest;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.fragments.AuthenticatorFragment;
import com.pelbetra.microgooglsoft.fragments.PasswordManagerFragment;
import com.pelbetra.microgooglsoft.fragments.SettingsFragment;
import com.pelbetra.microgooglsoft.fragments.SyncBackupFragment;

import ads.BannerAdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends AppTest {
    /** As SplashActivity opens it on a later run. */
    static MainActivity openMain() {
        MainActivity m = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        idle(10);
        return m;
    }

    static Fragment shown(MainActivity m) {
        return m.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    static void tab(MainActivity m, int itemId) {
        m.bottomNavigationView.findViewById(itemId).performClick();
        idle(10);
    }

    @Test
    public void opensOnAuthenticatorAndNavigationSwitchesTabs() {
        MainActivity m = openMain();
        // MainActivity.instance is a static field that must point at the activity just created.
        assertSame(m, MainActivity.instance);
        assertTrue(shown(m) instanceof AuthenticatorFragment);
        tab(m, R.id.navigation_password);
        assertTrue(shown(m) instanceof PasswordManagerFragment);
        tab(m, R.id.navigation_settings);
        assertTrue(shown(m) instanceof SettingsFragment);
        // The R.id.guideline item shows SyncBackupFragment; tabs map to fragments by id, not by
        // the item's name.
        tab(m, R.id.guideline);
        assertTrue(shown(m) instanceof SyncBackupFragment);
        tab(m, R.id.navigation_authenticator);
        assertTrue(shown(m) instanceof AuthenticatorFragment);
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity m = openMain();
        // Back on the root screen shows exitDialog instead of finishing; "No" dismisses it and
        // leaves the activity running.
        m.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertSame(m.exitDialog, d);
        assertTrue(d.isShowing());
        d.findViewById(R.id.btnExitNo).performClick();
        assertFalse(d.isShowing());
        assertFalse(m.isFinishing());

        // A second back shows the same dialog instance again.
        m.onBackPressed();
        assertTrue(m.exitDialog.isShowing());
        m.exitDialog.findViewById(R.id.btnExitYes).performClick();
        assertTrue(m.isFinishing());
        // "Yes" finishes the activity and sets isAskForLock to true.
        assertTrue(prefs().getBoolean(PrefUtil.isAskForLock, false));
    }

    @Test
    public void bannerOnlyForUsersWhoAreNotPremium() {
        MainActivity m = openMain();
        // For a user without premium, the container holds exactly one child, a BannerAdView.
        assertEquals(1, m.adViewContainer.getChildCount());
        assertTrue(m.adViewContainer.getChildAt(0) instanceof BannerAdView);
        // The first activity is finished and the premium flag is committed before the second
        // start, so the second screen is created with the flag already set.
        m.finish();

        prefs().edit().putBoolean(PrefUtil.IS_PREMIUM_USER, true).commit();
        MainActivity premium = openMain();
        assertEquals(View.GONE, premium.adViewContainer.getVisibility());
        // For a premium user, the container is hidden and the adView field stays null.
        assertNull(premium.adView);
    }

    @Test
    public void backOnAPushedScreenPopsItInsteadOfAskingToExit() {
        MainActivity m = openMain();
        tab(m, R.id.navigation_settings);
        ((SettingsFragment) shown(m)).backupLayout.performClick();
        idle(10);
        assertTrue(shown(m) instanceof SyncBackupFragment);
        m.onBackPressed();
        idle(10);
        assertTrue(shown(m) instanceof SettingsFragment);
        assertFalse(m.exitDialog.isShowing());
    }
}
