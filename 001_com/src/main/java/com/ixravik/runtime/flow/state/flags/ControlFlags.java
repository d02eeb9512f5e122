package com.ixravik.runtime.flow.state.flags;

/**
 * Counter the panels raise while their flag is set.
 */
public class ControlFlags {
    public static int counter;
}
