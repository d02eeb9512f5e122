package com.ixravik.ui.table3;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/** The listing table keeps its rows when one is added, and turns typed numbers back into numbers. */
public class DataTableTest {

	@Test
	public void addedRowGoesBelowTheOthersAndNumberCellsStayNumbers() {
		DataTable table = new DataTable();
		table.columnNames = new String[] { "name", "size" };
		table.rowData = new Object[][] { { "a.txt", Integer.valueOf(3) } };
		table.refreshModel();

		table.addVectorRow(new Vector(Arrays.asList("b.txt", Integer.valueOf(5))));
		table.addVectorRow(new Vector());
		assertEquals(2, table.getRowCount());
		assertEquals("a.txt", table.getValueAt(0, 0));
		assertEquals("b.txt", table.getValueAt(1, 0));

		table.model.setValueAt("12", 1, 1);
		assertEquals(Integer.valueOf(12), table.getValueAt(1, 1));
		table.model.setValueAt("twelve", 1, 1);
		assertEquals(Integer.valueOf(12), table.getValueAt(1, 1));
	}

	@Test
	public void eachTableKeepsItsOwnRows() {
		DataTable first = new DataTable();
		first.columnNames = new String[] { "name" };
		first.rowData = new Object[][] { { "a.txt" } };
		first.refreshModel();
		DataTable second = new DataTable();
		second.columnNames = new String[] { "host", "port" };
		second.rowData = new Object[][] { { "h", "1" }, { "k", "2" } };
		second.refreshModel();

		assertEquals(1, first.model.getColumnCount());
		assertEquals("a.txt", first.model.getValueAt(0, 0));
		assertEquals(1, first.model.getRowCount());
	}
}
