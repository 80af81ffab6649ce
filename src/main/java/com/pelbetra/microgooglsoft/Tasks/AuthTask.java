/*
 * Checks a password as a DeferredResult: compute runs off the main thread and returns a
 * KeyTaskResult that the task machinery delivers to the attached callback. isAuthUpgrade chooses
 * between comparing a hex SHA-256 of the password with the old stored hash, then writing new
 * credentials through hashAndStore, and re-deriving credentials with the stored salt and iteration
 * count and comparing them byte for byte.
 */
package com.pelbetra.microgooglsoft.Tasks;

import android.content.Context;
import android.util.Base64;

import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.AuthSettings;
import com.pelbetra.microgooglsoft.Utilities.PasswordCrypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import app.types.Pair;

/**
 * Checks an entered password against the stored credentials off the main thread and gives back
 * the key derived from it. With old credentials (a plain SHA-256 hash, or none) the password is
 * checked against that hash and the credentials are upgraded to the salted PBKDF2 form.
 */
public final class AuthTask extends DeferredResult {
    public final Context context;
    public final boolean isAuthUpgrade;
    public final String existingCredentials;
    public final String password;

    public AuthTask(Context context, boolean isAuthUpgrade, String existingCredentials, String password) {
        super(password);
        // The application context is kept, so the running task does not hold on to the screen that
        // started it.
        this.context = context.getApplicationContext();
        this.isAuthUpgrade = isAuthUpgrade;
        this.existingCredentials = existingCredentials;
        this.password = password;
    }

    @Override
    public Object compute() {
        AuthSettings settings = new AuthSettings(context);
        if (isAuthUpgrade) {
            return upgradeAuthentication(settings);
        }
        return authenticate(settings);
    }

    private KeyTaskResult upgradeAuthentication(AuthSettings settings) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two lower-case hex digits per byte: a 32-byte digest gives a 64-character
                // string, which must equal existingCredentials exactly, letter case included.
                hex.append(String.format("%02x", b));
            }
            // With no old hash at all (only the plain password was kept) the credentials are
            // made now; the caller has already compared the password.
            if (!existingCredentials.isEmpty() && !hex.toString().equals(existingCredentials)) {
                return new KeyTaskResult(null, false, null);
            }
        } catch (Exception e) {
            return new KeyTaskResult(null, false, null);
        }
        // A null key from hashAndStore marks the upgrade as failed; the mismatch return above
        // carries upgradeFailed false and no key.
        byte[] key = settings.hashAndStore(password);
        return new KeyTaskResult(key, key == null, null);
    }

    private KeyTaskResult authenticate(AuthSettings settings) {
        try {
            // An unset iteration count reads as 0 and is passed to deriveCredentials unchanged.
            int iterations = settings.prefs.getInt(settings.getStringRes(R.string.settings_key_auth_iterations), 0);
            Pair credentials =
                    PasswordCrypto.deriveCredentials(password, settings.getOrCreateSalt(), iterations);
            byte[] stored = Base64.decode(existingCredentials, Base64.URL_SAFE);
            // first holds the derived credentials compared with the stored bytes; second is the
            // key handed back on a match.
            if (Arrays.equals(stored, (byte[]) credentials.first)) {
                return new KeyTaskResult((byte[]) credentials.second, false, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A mismatch and any exception both end here: no key, and upgradeFailed false.
        return new KeyTaskResult(null, false, null);
    }
}
