package com.ixravik.h.fetch;

import static org.junit.Assert.assertTrue;

import java.net.InetAddress;

import org.junit.Test;

public class TableFetcherTest {

	// HostCommandRunner names the property it checks before any command, and the
	// licence folder, by hidden strings: nothing is run and no row comes back.
	@Test
	public void thisMachinesHostGivesNoRowsWithoutALicence() throws Exception {
		String host = InetAddress.getLocalHost().getHostName();

		assertTrue(new TableFetcher(host).fetchRows().isEmpty());
		assertTrue(new OutputTableFetcher(host).fetchRows().isEmpty());
		assertTrue(new SimpleFetcher(host).fetchRows().isEmpty());
	}
}
