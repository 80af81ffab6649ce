/*
 * Covers the language picker on its first-run path and its Settings path, which is marked by the
 * PrefUtil.isFromMain extra, and how later screens read back the saved code. firstRun starts
 * LanguageActivity with no extras. tapRow scrolls a row into view and clicks it. localeOf reads
 * the first locale of an activity's resource configuration. Done writes "selected_language" and
 * the first-time flags, then starts MainActivity; back writes nothing. The default Locale is
 * captured before each test and restored after it, so a language applied in one test cannot carry
 * into the next through the JVM-wide default.
 */
package com.pelbetra.microgooglsoft.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelbetra.microgooglsoft.AppTest;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainLanguageTest extends AppTest {
    /**
     * Holds the default Locale from before the test, so restoreLocale can put it back.
     */
    private Locale saved;

    @Before
    public void keepLocale() {
        saved = Locale.getDefault();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    /** As SplashActivity opens it on a first run: no extras. */
    private static LanguageActivity firstRun() {
        LanguageActivity a = start(LanguageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class));
        idle(10);
        return a;
    }

    private static void tapRow(LanguageActivity a, int position) {
        a.languageList.scrollToPosition(position);
        idle(10);
        a.languageList.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(10);
    }

    private static String localeOf(android.app.Activity a) {
        return a.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void doneSavesTheTappedRowAndOpensMain() {
        LanguageActivity a = firstRun();
        // Seven rows. The indices used below are 1 Español, 2 Français, 3 for "pt" and 6 Hindi.
        assertEquals(7, a.languageList.getAdapter().getItemCount());
        // A first run hides back, so Done is the only way on.
        assertEquals(View.GONE, a.backButton.getVisibility());
        tapRow(a, 2); // Français
        a.doneButton.performClick();
        assertEquals("fr", prefs().getString("selected_language", null));
        // Done sets both first-time keys, and both must read true afterwards.
        assertTrue(prefs().getBoolean("language_selected_first_time", false));
        assertTrue(prefs().getBoolean(PrefUtil.isFirstTimeLanguage, false));
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void fromSettingsShowsBackWhichReturns() {
        Intent fromMain = new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class)
                .putExtra(PrefUtil.isFromMain, true);
        LanguageActivity a = start(LanguageActivity.class, fromMain);
        assertEquals(View.VISIBLE, a.backButton.getVisibility());
        a.backButton.performClick();
        assertTrue(a.isFinishing());
        // Back starts nothing, and selected_language stays unset, which confirms that back never
        // writes it.
        assertNull(nextStarted(a));
        assertNull(prefs().getString("selected_language", null));

        // A fresh picker with the same Settings extra still reaches MainActivity and finishes on
        // Done.
        LanguageActivity again = start(LanguageActivity.class, fromMain);
        tapRow(again, 3);
        again.doneButton.performClick();
        assertEquals("pt", prefs().getString("selected_language", null));
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void savedLanguageAppliesToEveryScreenOnTheNextStart() {
        // What Done saved, read back on a later start (splash -> MainActivity -> guides).
        prefs().edit().putString("selected_language", "de")
                .putBoolean(PrefUtil.isFirstTimeLanguage, true).commit();
        MainActivity main = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // MainActivity and the GuideActivity it opens each report "de" as their first
        // configuration locale, so the saved code reaches every screen, not only the first.
        assertEquals("de", localeOf(main));
        GuideActivity guide = start(GuideActivity.class, new Intent(main, GuideActivity.class));
        assertEquals("de", localeOf(guide));
    }

    @Test
    public void doneWithNoPickKeepsTheDefaultAndTheLastTapWins() {
        LanguageActivity a = firstRun();
        // With no tap, Done on a first run saves "en".
        a.doneButton.performClick();
        assertEquals("en", prefs().getString("selected_language", null));

        LanguageActivity b = firstRun();
        // Tapping row 6 and then row 1 saves "es", so only the last tap counts.
        tapRow(b, 6);
        tapRow(b, 1); // Español replaces Hindi
        b.doneButton.performClick();
        assertEquals("es", prefs().getString("selected_language", null));

        // Opened again from Settings, Done without a tap keeps the saved language.
        LanguageActivity c = start(LanguageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LanguageActivity.class).putExtra(PrefUtil.isFromMain, true));
        c.doneButton.performClick();
        assertEquals("es", prefs().getString("selected_language", null));
    }
}
