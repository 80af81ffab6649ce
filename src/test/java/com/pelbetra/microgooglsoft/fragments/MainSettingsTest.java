/*
 * Opens MainActivity's settings tab and taps its rows, checking each row's started intent or
 * fragment change. tap clicks, lets queued work run, and returns the next started intent, or null
 * when nothing started. The double-tap check relies on that null.
 */
package com.pelbetra.microgooglsoft.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelbetra.microgooglsoft.AppTest;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.activitys.AutoLockActivity;
import com.pelbetra.microgooglsoft.activitys.GuideActivity;
import com.pelbetra.microgooglsoft.activitys.LanguageActivity;
import com.pelbetra.microgooglsoft.activitys.MainActivity;
import com.pelbetra.microgooglsoft.activitys.PremiumActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainSettingsTest extends AppTest {
    private MainActivity main;

    /** The settings tab of the main screen, reached through its bottom navigation. */
    private SettingsFragment openSettings() {
        // main is kept so that tap can read the intents started from it.
        main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        idle(10);
        main.bottomNavigationView.findViewById(R.id.navigation_settings).performClick();
        idle(10);
        return (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    private Intent tap(View row) {
        row.performClick();
        idle(10);
        return nextStarted(main);
    }

    private static String target(Intent i) {
        return i.getComponent().getClassName();
    }

    @Test
    public void eachRowOpensWhatItsListenerSays() {
        SettingsFragment s = openSettings();
        assertEquals(PremiumActivity.class.getName(), target(tap(s.goPremiumLayout)));
        assertEquals(PremiumActivity.class.getName(), target(tap(s.managePremiumLayout)));
        assertEquals(AutoLockActivity.class.getName(), target(tap(s.appLockLayout)));
        assertEquals(GuideActivity.class.getName(), target(tap(s.guideLayout)));
        // Both language rows open LanguageActivity with the isFromMain extra set to true.
        for (View row : new View[] {s.appLanguageLayout, s.languageLayout}) {
            Intent lang = tap(row);
            assertEquals(LanguageActivity.class.getName(), target(lang));
            assertTrue(lang.getBooleanExtra(PrefUtil.isFromMain, false));
        }
        assertEquals("https://policies.example/privacy", tap(s.privacyPolicyLayout).getDataString());
        assertEquals("https://policies.example/terms", tap(s.termsLayout).getDataString());

        // Rate and share start a wrapping intent; the real view or send intent is carried in its
        // EXTRA_INTENT.
        Intent rate = tap(s.rateUsLayout).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.pelbetra.microgooglsoft",
                rate.getDataString());
        Intent share = tap(s.shareFriendLayout).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + main.getPackageName()));

        // Backup replaces the fragment in place and adds exactly one back-stack entry.
        s.backupLayout.performClick();
        idle(10);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof SyncBackupFragment);
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void unpaidUserSeesGoPremiumAndShareIgnoresADoubleTap() {
        SettingsFragment s = openSettings();
        assertEquals(View.VISIBLE, s.goPremiumLayout.getVisibility());
        assertEquals(View.GONE, s.managePremiumLayout.getVisibility());
        assertEquals(View.GONE, s.deleteBackupLayout.getVisibility());

        // Each tap adds 10 ms of idle. The second tap, about 210 ms after the first, starts
        // nothing, while the third, at about 620 ms, starts the share again, so the ignore window
        // ends between those times.
        assertTrue(tap(s.shareFriendLayout) != null);
        idle(200);
        assertNull(tap(s.shareFriendLayout));
        idle(400);
        assertTrue(tap(s.shareFriendLayout) != null);
    }
}
