/*
 * Tests the app-lock password screens, CreatePasswordActivity, ChangePasswordActivity and
 * AuthenticateActivity, and AuthTask called directly. The helpers seed a password, derive the
 * expected values with PBKDF2 from the salt and iteration count the app stored, and drive the
 * screens by setting their text fields and clicking. Two stores are involved: prefs(), whose lock
 * pref holds "pbkdf2:" and a hash, and the default shared preferences, where AuthSettings keeps
 * the method, salt, iterations and credentials.
 */
package com.pelbetra.microgooglsoft.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.pelbetra.microgooglsoft.AppTest;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Tasks.AuthTask;
import com.pelbetra.microgooglsoft.Tasks.KeyTaskResult;
import com.pelbetra.microgooglsoft.Utilities.AuthSettings;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** App lock: create, change and enter the app password. */
public class LockPasswordTest extends AppTest {
    /**
     * The error text AuthenticateActivity shows for a wrong password.
     */
    static final String WRONG = "Please Enter Correct Password";

    @Before
    public void loadPrefs() {
        // The lock screens are reached from MainActivity, which has loaded the preferences.
        PrefUtil.preferences = prefs();
    }

    /** Idles the main looper until the background task's result has been handled. */
    public static void await(BooleanSupplier done) throws Exception {
        // Up to 500 rounds of 20 ms, about 10 s; only the main looper is idled, as the background
        // task runs on its own thread and posts back.
        for (int i = 0; i < 500; i++) {
            idle(0);
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /**
     * A different file from prefs(); AuthSettings keeps its keys here.
     */
    static SharedPreferences authPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * The auth pref keys are string resources, so they are read through the application.
     */
    static String key(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /**
     * A password as an earlier version left it: the pref in plain text, which the next AuthSettings
     * replaces by its hash, and the salted credentials.
     */
    public static void seedPassword(String password) {
        // Set here too, because other test classes call this without this class's @Before.
        PrefUtil.preferences = prefs();
        prefs().edit().putString(PrefUtil.Password, password).commit();
        // hashAndStore writes the salt, iteration count and salted credentials into authPrefs.
        new AuthSettings(RuntimeEnvironment.getApplication()).hashAndStore(password);
    }

    /** PBKDF2 over the stored salt and iterations: [key half, hash half]. */
    static byte[][] derive(String password) throws Exception {
        // A missing iteration count reads as 0, which PBEKeySpec rejects. The 32 derived bytes
        // split at 16: bytes 0–15 are the key, 16–31 the hash.
        byte[] d = pbkdf2(password, authPrefs().getInt(key(R.string.settings_key_auth_iterations), 0));
        return new byte[][]{Arrays.copyOfRange(d, 0, 16), Arrays.copyOfRange(d, 16, 32)};
    }

    /** PBKDF2WithHmacSHA1, 256 bits over the stored salt. */
    static byte[] pbkdf2(String password, int iterations) throws Exception {
        // An empty or absent salt also makes PBEKeySpec throw.
        byte[] salt = Base64.decode(authPrefs().getString(key(R.string.settings_key_auth_salt), ""), Base64.URL_SAFE);
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt, iterations, 256)).getEncoded();
    }

    /** What the lock pref should hold: "pbkdf2:" and PBKDF2 over the stored salt, 10000 rounds. */
    static String lockHash(String password) throws Exception {
        // Unlike derive, the round count is fixed; the 16 hash bytes encode to 24 Base64
        // characters, two of them padding, with no line break.
        byte[] d = pbkdf2(password, 10000);
        return "pbkdf2:" + Base64.encodeToString(Arrays.copyOfRange(d, 16, 32), Base64.NO_WRAP);
    }

    static byte[] storedHash() {
        return Base64.decode(authPrefs().getString(key(R.string.settings_key_auth_credentials), ""), Base64.URL_SAFE);
    }

    static void create(CreatePasswordActivity a, String pass, String confirm) {
        a.newPassEdit.setText(pass);
        a.confirmPassEdit.setText(confirm);
        // Clicking the card submits; the screen reports a problem in titleText.
        a.cardView.performClick();
    }

    static void enter(AuthenticateActivity a, String pass) {
        a.passwordEdit.setText(pass);
        a.unlockButton.performClick();
    }

    static void assertUnlocked(AuthenticateActivity a, String password) throws Exception {
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The unlocked screen hands back the first 16 derived bytes as password_key.
        assertArrayEquals(derive(password)[0], shadowOf(a).getResultIntent().getByteArrayExtra("password_key"));
    }

    @Test
    public void createPasswordChecksItAndStoresItsHash() throws Exception {
        CreatePasswordActivity a = start(CreatePasswordActivity.class, null);
        // Each rejected attempt leaves its reason in titleText: empty, unconfirmed, then
        // mismatched.
        create(a, "", "");
        assertEquals("Please enter a password", a.titleText.getText().toString());
        create(a, "abcd", "");
        assertEquals("Please confirm your password", a.titleText.getText().toString());
        create(a, "abcd", "abce");
        assertEquals("The passwords do not match", a.titleText.getText().toString());
        // The app's minimum is 1, which an empty password already fails; a larger one is checked.
        a.minLength = 5;
        create(a, "abcd", "abcd");
        assertEquals(a.shortPasswordMsg, a.titleText.getText().toString());
        // Read with default "", so an empty result shows nothing was stored for the short
        // password.
        assertEquals("", prefs().getString(PrefUtil.Password, ""));
        a.minLength = 1;

        create(a, "abcd", "abcd");
        await(a::isFinishing);
        // The lock pref holds the 10000-round hash, not the text abcd.
        assertEquals(lockHash("abcd"), prefs().getString(PrefUtil.Password, ""));
        assertEquals("password", authPrefs().getString(key(R.string.settings_key_auth), ""));
        assertArrayEquals(derive("abcd")[1], storedHash());
        // Without isFromSwitch the lock pref stays off.
        assertFalse(prefs().getBoolean(PrefUtil.lock, false));
    }

    @Test
    public void createFromTheLockSwitchTurnsTheLockOnAndASecondOneIsRefused() throws Exception {
        CreatePasswordActivity a = start(CreatePasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreatePasswordActivity.class)
                        .putExtra(PrefUtil.isFromSwitch, true));
        create(a, "abcd", "abcd");
        await(a::isFinishing);
        // Opened from the switch, creation also turns on the lock and switchValue.
        assertTrue(prefs().getBoolean(PrefUtil.lock, false));
        assertTrue(prefs().getBoolean(PrefUtil.switchValue, false));

        // A password exists now, so this screen shows a toast, stays open and keeps the first
        // hash.
        CreatePasswordActivity again = start(CreatePasswordActivity.class, null);
        create(again, "other", "other");
        assertEquals(again.getString(R.string.already_create_password), ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertEquals(lockHash("abcd"), prefs().getString(PrefUtil.Password, ""));
    }

    @Test
    public void changePasswordNeedsTheOldOneAndOnlyTheNewOneUnlocksAfter() throws Exception {
        seedPassword("old1");
        ChangePasswordActivity c = start(ChangePasswordActivity.class, null);
        c.oldPassEdit.setText("nope");
        c.newPassEdit.setText("new2");
        c.confirmPassEdit.setText("new2");
        c.cardView.performClick();
        // A wrong old password gets the same mismatch text, and the stored hash stays old1's.
        assertEquals("The passwords do not match", c.errorText.getText().toString());
        assertEquals(lockHash("old1"), prefs().getString(PrefUtil.Password, ""));

        c.oldPassEdit.setText("old1");
        c.newPassEdit.setText("new2");
        c.confirmPassEdit.setText("new2");
        c.cardView.performClick();
        await(c::isFinishing);
        assertEquals(lockHash("new2"), prefs().getString(PrefUtil.Password, ""));

        AuthenticateActivity a = start(AuthenticateActivity.class, null);
        // The old password no longer unlocks; the new one does, and its derived key comes back.
        enter(a, "old1");
        assertEquals(WRONG, a.errorText.getText().toString());
        assertFalse(a.isFinishing());
        enter(a, "new2");
        assertUnlocked(a, "new2");
    }

    @Test
    public void unlockRejectsAWrongPasswordAndOpensWithTheRightOne() throws Exception {
        seedPassword("secret");
        prefs().edit().putBoolean(PrefUtil.isAskForLock, true).commit();
        // The method is set to pin so the successful unlock at the end can be seen to rewrite it.
        authPrefs().edit().putString(key(R.string.settings_key_auth), "pin").commit();
        AuthenticateActivity a = start(AuthenticateActivity.class, null);
        // The password an earlier version kept in plain text is now kept as its hash.
        assertEquals(lockHash("secret"), prefs().getString(PrefUtil.Password, ""));
        // Differs only in the last letter's case, so the check is case-sensitive.
        enter(a, "secreT");
        // 100 ms of looper time lets the background check's answer be handled.
        idle(100);
        assertEquals(WRONG, a.errorText.getText().toString());
        assertFalse(a.isFinishing());
        // A refused unlock sets no result, so the code is still RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        // A wrong password leaves the configured method as it is.
        assertEquals("pin", authPrefs().getString(key(R.string.settings_key_auth), ""));

        enter(a, "secret");
        assertUnlocked(a, "secret");
        assertEquals("password", authPrefs().getString(key(R.string.settings_key_auth), ""));
        // Read with default true, so false means the unlock wrote false.
        assertFalse(prefs().getBoolean(PrefUtil.isAskForLock, true));
    }

    @Test
    public void unlockTaskSurvivesTheScreenBeingRecreated() throws Exception {
        seedPassword("secret");
        ActivityController<AuthenticateActivity> ctl = Robolectric.buildActivity(AuthenticateActivity.class).setup();
        AuthenticateActivity old = ctl.get();
        enter(old, "secret");
        // The retained fragment is added now; the task's result may not have arrived yet.
        old.getFragmentManager().executePendingTransactions();
        assertNotNull(old.findTaskFragment());
        // recreate destroys old and builds a new instance, which must still receive the result of
        // the task old started.
        ctl.recreate();
        AuthenticateActivity recreated = ctl.get();
        assertTrue(recreated != old);
        assertUnlocked(recreated, "secret");
    }

    @Test
    public void enteredPasswordIsCheckedAgainstTheStoredHash() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        seedPassword("secret");
        String stored = authPrefs().getString(key(R.string.settings_key_auth_credentials), "");
        // compute runs on the test thread; it is passed false with the salted credentials and true
        // with a hex SHA-256 digest.
        KeyTaskResult right = (KeyTaskResult) new AuthTask(app, false, stored, "secret").compute();
        assertArrayEquals(derive("secret")[0], right.key);
        // A wrong password and an empty stored value both give a null key.
        assertNull(((KeyTaskResult) new AuthTask(app, false, stored, "secreT").compute()).key);
        assertNull(((KeyTaskResult) new AuthTask(app, false, "", "secret").compute()).key);

        // An old plain SHA-256 hash: a wrong password is refused, the right one is upgraded to the
        // salted hash, which then checks as above.
        byte[] sha = MessageDigest.getInstance("SHA-256").digest("legacy".getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        // 32 digest bytes become 64 lower-case hex characters.
        for (byte b : sha) hex.append(String.format("%02x", b));
        assertNull(((KeyTaskResult) new AuthTask(app, true, hex.toString(), "legacY").compute()).key);
        // The refused legacy check leaves the stored credentials untouched.
        assertArrayEquals(stored.getBytes(), authPrefs().getString(key(R.string.settings_key_auth_credentials), "").getBytes());
        KeyTaskResult upgraded = (KeyTaskResult) new AuthTask(app, true, hex.toString(), "legacy").compute();
        assertNotNull(upgraded.key);
        assertFalse(upgraded.upgradeFailed);
        // After the upgrade storedHash matches derive, which reads the salt and iterations stored
        // now.
        assertArrayEquals(derive("legacy")[1], storedHash());
        String now = authPrefs().getString(key(R.string.settings_key_auth_credentials), "");
        // The upgraded credentials pass the salted check and give the same key.
        assertArrayEquals(upgraded.key, ((KeyTaskResult) new AuthTask(app, false, now, "legacy").compute()).key);
    }
}
