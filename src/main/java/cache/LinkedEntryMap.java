/*
 * Keeps entries as a doubly linked list of Nodes in insertion order, with head, tail and size kept
 * in step by put and remove. Lookup walks the list and compares keys with equals. Each iterator it
 * hands out is registered as a removal listener. remove notifies every listener before unlinking a
 * node, so iterators can step around it. Equality, hashing and toString all run through that
 * iterator.
 */
package cache;

import java.util.Iterator;
import java.util.WeakHashMap;

public class LinkedEntryMap implements Iterable {

    public Node head;
    public Node tail;

    public int size = 0;
    /**
     * Weak keys let iterators that are no longer referenced drop out without an explicit removal;
     * only the key set is used here.
     */
    public final WeakHashMap<RemovalListener, Boolean> iterators = new WeakHashMap<>();

    /**
     * Returns the first node whose key equals the argument, or null when none does. Each node's
     * key is dereferenced, so a node holding a null key throws NullPointerException during the
     * scan.
     */
    public Node find(Object key) {
        Node node = this.head;
        while (node != null) {
            if (node.key.equals(key))
                break;
            node = node.next;
        }
        return node;
    }

    /**
     * An existing key keeps its old value: the call returns that value and changes nothing. A new
     * key is appended at the tail, and the call returns null.
     */
    public Object put(Object key, Object value) {
        Node node = find(key);
        if (node != null)
            return node.value;
        Node newNode = new Node(key, value);
        size++;
        if (tail == null) {
            head = newNode;
        } else {
            tail.next = newNode;
            newNode.prev = tail;
        }
        tail = newNode;
        return null;
    }

    public Object remove(Object key) {
        Node node = find(key);
        if (node == null)
            return null;

        size--;
        // Listeners are told before the links are cleared, so a listener can still read node.prev
        // to reposition itself.
        if (!this.iterators.isEmpty()) {
            for (RemovalListener listener : this.iterators.keySet()) {
                listener.onRemoved(node);
            }
        }

        Node next = node.next;
        Node prev = node.prev;

        if (prev != null)
            prev.next = next;
        else
            head = next;

        if (next != null) {
            next.prev = prev;
        } else {
            tail = prev;
        }

        // The detached node no longer points into the list, so walking from it ends at once.
        node.prev = node.next = null;
        return node.value;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof LinkedEntryMap)) {
            return false;
        }

        LinkedEntryMap map = (LinkedEntryMap) object;
        // Different sizes settle inequality without walking either list.
        if (this.size != map.size) return false;

        Iterator iterator1 = this.iterator();
        Iterator iterator2 = map.iterator();

        while (iterator1.hasNext() && iterator2.hasNext()) {
            Object node1 = iterator1.next();
            Object node2 = iterator2.next();

            if ((node1 == null && node2 != null) || (node1 != null && !node1.equals(node2))) {
                return false;
            }
        }

        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    @Override
    public final int hashCode() {
        // Summing the element hashes gives the same result in any order; an empty map hashes to 0.
        int hashCode = 0;
        for (Object entry : this) {
            hashCode += entry.hashCode();
        }
        return hashCode;
    }

    @Override
    public final Iterator iterator() {
        EntryRangeIterator iterator = new EntryRangeIterator(head, tail, 0);
        iterators.put(iterator, false);
        return iterator;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("[");
        Iterator<Node> iterator = iterator();
        while (iterator.hasNext()) {
            Node node = iterator.next();
            builder.append(node.toString());
            if (iterator.hasNext()) builder.append(", ");
        }
        builder.append("]");
        return builder.toString();
    }
}
