/*
 * Keeps the entries for the whole process in one mutable static list, which starts empty and is
 * shared by every caller.
 */
package com.pelbetra.microgooglsoft.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * The process-wide list of every authenticator entry, as last read from or written to secrets.dat
 * by app.list.EntryCardAdapter.
 */
public final class EntryList {
    public static final List<Entry> entries = new ArrayList<>();

    private EntryList() {
    }
}
