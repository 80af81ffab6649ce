// Library internal referenced only by app/bridge/RequestQueue.java; no job reaches it.
package cache;

public interface Cache {
}
