package com.ixravik.net.client;

import java.util.EventObject;

/**
 *<P>A StateChangeEvent describes a change in the state of the network
 *stack.
 */
public class StateChangeEvent extends EventObject {
	//PROPERTIES

	//PROTOCOL-RELATED
	public Object data = null;

	//TYPE
	public boolean opened = false;
	public boolean closed = false;
	public boolean sent = false;
	public boolean received = false;
	public boolean failed = false;
	public boolean retried = false;
	public boolean cancelled = false;
	public boolean timedOut = false;
	public boolean authorized = false;
	public boolean rejected = false;

	public boolean completed = false;
	public boolean paused = false;
	public boolean resumed = false;
	public boolean aborted = false;

	public static int TYPE_OPENED = 1;
	public static int TYPE_CLOSED = 2;
	public static int TYPE_SENT = 3;
	public static int TYPE_RECEIVED = 4;
	public static int TYPE_FAILED = 5;
	public static int TYPE_RETRIED = 6;
	public static int TYPE_CANCELLED = 7;
	public static int TYPE_TIMED_OUT = 8;
	public static int TYPE_AUTHORIZED = 9;
	public static int TYPE_REJECTED = 10;

	public static int TYPE_COMPLETED = 11;
	public static int TYPE_PAUSED = 12;
	public static int TYPE_RESUMED = 13;
	public static int TYPE_ABORTED = 14;

	public static int TYPE_WARNING = 17;
	public static int TYPE_INFO = 18;
	public static int TYPE_DEBUG = 19;

	// INITIALIZATION

	/**
	 *<P>Creates a state change event for the given
	 *<CODE>Object</CODE> source.
	 *
	 *@param source the <CODE>Object</CODE> generating the event
	 *@param kind the type of event, one of the <CODE>TYPE_</CODE> constants
	 *@param data the data attached to the event
	 */
	public StateChangeEvent(Object source, int kind, Object data) {
		super(source);

		//PROTOCOL-RELATED
		this.data = null;
		opened = closed = sent = received = failed =
		retried = cancelled = timedOut = authorized =
		rejected = completed = paused = resumed =
		aborted = false;

		if (kind == TYPE_OPENED)
			opened = true;
		if (kind == TYPE_CLOSED)
			closed = true;
		if (kind == TYPE_SENT)
			sent = true;
		if (kind == TYPE_RECEIVED)
			received = true;
		if (kind == TYPE_FAILED)
			failed = true;
		if (kind == TYPE_RETRIED)
			retried = true;
		if (kind == TYPE_CANCELLED)
			cancelled = true;
		if (kind == TYPE_TIMED_OUT)
			timedOut = true;
		if (kind == TYPE_AUTHORIZED)
			authorized = true;
		if (kind == TYPE_REJECTED)
			rejected = true;

		if (kind == TYPE_COMPLETED)
			completed = true;
		if (kind == TYPE_PAUSED)
			paused = true;
		if (kind == TYPE_RESUMED)
			resumed = true;
		if (kind == TYPE_ABORTED)
			aborted = true;

		this.data = data;

	}

}
