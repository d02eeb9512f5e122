package com.ixravik.address.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class AddressListPanelTest {

	// How far the panel gets: it resolves its host to an address, then its record store asks the
	// job-scheduler window for its selected entry, which no window holds here (the window's job
	// tree stops on a hidden system property name).
	@Test
	public void showingThePanelResolvesItsHostToAnAddress() {
		AddressListPanel panel = new AddressListPanel();
		panel.host = "localhost";
		try {
			panel.showFrame();
			fail();
		} catch (NullPointerException noSelectedEntry) {
		}
		assertEquals("127.0.0.1", panel.host);
	}
}
