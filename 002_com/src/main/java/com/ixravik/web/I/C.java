package com.ixravik.web.I;

import com.ixravik.da.Organisation;
import com.ixravik.da.User;

import java.util.Date;

/**
 * What a listing of notification events is filtered by; a null value filters nothing.
 */
public class C {

	protected boolean descending = true;
	protected Organisation supplier, userOrg;
	protected User user;
	protected String eventClass, notEventClass, type, notType;
	protected Date fromDate, toDate;
	protected Integer itemId;

	/** newest first */
	public boolean ô00000() { return descending; }
	public Organisation super__3() { return supplier; }
	/** the organisation of the event's user */
	public Organisation class__2() { return userOrg; }
	public User Ó00000() { return user; }
	public String Ø00000() { return eventClass; }
	public String int__2() { return notEventClass; }
	public String ö00000() { return type; }
	public String Ò00000() { return notType; }
	public Date ø00000() { return fromDate; }
	public Date OO0000() { return toDate; }
	public Integer Ö00000() { return itemId; }
}
