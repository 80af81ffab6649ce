/*
 * Checks where SplashActivity goes after its delay, which depends on the isFirstTimeLanguage
 * preference. With it unset, the language screen opens and the splash finishes; with it true, the
 * main screen opens.
 */
package com.pelbetra.microgooglsoft.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelbetra.microgooglsoft.AppTest;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void firstRunOpensLanguageAfterTheDelay() {
        SplashActivity splash = start(SplashActivity.class, null);
        // Nothing has started after 1500 ms, but something has after 2100 ms, which places the
        // splash delay between the two.
        idle(1500);
        assertNull(nextStarted(splash));
        idle(600);
        Intent next = nextStarted(splash);
        assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunsOpenTheMainScreen() {
        prefs().edit().putBoolean(PrefUtil.isFirstTimeLanguage, true).commit();
        SplashActivity splash = start(SplashActivity.class, null);
        idle(2100);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
