package com.ixravik.api;

/**
 * A task that can be run.
 */
public interface Task {
    void run();
}
