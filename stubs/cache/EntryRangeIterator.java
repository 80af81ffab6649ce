// Library internal referenced only by cache/LinkedEntryMap.java; no job reaches it.
package cache;

import java.util.Iterator;

/** Walks from start to end along next; kind 0 is the ascending walk. */
public final class EntryRangeIterator implements Iterator, RemovalListener {
    public final int kind;
    public Node next;
    public Node end;

    public EntryRangeIterator(Node start, Node end, int kind) {
        this.next = start;
        this.end = end;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    public Object next() {
        Node result = next;
        next = (next == end || end == null) ? null : next.next;
        return result;
    }

    @Override
    public void onRemoved(Node node) {
        if (end == node && node == next) {
            next = null;
            end = null;
        }
        if (end == node) end = node.prev;
        if (next == node) next = (next == end || end == null) ? null : node.next;
    }
}
