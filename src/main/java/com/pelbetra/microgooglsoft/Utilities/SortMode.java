/*
 * Five constants that name an ordering choice.
 */
package com.pelbetra.microgooglsoft.Utilities;

public enum SortMode {
    UNSORTED,
    ISSUER,
    LABEL,
    LAST_USED,
    MOST_USED
}
