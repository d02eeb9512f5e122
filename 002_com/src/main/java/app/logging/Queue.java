/*
 * Declares a minimal queue of untyped objects: add, poll, clear and an emptiness test.
 */
package app.logging;

public interface Queue {
    boolean isEmpty();
    void clear();
    void add(Object o);
    Object poll();
}
