/*
 * Keeps one static SecretKey that any code in the process can read or replace; it starts as null.
 */
package crypto;

import javax.crypto.SecretKey;

/**
 * Holds the app's current encryption key for the whole process.
 */
public final class KeyManager {
    public static SecretKey secretKey;

    private KeyManager() {
    }
}
