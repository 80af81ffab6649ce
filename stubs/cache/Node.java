// Library internal referenced only by cache/*; no job reaches it.
package cache;

import java.util.Objects;

public final class Node {
    public final Object key;
    public final Object value;
    public Node next;
    public Node prev;

    public Node(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Node)) return false;
        Node node = (Node) other;
        return key.equals(node.key) && Objects.equals(value, node.value);
    }

    @Override
    public int hashCode() {
        return key.hashCode() ^ Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
