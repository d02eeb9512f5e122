package com.ixravik.notify;

import static org.junit.Assert.assertEquals;

import com.ixravik.SessionHolder;
import com.ixravik.SupplierUserRole;
import com.ixravik.da.WebDb;

import java.util.List;

import org.junit.Test;

public class CustomViewNotifierTest {

	/** a published event is stored as its own subclass, with its event class */
	@Test
	public void aPublishedEventIsStored() throws Exception {
		WebDb db = new WebDb();
		CustomViewNotifier.getInstance().publishEvent(new CustomViewEvent("VINS", new SupplierUserRole(db.sam), "blue"));
		EventThreadManager.removeAllThreads();
		SessionHolder.close();

		List events = SessionHolder.getSession().find("from " + NotificationEvent.class.getName());
		assertEquals(1, events.size());
		CustomViewEvent e = (CustomViewEvent) events.get(0);
		assertEquals("V", e.getEventClass());
		assertEquals("blue", e.getExtra());
		assertEquals(db.sam.getId(), e.getUser().getId());
		SessionHolder.close();
	}
}
