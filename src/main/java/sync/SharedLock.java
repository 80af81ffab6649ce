/*
 * One static monitor object to synchronize on; no instances can be made.
 */
package sync;

/**
 * A process-wide lock object.
 */
public final class SharedLock {
    public static final Object lock = new Object();

    private SharedLock() {
    }
}
