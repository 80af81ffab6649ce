/*
 * Keeps authentication settings in the default SharedPreferences, with every key resolved from a
 * string resource. On construction it moves legacy plaintext secrets to hashed form. A password or
 * PIN is hashed into the credentials and iterations keys and then removed. An app-lock password in
 * the sharedPrefName file is overwritten with a prefixed hash. All hashes use one 16-byte salt,
 * created on first use and reused afterwards.
 */
package com.pelbetra.microgooglsoft.Utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import androidx.annotation.StringRes;

import com.pelbetra.microgooglsoft.R;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Locale;

import app.types.Pair;

public final class AuthSettings {
    public final Context context;
    public final SharedPreferences prefs;

    public AuthSettings(Context ctx) {
        this.context = ctx;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

        // Replaces a stored plaintext password or PIN by its hash.
        String passwordKey = getStringRes(R.string.settings_key_auth_password);
        if (prefs.contains(passwordKey)) {
            String plaintext = getSetting(R.string.settings_key_auth_password, "");
            hashAndStore(plaintext);
            removeSetting(R.string.settings_key_auth_password);
        }

        String pinKey = getStringRes(R.string.settings_key_auth_pin);
        // If both a password and a PIN are stored, the PIN is hashed second, so its hash and
        // iteration count overwrite the password's.
        if (prefs.contains(pinKey)) {
            String plaintext = getSetting(R.string.settings_key_auth_pin, "");
            hashAndStore(plaintext);
            removeSetting(R.string.settings_key_auth_pin);
        }

        // Replaces an app-lock password kept in plain text under PrefUtil.Password by its hash.
        SharedPreferences lockPrefs = ctx.getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
        String lockPassword = lockPrefs.getString(PrefUtil.Password, "");
        // The prefix check keeps this migration from running twice: a value that already starts
        // with "pbkdf2:" is left alone, and an empty value means no lock password is set.
        if (!lockPassword.isEmpty() && !lockPassword.startsWith(LOCK_HASH_PREFIX)) {
            // commit writes synchronously, so the hash is on disk before the constructor returns;
            // the other writes here use apply.
            lockPrefs.edit().putString(PrefUtil.Password, lockPasswordHash(lockPassword)).commit();
        }
    }

    /**
     * Marks a stored lock value as a hash rather than plaintext.
     */
    public static final String LOCK_HASH_PREFIX = "pbkdf2:";

    /**
     * What PrefUtil.Password holds for an app-lock password: its PBKDF2 hash over the stored salt,
     * never the password itself.
     */
    public String lockPasswordHash(String password) {
        try {
            // Uses the fixed MIN_ITERATIONS count and the shared salt, so the same password always
            // yields the same string and can be checked by recomputing it.
            byte[] hash = (byte[]) PasswordCrypto.deriveCredentials(password, getOrCreateSalt(),
                    PasswordCrypto.MIN_ITERATIONS).first;
            return LOCK_HASH_PREFIX + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            // Derivation failures become unchecked here, whereas hashAndStore only prints them.
            throw new IllegalStateException(e);
        }
    }

    public boolean getBooleanSetting(@StringRes int key, boolean defaultValue) {
        return prefs.getBoolean(getStringRes(key), defaultValue);
    }

    public String getStringRes(@StringRes int id) {
        return context.getString(id);
    }

    public byte[] getOrCreateSalt() {
        String encoded = getSetting(R.string.settings_key_auth_salt, "");
        // The salt is created only when none is stored; later calls decode the same URL-safe
        // Base64 value, so hashes made at different times agree.
        if (encoded.isEmpty()) {
            byte[] newSalt = new byte[16];
            new SecureRandom().nextBytes(newSalt);
            String newEncoded = Base64.encodeToString(newSalt, Base64.URL_SAFE);
            putSetting(R.string.settings_key_auth_salt, newEncoded);
            return newSalt;
        }
        return Base64.decode(encoded, Base64.URL_SAFE);
    }

    public String getSetting(@StringRes int key, String defaultValue) {
        return this.prefs.getString(getStringRes(key), defaultValue);
    }

    public void removeSetting(@StringRes int key) {
        prefs.edit().remove(getStringRes(key)).apply();
    }

    /**
     * Returns the second element of the derived pair, or null when derivation throws; in that case
     * nothing is stored.
     */
    public byte[] hashAndStore(String password) {
        byte[] hashedPassword = null;
        try {
            byte[] salt = getOrCreateSalt();
            // The value from PasswordCrypto.newIterationCount is saved under the iterations key next to the Base64 hash.
            int iterations = PasswordCrypto.newIterationCount(password, salt);
            Pair hashResult = PasswordCrypto.deriveCredentials(password, salt, iterations);
            String hashedB64 = Base64.encodeToString((byte[]) hashResult.first, Base64.URL_SAFE);
            hashedPassword = (byte[]) hashResult.second;

            prefs.edit()
                    .putInt(getStringRes(R.string.settings_key_auth_iterations), iterations)
                    .apply();
            putSetting(R.string.settings_key_auth_credentials, hashedB64);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return hashedPassword;
    }

    public AuthMethod getAuthMethod() {
        String methodString = getSetting(
                R.string.settings_key_auth,
                AuthMethod.NONE.name().toLowerCase(Locale.ENGLISH)
        );
        // The stored value is upper-cased for valueOf. With no stored value the default "none"
        // gives NONE, and an unknown string throws IllegalArgumentException.
        return AuthMethod.valueOf(methodString.toUpperCase(Locale.ENGLISH));
    }

    public void setAuthMethod(AuthMethod method) {
        // Locale.ENGLISH keeps the case mapping fixed; under a Turkish locale PIN would otherwise
        // lower-case to "pın" and fail valueOf.
        putSetting(R.string.settings_key_auth, method.name().toLowerCase(Locale.ENGLISH));
    }

    public void putSetting(@StringRes int key, String value) {
        this.prefs.edit().putString(getStringRes(key), value).apply();
    }

}
