package com.ixravik.notify;

import java.util.Collection;

/**
 * A condition of a rule of the engine configuration: the rule's selectors and processors run for
 * an event only when each of its conditions holds.
 */
public abstract class NotificationCondition {

	protected abstract boolean checkCondition(Collection policies, NotificationEvent event) throws NotificationException;
}
