/*
 * Three constants that name a way of matching tags.
 */
package com.pelbetra.microgooglsoft.Utilities;

public enum TagMatchMode {
    OR,
    AND,
    SINGLE
}
