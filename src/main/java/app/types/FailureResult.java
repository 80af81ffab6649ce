package app.types;

import java.io.Serializable;

import db.c_2;

/**
 * Wraps a Throwable as a result value; ResultExtractor tells it apart by type.
 */
public final class FailureResult implements Serializable {
    
    public final Throwable exception;

    public final String toString() {
        return "Failure(" + this.exception + ')';
    }
    
    public final boolean equals(Object other) {
        // Two failures are equal when c_2.a accepts their exceptions.
        return other instanceof FailureResult && c_2.a(this.exception, ((FailureResult)other).exception ) ;
    }
    
    public final int hashCode() {
        return this.exception.hashCode();
    }
    
    public FailureResult(Throwable exception) {
        
        super();
        c_2.g(exception, "exception");
        this.exception = exception;
    }
    
}
