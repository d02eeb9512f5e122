/*
 * Checked exception that can carry a list of other exceptions besides the usual message and cause;
 * the list stays null until setExceptions is called, and getExceptions returns it as stored.
 */
package com.ixravik.setup;

import java.util.List;

public class BulkPatchException extends Exception {
	private List exceptions = null;
	public List getExceptions() {
		return this.exceptions;
	}
	public void setExceptions(List list) {
		this.exceptions = list;
	}
	
	public BulkPatchException() {
		super();
	}
	
	
	public BulkPatchException(String msg) {
		super(msg);
	}
	public BulkPatchException(Throwable t) {
		super(t);
	}
	public BulkPatchException(String msg, Throwable t) {
		super(msg,t);
	}

}
