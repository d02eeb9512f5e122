package com.ixravik.gui.dialog;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class EntryDialogTest {

	private String okOn(String host) {
		EntryDialog dialog = new EntryDialog();
		dialog.title = host;
		dialog.firstField.setText("first");
		dialog.lastField.setText("last");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			dialog.okButton.doClick();
		} finally {
			System.setOut(out);
		}
		return printed.toString().trim();
	}

	@Test
	public void okChecksTheNamedHostWithTheEnteredNames() {
		assertEquals("localhost first last: up", okOn("localhost"));
		assertEquals("no-such-host.invalid first last: down", okOn("no-such-host.invalid"));
	}
}
