package com.ixravik.runtime.guard.check.state;

/**
 * Shared guard counter; stays 0 unless something sets it.
 */
public class GuardState {

	public static int counter;
}
