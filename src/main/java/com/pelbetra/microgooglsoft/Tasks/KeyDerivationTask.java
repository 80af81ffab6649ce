/*
 * Derives new app-lock credentials as a DeferredResult. compute calls hashAndStore off the main
 * thread and wraps the returned key, together with the password, in a KeyTaskResult for the
 * attached callback.
 */
package com.pelbetra.microgooglsoft.Tasks;

import android.content.Context;

import com.pelbetra.microgooglsoft.Utilities.AuthMethod;
import com.pelbetra.microgooglsoft.Utilities.AuthSettings;

import javax.crypto.SecretKey;

/**
 * Derives and stores the credentials of a new app-lock password off the main thread
 * (AuthSettings.hashAndStore: salted PBKDF2 hash plus key).
 */
public final class KeyDerivationTask extends DeferredResult {
    public final Context context;
    public final String password;

    public KeyDerivationTask(Context context, int encryptionType, SecretKey oldKey, AuthMethod authMethod, String password) {
        super(password);
        this.context = context.getApplicationContext();
        this.password = password;
    }

    @Override
    public Object compute() {
        byte[] key = new AuthSettings(context).hashAndStore(password);
        // upgradeFailed is true exactly when hashAndStore gave no key; the password is carried
        // back in both cases.
        return new KeyTaskResult(key, key == null, password);
    }
}
