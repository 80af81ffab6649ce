// Library internal referenced only by http/ComponentHolder.java; no job reaches it.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class q2_2 {
    /** An unmodifiable copy of the list. */
    public static List n(List list) {
        return Collections.unmodifiableList(new ArrayList(list));
    }
}
