/*
 * Holds two helpers that share no state. The first is a PBKDF2 derivation that splits one 32-byte
 * output into two 16-byte values. The second writes a readable copy of an entries file into the
 * cache directory, under a name that carries the device and the time. Deriving the same values
 * again needs the same password, salt and iteration count, so the salt and count have to be kept
 * alongside whatever is stored.
 */
package com.pelbetra.microgooglsoft.Utilities;

import android.content.Context;
import android.os.Build;

import app.types.Pair;
import com.pelbetra.microgooglsoft.Utilities.FileHelper;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import app.list.EntryCardAdapter;

/**
 * The app's own crypto and backup-file helpers (the name is only where they were merged):
 * PBKDF2 credentials for the app-lock password and the named copy of secrets.dat's entries to upload.
 */
public final class PasswordCrypto {
    public static final int MIN_ITERATIONS = 10000;
    public static final int MAX_ITERATIONS = 15000;
    public static final int KEY_LENGTH = 16;

    /**
     * A fresh random iteration count for a new password hash.
     */
    public static int newIterationCount(String password, byte[] salt) {
        // nextInt(5000) returns 0..4999, so the count always lies in 10000..14999 and
        // MAX_ITERATIONS itself is never returned.
        return MIN_ITERATIONS + new SecureRandom().nextInt(MAX_ITERATIONS - MIN_ITERATIONS);
    }

    /**
     * PBKDF2WithHmacSHA1 over the password: first = the half stored as the password hash,
     * second = the half used as the key.
     */
    public static Pair deriveCredentials(String password, byte[] salt, int iterations)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        // The key length is given in bits: 16 * 2 * 8 = 256 bits, which is 32 bytes of output.
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, KEY_LENGTH * 2 * 8);
        byte[] derived = factory.generateSecret(spec).getEncoded();
        int half = derived.length / 2;
        // With 32 bytes, half is 16, so first gets bytes 16..31 and second gets bytes 0..15.
        return new Pair(Arrays.copyOfRange(derived, half, derived.length), Arrays.copyOfRange(derived, 0, half));
    }

    /**
     * The entries of the given file (secrets.dat), decrypted, in a file in the cache directory
     * named secrets.dat_MANUFACTURER_MODEL_TIMEMILLIS: the backup screen reads the device and the
     * time of the last backup from those fields. A backup so needs no key of this install, and a
     * restore stores the entries under the key of the install it runs on. Returns the file itself
     * if it cannot be read.
     */
    public static File backupCopy(Context context, File source) {
        // Underscores separate the fields of the file name, so they are turned into spaces. A
        // model "A_B" becomes "A B" and cannot add an extra field when the name is split on "_".
        String device = Build.MANUFACTURER.replace("_", " ");
        String model = Build.MODEL.replace("_", " ");
        // currentTimeMillis makes each call's name new, so an earlier copy in the cache is not
        // overwritten.
        File target = new File(context.getCacheDir(),
                source.getName() + "_" + device + "_" + model + "_" + System.currentTimeMillis());
        try {
            FileHelper.writeBytesToFile(target, EntryCardAdapter.readPlain(context, source));
        } catch (IOException | GeneralSecurityException e) {
            e.printStackTrace();
            return source;
        }
        return target;
    }
}
