// Library internal referenced only by app/types/SafeLazy.java; no job reaches it.
package a4;

/** Kotlin's UNINITIALIZED_VALUE marker under its shortened name. */
public final class h_2 {
    public static final Object t = kotlin.UNINITIALIZED_VALUE.INSTANCE;
}
