/*
 * Tests AutoLockActivity's lock and fingerprint switches and the lock screen MainActivity asks for
 * after the app has been in the background. Switch clicks are checked through the prefs they
 * write, the toasts they show and the activity they start; the return tests stop and restart
 * MainActivity through a controller and look at what it started. ShadowBiometricManager supplies
 * the sensor's answers.
 */
package com.pelbetra.microgooglsoft.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;

import com.pelbetra.microgooglsoft.AppTest;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowToast;

/** App lock: the auto-lock settings and the lock asked for on return. */
public class LockSettingsTest extends AppTest {
    /**
     * Looks up a message by resource id to compare with the latest toast.
     */
    static String toast(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void lockSwitchSavesItsSettingAndAsksForAPasswordFirst() {
        AutoLockActivity a = start(AutoLockActivity.class, null);
        a.autoLockSwitch.performClick();
        // Without a password, the lock switch opens CreatePasswordActivity marked isFromSwitch
        // instead of turning the lock on.
        Intent create = nextStarted(a);
        assertEquals(CreatePasswordActivity.class.getName(), create.getComponent().getClassName());
        assertTrue(create.getBooleanExtra(PrefUtil.isFromSwitch, false));
        assertFalse(prefs().getBoolean(PrefUtil.lock, false));

        LockPasswordTest.seedPassword("pw");
        // Once a password exists, a click turns the lock on itself and starts nothing.
        a = start(AutoLockActivity.class, null);
        a.autoLockSwitch.performClick();
        assertNull(nextStarted(a));
        assertTrue(prefs().getBoolean(PrefUtil.lock, false));
        assertTrue(prefs().getBoolean(PrefUtil.switchValue, false));
        // A second click turns both prefs off again.
        a.autoLockSwitch.performClick();
        assertFalse(prefs().getBoolean(PrefUtil.lock, true));
        assertFalse(prefs().getBoolean(PrefUtil.switchValue, true));
    }

    @Test
    public void fingerprintSwitchNeedsTheLockAndASensorWithAFingerprint() {
        AutoLockActivity a = start(AutoLockActivity.class, null);
        // With the lock off, the fingerprint switch is refused with a toast and stays unchecked.
        a.biometricSwitch.performClick();
        assertEquals(toast(R.string.first_enable_auto_lock_feature), ShadowToast.getTextOfLatestToast());
        assertFalse(a.biometricSwitch.isChecked());
        assertFalse(prefs().getBoolean(PrefUtil.isBioMetric, false));

        LockPasswordTest.seedPassword("pw");
        // The lock is turned on first, on the same screen.
        a.autoLockSwitch.performClick();
        a.biometricSwitch.performClick();
        assertTrue(a.biometricSwitch.isChecked());
        assertTrue(prefs().getBoolean(PrefUtil.isBioMetric, false));
        a.biometricSwitch.performClick();
        assertFalse(prefs().getBoolean(PrefUtil.isBioMetric, true));

        // androidx BiometricManager.canAuthenticate asks the platform's BiometricManager.
        ShadowBiometricManager platform = Shadow.extract(a.getSystemService(BiometricManager.class));
        platform.setCanAuthenticate(false); // answers 12: no sensor
        // Each refusal below leaves the switch unchecked and the pref false.
        a.biometricSwitch.performClick();
        assertEquals(toast(R.string.this_device_does_not_have_a_fingerprint_sensor), ShadowToast.getTextOfLatestToast());
        assertFalse(a.biometricSwitch.isChecked());
        assertFalse(prefs().getBoolean(PrefUtil.isBioMetric, true));

        // The shadow answers a non-zero authenticator type as the status: 11, none enrolled.
        platform.setCanAuthenticate(true);
        platform.setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        a.biometricSwitch.performClick();
        assertEquals(toast(R.string.your_device_doesn_t_have_fingerprint_saved_please_check_your_security_settings),
                ShadowToast.getTextOfLatestToast());
        assertFalse(a.biometricSwitch.isChecked());
        assertFalse(prefs().getBoolean(PrefUtil.isBioMetric, true));
    }

    /** MainActivity goes to the background and comes back; returns what it started then. */
    static Intent leaveAndReturn(boolean lockOn) throws Exception {
        // Seeds a password, sets the lock, starts MainActivity, checks nothing was started on
        // first open, stops it, waits for the lock timer and brings it back.
        LockPasswordTest.seedPassword("pw");
        prefs().edit().putBoolean(PrefUtil.lock, lockOn).putBoolean(PrefUtil.switchValue, lockOn).commit();
        ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        idle(10);
        assertNull(nextStarted(ctl.get()));
        ctl.pause().stop();
        // The lock timer (lock delay 0) runs on its own thread and posts its tick to the main one.
        for (int i = 0; i < 100 && !prefs().getBoolean(PrefUtil.isAskForLock, false); i++) {
            Thread.sleep(20);
            idle(0);
        }
        // restart, start and resume play the return to the foreground; the started intent, if any,
        // is read after.
        ctl.restart().start().resume();
        idle(10);
        return nextStarted(ctl.get());
    }

    @Test
    public void lockAsksForThePasswordWhenTheAppComesBack() throws Exception {
        Intent lock = leaveAndReturn(true);
        assertEquals(AuthenticateActivity.class.getName(), lock.getComponent().getClassName());
        // The pref set by the timer is cleared once the lock screen has been asked for.
        assertFalse(prefs().getBoolean(PrefUtil.isAskForLock, true));
    }

    @Test
    public void noLockScreenWhileTheLockIsOff() throws Exception {
        // With the lock off, nothing is started on return.
        assertNull(leaveAndReturn(false));
    }

    @Test
    public void noLockScreenAfterAScreenOfTheApp() throws Exception {
        LockPasswordTest.seedPassword("pw");
        prefs().edit().putBoolean(PrefUtil.lock, true).commit();
        ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = ctl.get();
        // The stop follows a start of another app screen, so the app has not left.
        main.startActivity(new Intent(main, GuideActivity.class));
        ctl.pause().stop();
        // 200 ms of real time gives the lock timer's thread a chance to run before the looper is
        // idled.
        Thread.sleep(200);
        idle(10);
        ctl.restart().start().resume();
        idle(10);
        assertEquals(GuideActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Nothing is queued after GuideActivity, so AuthenticateActivity was never started.
        assertNull(nextStarted(main));
    }
}
