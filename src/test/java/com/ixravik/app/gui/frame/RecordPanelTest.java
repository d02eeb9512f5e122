package com.ixravik.app.gui.frame;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.table.TableModel;

import org.junit.Test;

public class RecordPanelTest {

	@Test
	public void theCatalogValuesBecomeRowsOfFourWithTheTimeAsADate() {
		RecordPanel records = new RecordPanel();
		records.setData(new Vector(Arrays.asList(
				"1", "1700000000000", "first", "done",
				"2", "1710000000000", "second", "open")));

		TableModel rows = records.table.getModel();
		assertEquals(2, rows.getRowCount());
		assertEquals(new Date(1710000000000L), rows.getValueAt(1, 1));
		assertEquals("second", rows.getValueAt(1, 2));
	}
}
