package com.ixravik.bf.about;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import db.TestDatabase;

public class AboutDialogTest {

	// The about box's XML file lies at a path made of hidden strings (""), so it asks for its
	// own class folder, which the parser refuses; the box stops before it is made.
	@Test
	public void theAboutBoxStopsOnItsHiddenPageFilePath() throws Exception {
		String errors = TestDatabase.printedErrors(() -> {
			try {
				new AboutDialog(null, true);
				fail();
			} catch (NullPointerException stop) {
			}
		});
		assertTrue(errors, errors.contains("Content is not allowed in prolog"));
	}
}
