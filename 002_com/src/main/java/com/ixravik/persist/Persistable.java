package com.ixravik.persist;

/**
 * A store that can write out what it holds.
 */
public interface Persistable {
    void flush();
}
