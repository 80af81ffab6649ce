// Library internal referenced only by cache/*; no job reaches it.
package cache;

public interface RemovalListener {
    void onRemoved(Node node);
}
