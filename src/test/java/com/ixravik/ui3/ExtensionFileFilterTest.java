package com.ixravik.ui3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * The settings file chooser's filter: its class loads now that its hidden
 * strings decode "" to "" in its static initialiser.
 */
public class ExtensionFileFilterTest {

	@Test
	public void settingsChooserFilterKeepsOnlyItsExtension() {
		ExtensionFileFilter filter = new ExtensionFileFilter();
		filter.addExtension("XML");

		assertTrue(filter.accept(new File("selection.xml")));
		assertFalse(filter.accept(new File("selection.txt")));
		assertFalse(filter.accept(new File("xml")));
		assertTrue(filter.accept(new File(System.getProperty("java.io.tmpdir"))));
	}
}
