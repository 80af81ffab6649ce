// Library internal referenced only by sync/SyncCache.java; no job reaches it.
package pools;

import androidx.core.util.Pools;

/** Pools.SimplePool under its shortened name; kind 1 is the simple pool. */
public class BasicPool extends Pools.SimplePool {
    public BasicPool(int size, int kind) {
        super(size);
    }
}
