/*
 * Passes only when the event's extra string is exactly "1"; null or any other value fails.
 */
package com.ixravik.notify.condition;

import com.ixravik.notify.NotificationCondition;
import com.ixravik.notify.NotificationEvent;

import java.util.Collection;

public class NewsIsPublishedCondition extends NotificationCondition {

	protected boolean checkCondition(Collection policies, NotificationEvent event) {
		String extra = event.getExtra();
		return "1".equals(extra);
	}
}
