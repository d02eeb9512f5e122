package com.ixravik.ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.ixravik.text.DatabaseHelper;

import db.TestDatabase;

public class EntryDialogTest {

	EntryDialog dialog = new EntryDialog();
	volatile int messages;
	Thread closer;

	// The list's query is a hidden string with the name appended, and so are the dialog's
	// layout places: the name alone reaches the database, which refuses it, and the editor
	// stops at its first "" place with an empty, enabled list, before it shows.
	@Before
	public void open() throws Exception {
		TestDatabase.run();
		Field helper = DatabaseHelper.class.getDeclaredField("instance");
		helper.setAccessible(true);
		helper.set(null, null);
		String errors = TestDatabase.printedErrors(() -> {
			try {
				dialog.showEditor("colours");
				fail();
			} catch (IllegalArgumentException stop) {
				assertEquals("cannot add to layout: unknown constraint: ", stop.getMessage());
			}
		});
		assertTrue(errors.contains("in statement [colours]"));
		assertEquals(0, dialog.itemCombo.getItemCount());
		assertTrue(dialog.itemCombo.isEnabled() && dialog.enableCheckBox.isSelected());
		assertFalse(dialog.isShowing());
		closer = new Thread(this::closeMessages);
		closer.start();
	}

	@After
	public void close() {
		closer.interrupt();
		dialog.dispose();
	}

	@Test
	public void valuesGoInUpToTheLimitOnceEachAndARemovedValueCanComeBack() {
		dialog.keyField.setText("2");
		add("red");
		add("red");
		add("blue");
		add("green");
		assertEquals(Arrays.asList("red", "blue"), values());
		assertEquals(1, messages);

		dialog.itemCombo.setSelectedItem("red");
		dialog.removeButton.doClick();
		add("red");
		assertEquals(Arrays.asList("blue", "red"), values());
	}

	@Test
	public void anEmptyLimitRefusesTheValueAndTheSave() throws Exception {
		add("red");
		assertEquals(0, dialog.itemCombo.getItemCount());
		assertEquals(Arrays.asList(), statements(() -> dialog.saveEntries("colours")));
		assertEquals(2, messages);
	}

	// Saving deletes the name's rows and inserts one row a value (value, position, times,
	// title, limit), or one default row when the list is disabled; the statements' SQL
	// words are hidden, so the database refuses each and prints it (up to the token it
	// stopped at: the default row's hidden value leaves its number first).
	@Test
	public void saveSendsTheDeleteAndOneRowAValueOrOneRowWhenDisabled() throws Exception {
		dialog.keyField.setText("3");
		add("red");
		add("blue");
		List<String> sent = statements(() -> dialog.saveEntries("colours"));
		assertEquals(3, sent.size());
		assertEquals("colours", sent.get(0));
		assertTrue(sent.get(1), sent.get(1).matches("red0(\\d+)\\1colours3"));
		assertTrue(sent.get(2), sent.get(2).matches("blue1(\\d+)\\1colours3"));

		dialog.enableCheckBox.doClick();
		assertFalse(dialog.addButton.isEnabled() || dialog.itemCombo.isEnabled() || dialog.removeButton.isEnabled()
				|| dialog.valueField.isEnabled());
		sent = statements(() -> dialog.saveEntries("colours"));
		assertEquals(2, sent.size());
		assertTrue(sent.get(1), sent.get(1).matches("0(\\d+)\\1"));
	}

	void add(String value) {
		dialog.valueField.setText(value);
		dialog.addButton.doClick();
	}

	List<String> values() {
		Vector<String> values = new Vector<>();
		for (int i = 0; i < dialog.itemCombo.getItemCount(); i++) values.add((String) dialog.itemCombo.getItemAt(i));
		return values;
	}

	// the statements the database refused, in order (the first, the list's read-back, is hidden and empty)
	static List<String> statements(TestDatabase.Block block) throws Exception {
		Vector<String> sent = new Vector<>();
		for (String line : TestDatabase.printedErrors(block).split("\\R")) {
			int at = line.indexOf("in statement [");
			if (at >= 0) sent.add(line.substring(at + 14, line.length() - 1));
		}
		return sent;
	}

	// presses away the message boxes the editor opens, counting them
	void closeMessages() {
		while (!Thread.interrupted()) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w != dialog && w.isShowing()) {
					messages++;
					w.dispose();
				}
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
