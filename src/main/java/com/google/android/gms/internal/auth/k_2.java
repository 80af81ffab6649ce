package com.google.android.gms.internal.auth;

/**
 * A holder of two values: the password hash and key of c_2.y (AuthSettings), and the product
 * and offer token of a billing product-params builder (PremiumClickListener).
 */
public final class k_2 {
    public Object q;
    public Object r;

    public k_2(Object q, Object r) {
        this.q = q;
        this.r = r;
    }

    /**
     * Empty holder, filled field by field by the builder's caller.
     */
    public k_2(Object unused) {
    }
}
