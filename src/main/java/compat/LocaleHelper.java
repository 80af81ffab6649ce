/*
 * Picks the primary locale out of a LocaleList for the language screen, and returns null when the
 * list is empty.
 */
package compat;

import android.os.LocaleList;

import java.util.Locale;

/** Locale helpers for the language screen. */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    /** The first locale of the list (API 24+), or null for an empty list. */
    public static Locale firstLocale(LocaleList locales) {
        return locales.isEmpty() ? null : locales.get(0);
    }
}
