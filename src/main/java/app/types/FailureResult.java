/*
 * Wraps a non-null Throwable as a serializable failure value. Equality and the hash code both
 * follow the wrapped exception, and toString prints the exception inside Failure(...).
 */
package app.types;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class FailureResult implements Serializable {
    
    public final Throwable exception;

    public final String toString() {
        return "Failure(" + this.exception + ')';
    }
    
    public final boolean equals(Object other) {
        // Two failures are equal when Intrinsics.areEqual accepts their exceptions.
        return other instanceof FailureResult && Intrinsics.areEqual(this.exception, ((FailureResult)other).exception ) ;
    }
    
    public final int hashCode() {
        return this.exception.hashCode();
    }
    
    public FailureResult(Throwable exception) {
        
        super();
        // A null exception is rejected here, so hashCode can call exception.hashCode() without a
        // null check.
        Intrinsics.checkNotNullParameter(exception, "exception");
        this.exception = exception;
    }
    
}
