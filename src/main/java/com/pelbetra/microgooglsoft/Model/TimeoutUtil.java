/*
 * Has no state and no behaviour beyond its empty public constructor.
 */
package com.pelbetra.microgooglsoft.Model;

/** Created by the password generator screen; holds nothing. */
public final class TimeoutUtil {
    public TimeoutUtil() {
    }
}
