package com.ixravik.notify;

import java.util.Collection;

import org.dom4j.Element;

/**
 * A selector or processor of the notification engine: configured once from its element of the
 * engine configuration, then handed each event with the collection of its recipients. A
 * selector adds users to the collection; a processor acts on them.
 */
public interface NotificationHandler {

	void configure(Element conf) throws ConfigException;

	void handleEvent(Collection recipients, NotificationEvent event) throws NotificationException;

	void cleanup();
}
