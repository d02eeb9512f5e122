/*
 * Implements Queue over a java.util.Vector, adding at the end and polling from the front, so items
 * leave in insertion order.
 */
package app.logging;

import java.util.Vector;

public class VectorQueue implements Queue {
    public Vector items = new Vector();

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }
    @Override
    public void clear() {
        items.clear();
    }
    @Override
    public void add(Object o) {
        items.add(o);
    }
    @Override
    public Object poll() {
        // On an empty queue get(0) throws ArrayIndexOutOfBoundsException, so isEmpty must be
        // checked before calling poll.
        Object o = items.get(0);
        // remove(Object) drops the first element equal to o, which is the one just read at index
        // 0.
        items.remove(o);
        return o;
    }
    public int size() {
        return items.size();
    }
}
