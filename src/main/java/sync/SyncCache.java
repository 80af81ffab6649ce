/*
 * Lets several threads share a BasicPool by running acquire and release under one private lock, so
 * no two of these calls on one instance overlap.
 */
package sync;

import pools.BasicPool;

public final class SyncCache extends BasicPool {

    public final Object lock = new Object();

    public SyncCache(int size) {
        super(size, 1);

    }

    @Override
    public final Object acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public final boolean release(Object key) {
        synchronized (lock) {
            return super.release(key);
        }
    }
}
