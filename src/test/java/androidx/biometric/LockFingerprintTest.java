/*
 * Drives the lock screen with the fingerprint setting on and plays the sensor's answer through the
 * prompt's own client callback. The test seeds a password and the lock, fingerprint and
 * ask-for-lock prefs, starts AuthenticateActivity and checks that the fingerprint icon and the
 * prompt are showing. It then reports a successful match and checks that the screen finishes with
 * RESULT_OK and clears the ask-for-lock pref.
 */
package androidx.biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.pelbetra.microgooglsoft.AppTest;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.activitys.AuthenticateActivity;
import com.pelbetra.microgooglsoft.activitys.LockPasswordTest;

import org.junit.Test;

/**
 * App lock, fingerprint unlock. In package androidx.biometric to reach the
 * callback the lock screen registered with its BiometricPrompt (a package-private getter).
 */
public class LockFingerprintTest extends AppTest {
    @Test
    public void fingerprintSettingShowsThePromptAndAMatchUnlocks() {
        LockPasswordTest.seedPassword("pw");
        // commit writes synchronously, so the prefs are in place before the activity reads them
        // during setup.
        prefs().edit().putBoolean(PrefUtil.lock, true).putBoolean(PrefUtil.isBioMetric, true)
                .putBoolean(PrefUtil.isAskForLock, true).commit();
        AuthenticateActivity a = start(AuthenticateActivity.class, null);
        // Half a second of looper time lets work posted during setup run, so the prompt fragment
        // is in place before the checks.
        idle(500);
        assertEquals(View.VISIBLE, a.fingerprintImage.getVisibility());
        // Scoped to the activity, so this is the same BiometricViewModel the prompt registered its
        // callback on.
        BiometricViewModel vm = new ViewModelProvider(a).get(BiometricViewModel.class);
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("androidx.biometric.BiometricFragment"));
        assertTrue(vm.isPromptShowing());
        assertFalse(a.isFinishing());

        // The sensor's answer: a matching fingerprint.
        vm.getClientCallback().onAuthenticationSucceeded(
                new BiometricPrompt.AuthenticationResult(null, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC));
        idle(10);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Read with default true, so false proves the pref was written as false, not merely
        // absent.
        assertFalse(prefs().getBoolean(PrefUtil.isAskForLock, true));
    }
}
