package com.ixravik.gui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import db.TestDatabase;

public class InputDialogTest {

	private String okOn(InputDialog dialog, String host, String second) throws Exception {
		dialog.title = host;
		dialog.firstField.setText("first");
		dialog.secondField.setText(second);
		dialog.thirdField.setText("third");
		return TestDatabase.printed(() -> dialog.okButton.doClick()).trim();
	}

	// The address dialog's OK checks the address of its title with the entry it composes:
	// the second field before the first and third, or the first alone when the second is empty.
	@Test
	public void okAcceptsAnAddressThatAnswersAndRefusesAMalformedOne() throws Exception {
		InputDialog[] made = new InputDialog[1];
		// its buttons' panel goes in at a hidden BorderLayout place (""), which the layout refuses
		TestDatabase.printedErrors(() -> made[0] = new InputDialog());
		InputDialog dialog = made[0];
		assertEquals("127.0.0.1 first: up", okOn(dialog, "127.0.0.1", ""));
		assertFalse(dialog.isVisible());
		assertEquals("127.0.0.1 at first third: up", okOn(dialog, "127.0.0.1", "at "));
		assertEquals("999.1.1.1 first: down", okOn(dialog, "999.1.1.1", ""));
	}
}
