package com.ixravik.ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class EntryDialog2Test {

	// The dialog's icon folder starts at a system property whose name is a hidden string:
	// System.getProperty("") refuses it while the dialog's fields are set, so none of its
	// forms opens and no job reaches the scheduler.
	@Test
	public void everyFormStopsWhenTheDialogIsMadeOnItsHiddenPropertyName() {
		try {
			new EntryDialog2();
			fail();
		} catch (IllegalArgumentException stop) {
			assertEquals("key can't be empty", stop.getMessage());
		}
	}
}
