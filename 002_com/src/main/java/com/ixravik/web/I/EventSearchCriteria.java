package com.ixravik.web.I;

import com.ixravik.da.Organisation;
import com.ixravik.da.User;

import java.util.Date;

/**
 * What a listing of notification events is filtered by; a null value filters nothing.
 */
public class EventSearchCriteria {

	protected boolean descending = true;
	protected Organisation supplier, userOrg;
	protected User user;
	protected String eventClass, notEventClass, type, notType;
	protected Date fromDate, toDate;
	protected Integer itemId;

	/** newest first */
	public boolean isDescending() { return descending; }
	public Organisation getSupplier() { return supplier; }
	/** the organisation of the event's user */
	public Organisation getUserOrg() { return userOrg; }
	public User getUser() { return user; }
	public String getEventClass() { return eventClass; }
	public String getNotEventClass() { return notEventClass; }
	public String getType() { return type; }
	public String getNotType() { return notType; }
	public Date getFromDate() { return fromDate; }
	public Date getToDate() { return toDate; }
	public Integer getItemId() { return itemId; }
}
