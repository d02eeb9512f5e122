package com.ixravik.tables;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import app.dialogs2.MainDialog;
import app.dialogs2.Modal;

public class TableLoaderTest {

	// The local-host prefix is a hidden string, so every host counts as this machine and the
	// command goes to the COM server, which the stand-in answers as unreachable: the error
	// dialog shows and no records come back.
	@Test
	public void aCommandForThisMachineGoesToTheComServerAndItsErrorLeavesNoRecords() {
		TableLoader loader = new TableLoader();
		loader.url = "localhost";
		Object[] records = { "unset" };
		MainDialog comError = Modal.closed(MainDialog.class,
				() -> records[0] = loader.loadRecords("list", new Vector(Arrays.asList("name", "size"))));
		assertNull(records[0]);
		assertTrue(loader.tables.isEmpty());
		assertNotNull(comError);
	}
}
