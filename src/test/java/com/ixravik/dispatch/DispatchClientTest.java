package com.ixravik.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTextArea;

import org.junit.Test;

import app.dialogs2.MainDialog;
import app.dialogs2.Modal;

public class DispatchClientTest {

	// The COM server can't be reached: the query gives null and the error dialog gets the trace.
	@Test
	public void aComErrorGivesNullAndHandsItsTraceToTheErrorDialog() throws Exception {
		String[] value = { "unset" };
		MainDialog dialog = Modal.closed(MainDialog.class, () -> value[0] = new DispatchClient().fetchValue("query"));
		assertNull(value[0]);
		assertEquals("COM server not reachable: ", dialog.jobName);
		Field area = MainDialog.class.getDeclaredField("textArea");
		area.setAccessible(true);
		assertTrue(((JTextArea) area.get(dialog)).getText().startsWith("jp.ne.so_net.ga2.no_ji.jcom.JComException"));
		dialog.dispose();
	}

	@Test
	public void aComErrorGivesNoTableAfterTheErrorDialog() {
		Hashtable[] table = { new Hashtable() };
		Modal.closed(MainDialog.class, () -> table[0] = new DispatchClient().parseToTable("key", "path", new Vector())).dispose();
		assertNull(table[0]);
	}
}
