/*
 * Gives the Robolectric tests one base: it clears the app's static state before each test and
 * offers helpers to read the app's preferences, advance the main looper, start an activity through
 * its full setup and take the intents it started. Subclasses add their own @Before steps on top.
 */
package com.pelbetra.microgooglsoft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import billing.BillingConnection;

import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.activitys.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Base of the app's Robolectric tests: a fresh process state for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static fields outlive a single test, so each is set back here; otherwise a test would see
     * the cached preferences or MainActivity instance of the one before.
     */
    @Before
    public void resetProcessState() {
        PrefUtil.preferences = null;
        PrefUtil.isSplashShow = false;
        MainActivity.instance = null;
        MainActivity.keepAuthenticatorTab = false;
        MainActivity.entryAdapter = null;
        MainActivity.keyManager = null;
        BillingConnection.clearPurchases();
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
    }

    /**
     * Advances the main looper's clock by millis and runs every task that falls due; idle(0) runs
     * only what is due now.
     */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity that {@code from} started last, or null. */
    protected static Intent nextStarted(Activity from) {
        // Each call removes the intent it returns, so asking twice does not return the same one.
        return shadowOf(from).getNextStartedActivity();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup drives create, start, postCreate, resume and visible, so the returned activity is
        // fully on screen; intent may be null.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
