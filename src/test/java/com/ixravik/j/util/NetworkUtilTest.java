package com.ixravik.j.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;

import org.junit.Test;

public class NetworkUtilTest {

	@Test
	public void matchesOnlyThisHostsName() throws Exception {
		NetworkUtil util = new NetworkUtil();
		String host = InetAddress.getLocalHost().getCanonicalHostName();

		assertTrue(util.matchesHost(host.toUpperCase()));
		assertFalse(util.matchesHost("another-host.invalid"));
		assertFalse(util.matchesHost(""));
		assertFalse(util.matchesHost(null));
	}
}
