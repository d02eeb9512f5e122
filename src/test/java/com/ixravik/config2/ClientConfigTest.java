package com.ixravik.config2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ClientConfigTest {

	// A clone is a copy with lists of its own (it was null: the class was not Cloneable).
	@Test
	public void aCloneKeepsTheValuesAndOwnsItsLists() {
		ClientConfig config = new ClientConfig();
		config.setName("crawler");
		config.setTags(new String[] { "a", "b" });

		ClientConfig copy = (ClientConfig) config.clone();
		copy.addTags(new String[] { "c" });

		assertEquals("crawler", copy.name);
		assertArrayEquals(new String[] { "a", "b" }, config.getTags());
		assertArrayEquals(new String[] { "a", "b", "c" }, copy.getTags());
	}
}
