package app.types;

import java.io.Serializable;

public abstract class ResultExtractor implements Serializable {
    
    /**
     * Returns the exception held by a {@link FailureResult}, or {@code null}
     * for any other value.
     */
    public static final Throwable exceptionOrNull(Object value) {
        
        // A null value also yields null, since instanceof is false for null.
        return value instanceof FailureResult ? ((FailureResult)value).exception : null;
    }

}
