package app.types;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents a generic pair of two values.
 *
 * There is no meaning attached to values in this class, it can be used for any purpose.
 * Pair exhibits value semantics, i.e. two pairs are equal if both components are equal.
 *
 * @property first First value.
 * @property second Second value.
 */
public final class Pair implements Serializable {
    /**
     * Creates a pair of the two given values.
     *
     * @param first First value.
     * @param second Second value.
     */
    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
    
    /**
     * Returns a string representation of the object.
     */
    public final String toString() {
        
        // For example, a pair of "a" and 1 prints as "(a, 1)".
        return "(" + this.first + ", " + this.second + ')';
    }
    
    /**
     * Returns {@code true} if the passed object, which could be either {@code null} or another {@code Pair} object,
     * is considered to be equal to this instance.
     * Components of the compared {@code Pair} are compared with {@code equals} and instances are considered equal if
     * all components are equal.
     *
     * @param o An object to compare this Pair with.
     */
    public final boolean equals(Object o) {
        
        if (this == o) {
            return true;
        } else if (!(o instanceof Pair)) {
            return false;
        }
        Pair other = (Pair) o;
        if (!Intrinsics.areEqual(this.first, other.first)) {
            return false;
        } else if (!Intrinsics.areEqual(this.second, other.second)) {
            return false;
        }
        return true;
    }
    
    /**
     * Returns hashcode for the current Pair.
     */
    public final int hashCode() {
        
        int result = 0;
        // Null components hash as 0.
        result = result * 31 + (this.first != null ? this.first.hashCode() : 0);
        // Order matters: a pair of first hash 1 and second hash 2 gives 31 * 1 + 2 = 33, the
        // swapped pair 64.
        result = result * 31 + (this.second != null ? this.second.hashCode() : 0);
        return result;
    }
    
    /**
     * Final references, but mutable components can still change and shift hashCode while stored in
     * a hash set.
     */
    public final Object first;
    public final Object second;
}
