/*
 * Maps each group id to its characters: digits, lower-case letters, upper-case letters and ASCII
 * punctuation. The table is filled once, when the class loads, and all readers share it.
 */
package com.pelbetra.microgooglsoft.Model;

import android.util.SparseArray;

/** The password generator's character groups, keyed by group id. */
public final class KeyCharTable {
    public static final SparseArray<String> charTable = new SparseArray<>();

    static {
        charTable.put(0x0F, "0123456789");
        charTable.put(0xF0, "abcdefghijklmnopqrstuvwxyz");
        charTable.put(0xF00, "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        charTable.put(0xF000, "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~");
    }

    private KeyCharTable() {
    }
}
