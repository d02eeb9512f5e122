package com.ixravik.config2;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ListStoreTest {

	// A new store lists no names (it threw a NullPointerException).
	@Test
	public void aNewStoreListsNoNames() throws Exception {
		ListStore store = new ListStore();
		assertTrue(store.getIncludedNames().isEmpty());
		assertTrue(store.getExcludedNames().isEmpty());
		assertTrue(store.getReservedNames().isEmpty());
	}
}
