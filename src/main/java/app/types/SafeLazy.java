package app.types;

import java.io.Serializable;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.internal.Intrinsics;

/**
 * Computes its value once, on first access, while holding a lock.
 */
public final class SafeLazy implements Serializable {
    
    // Holds UNINITIALIZED_VALUE.INSTANCE until the initializer has run.
    public volatile Object value;
    
    /**
     * The unlocked volatile read returns at once after initialization, without taking the lock.
     */
    public final Object getValue() {
        
        Object current = this.value;
        if (current != UNINITIALIZED_VALUE.INSTANCE) {
            return current;
        }
        Object result;
        synchronized (this.lock) {
            result = this.value;
            // Re-read under the lock: another thread may have initialized between the first check
            // and here.
            if (result == UNINITIALIZED_VALUE.INSTANCE) {
                kotlin.jvm.functions.Function0 init = initializer;
                Intrinsics.checkNotNull(init);
                // If this throws, value stays UNINITIALIZED_VALUE.INSTANCE and the initializer is kept, so a later call
                // runs it again.
                result = init.invoke();
                value = result;
                // Dropped only after the result is stored, so it never runs twice.
                initializer = null;
            }
        }
        return result;
    }
    
    public final String toString() {
        
        // Never triggers initialization.
        return this.value != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
    
    public kotlin.jvm.functions.Function0 initializer;
    public final Object lock;
    
    public SafeLazy(kotlin.jvm.functions.Function0 initializer) {
        
        super();
        this.initializer = initializer;
        this.value = UNINITIALIZED_VALUE.INSTANCE;
        // Locks on itself, so outside code synchronizing on this instance blocks initialization.
        this.lock = this;
    }
    
    
}
