/*
 * Three constants that name a way of grouping items.
 */
package com.pelbetra.microgooglsoft.Utilities;

public enum AccountGrouping {
    LABEL,
    ISSUER,
    TAGS
}
