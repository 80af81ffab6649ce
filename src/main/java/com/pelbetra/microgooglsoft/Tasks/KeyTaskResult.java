/*
 * Holds the outcome passed from the key tasks to their callbacks; all three fields are set once in
 * the constructor, and the key array is stored as given.
 */
package com.pelbetra.microgooglsoft.Tasks;

/**
 * Result of AuthTask and KeyDerivationTask: the derived key (null when the password did not
 * match or no key could be made) and whether an upgrade of old credentials failed.
 */
public final class KeyTaskResult {
    public final byte[] key;
    public final boolean upgradeFailed;
    /**
     * The password the key was derived from (KeyDerivationTask only).
     */
    public final String password;

    public KeyTaskResult(byte[] key, boolean upgradeFailed, String password) {
        this.key = key;
        this.upgradeFailed = upgradeFailed;
        this.password = password;
    }
}
