/*
 * Walks a LinkedEntryMap from head to tail, handing back each Node itself. As a RemovalListener it
 * moves its cursor back when the node it last returned is unlinked, so the next call still reaches
 * that node's successor.
 */
package cache;

import java.util.Iterator;

public final class EntryIterator implements Iterator, RemovalListener {

    public final LinkedEntryMap map;
    public boolean atStart;
    public Node current;

    public EntryIterator(LinkedEntryMap map) {
        this.map = map;
        this.atStart = true;
    }

    @Override
    public void onRemoved(Node node) {
        if (node == this.current) {
            // Example: if the head is current and gets removed, current becomes null and atStart
            // turns true, so next() starts again at the new head.
            this.current = this.current.prev;
            this.atStart = this.current == null;
        }
    }

    @Override
    public boolean hasNext() {
        return atStart ? map.head != null : current != null && current.next != null;
    }

    @Override
    public Object next() {
        Node node = null;
        if (atStart) {
            atStart = false;
            node = map.head;
        } else if (current != null) {
            node = current.next;
        }
        return current = node;
    }
}
