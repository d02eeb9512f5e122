package com.ixravik.notify;

/**
 * A failure of a condition, selector or processor while it handles an event.
 */
public class O0OO extends Exception {

	public O0OO(Throwable cause) {
		super(cause);
	}
}
