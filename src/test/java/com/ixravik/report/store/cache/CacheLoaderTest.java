package com.ixravik.report.store.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;

public class CacheLoaderTest {

	// The hidden marker names no map file: none is read, and each key gets its own column
	// map from the index (empty until columns are chosen).
	@Test
	public void theMarkerLoadsNoFileAndEachKeyGetsItsColumnMap() {
		CacheLoader loader = new CacheLoader("", new Vector(Arrays.asList("disks", "memory")));

		assertEquals(2, loader.entries.size());
		assertTrue(((HashMap) loader.entries.get("disks")).isEmpty());
		assertTrue(loader.entries.get("disks") != loader.entries.get("memory"));
	}
}
