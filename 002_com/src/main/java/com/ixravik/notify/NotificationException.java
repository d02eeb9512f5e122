package com.ixravik.notify;

/**
 * A failure of a condition, selector or processor while it handles an event.
 */
public class NotificationException extends Exception {

	public NotificationException(Throwable cause) {
		super(cause);
	}
}
