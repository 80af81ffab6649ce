package app.types;

import a4.h_2;
import db.c_2;

import java.io.Serializable;

/**
 * Computes its value once, on first access, while holding a lock.
 */
public final class SafeLazy implements Serializable {
    
    // Holds h_2.t until the initializer has run.
    public volatile Object value;
    
    /**
     * The unlocked volatile read returns at once after initialization, without taking the lock.
     */
    public final Object getValue() {
        
        Object current = this.value;
        if (current != h_2.t) {
            return current;
        }
        Object result;
        synchronized (this.lock) {
            result = this.value;
            // Re-read under the lock: another thread may have initialized between the first check
            // and here.
            if (result == h_2.t) {
                kotlin.jvm.functions.Function0 init = initializer;
                c_2.d(init);
                // If this throws, value stays h_2.t and the initializer is kept, so a later call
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
        return this.value != h_2.t ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
    
    public kotlin.jvm.functions.Function0 initializer;
    public final Object lock;
    
    public SafeLazy(kotlin.jvm.functions.Function0 initializer) {
        
        super();
        this.initializer = initializer;
        this.value = h_2.t;
        // Locks on itself, so outside code synchronizing on this instance blocks initialization.
        this.lock = this;
    }
    
    
}
