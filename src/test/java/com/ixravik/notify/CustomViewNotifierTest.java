package com.ixravik.notify;

import static org.junit.Assert.assertEquals;

import com.ixravik.SessionHolder;
import com.ixravik.SupplierUserRole;
import com.ixravik.da.WebDb;

import java.util.List;

import org.junit.Test;

public class CustomViewNotifierTest {

	/** a published event is stored unprocessed, as its own subclass, with its event class */
	@Test
	public void aPublishedEventIsStoredPending() throws Exception {
		WebDb db = new WebDb();
		CustomViewNotifier.getInstance().publishEvent(new CustomViewEvent("VINS", new SupplierUserRole(db.sam), "blue"));
		SessionHolder.o00000();

		List pending = NotificationEvent.getPendingEvents(db.sup, SessionHolder.getSession());
		assertEquals(1, pending.size());
		CustomViewEvent e = (CustomViewEvent) pending.get(0);
		assertEquals("V", e.getEventClass());
		assertEquals("blue", e.getExtra());
		assertEquals(db.sam.getId(), e.getUser().getId());
		SessionHolder.o00000();
	}
}
