// Stand-in for a Google Play services internal holder (m3_2) as the sign-in flow uses it: q is the ActivityResult launcher of the sign-in intent, r the callback the result goes to.
package com.google.android.gms.internal.measurement;

public final class m3_2 {
    public Object q;
    public Object r;

    public m3_2() {
    }

    public m3_2(Object launcher, Object callback) {
        this.q = launcher;
        this.r = callback;
    }
}
