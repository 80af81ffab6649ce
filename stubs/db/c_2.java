// Library internal referenced only by app/types/*; no job reaches it.
package db;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's Intrinsics under its shortened name. */
public final class c_2 {
    /** areEqual. */
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** checkNotNull. */
    public static void d(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** checkNotNullParameter. */
    public static void g(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
