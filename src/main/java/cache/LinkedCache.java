/*
 * Adds a HashMap from key to node on top of the linked list, so key lookups are hash lookups
 * instead of list scans. put appends and indexes new keys, and remove unlinks through the base
 * class before dropping the index entry.
 */
package cache;

import java.util.HashMap;

public final class LinkedCache extends LinkedEntryMap {

    public final HashMap<Object, Node> index = new HashMap<>();

    @Override
    public final Node find(Object key) {
        return index.get(key);
    }

    @Override
    public final Object put(Object key, Object value) {
        Node node = find(key);
        if (node != null) {
            return node.value;
        }
        Node newNode = new Node(key, value);
        size++;
        if (tail == null) {
            head = newNode;
        } else {
            tail.next = newNode;
            newNode.prev = tail;
        }
        tail = newNode;
        index.put(key, newNode);
        return null;
    }

    @Override
    public final Object remove(Object key) {
        Object value = super.remove(key);
        // This must come after super.remove, because super.remove finds the node through find()
        // and so through this index.
        index.remove(key);
        return value;
    }
}
