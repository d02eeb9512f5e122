/*
 * Builds user-related events, storing the altered user's id as the extra id when one is given.
 */
package com.ixravik.notify;

import com.ixravik.UserRole;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;

public class UserEvent extends NotificationEvent {

	protected UserEvent() {
	}

	public UserEvent(String eventType, UserRole user) {
		this(eventType, user, null);
	}

	public UserEvent(String eventType, UserRole user, User alteredUser) {
		super(eventType, user);
		if (alteredUser != null)
			setExtraId(alteredUser.getId());
	}

	public UserEvent(String eventType, Organisation supplier, User alteredUser) {
		super(eventType, supplier, alteredUser);
		// Unlike the constructor above, alteredUser must not be null here.
		setExtraId(alteredUser.getId());
	}

}
