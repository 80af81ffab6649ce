/*
 * Maps an encryption-type int to its name. Any value other than 1 or 2, such as 0, returns the
 * four-letter string "null", not a null reference.
 */
package crypto;

/**
 * Names of the app's encryption types, which are passed around as ints (1 = KEYSTORE,
 * 2 = PASSWORD).
 */
public final class EncryptionTypes {
    private EncryptionTypes() {
    }

    public static String getTypeName(int type) {
        switch (type) {
            case 1:
                return "KEYSTORE";
            case 2:
                return "PASSWORD";
            default:
                return "null";
        }
    }
}
