package com.ixravik.app.view.table;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.junit.Test;

import com.ixravik.calendar.ClockPanel;
import com.ixravik.desktop.core.selection.table.ResultTableView;
import com.ixravik.h.c.a.combo.ConfigComboBox;
import com.ixravik.h.c.a.combo.ItemComboBox;
import com.ixravik.h.c.a.combo.ListingComboBox;
import com.ixravik.h.c.a.combo.ProfileComboBox;
import com.ixravik.ui.selection.text.InputField;
import com.ixravik.ui.view.init.Initializer;

public class DataTableModelTest {

	// A request entered in the form becomes a row of the request table: the entered text,
	// the form's choices, not yet done; its first cell gets a chooser of the item combo's names.
	@Test
	public void theFormsRequestIsAppendedToTheRequestTable() {
		new Initializer();
		new ClockPanel().clock.datePicker.setDate(new java.util.Date());
		InputField.getInstance().setText("weekly");
		ItemComboBox.getInstance().addItems(new Vector(Arrays.asList("host1", "host2")));
		new ProfileComboBox(false).setItems(new Vector(Arrays.asList("profile")));
		new ConfigComboBox(false).setItems(new Vector(Arrays.asList("config")));
		new ListingComboBox(false).setItems(new Vector(Arrays.asList("listing")));
		PanelRegistry.getInstance().panel = null;
		TablePanel requests = ResultTableView.getInstance();
		DataTableModel model = requests.tablePane.model;

		model.refreshModel();
		model.refreshModel();

		assertEquals(2, model.getRowCount());
		// the time's format and the first and last cells are hidden strings: ""
		assertEquals(Arrays.asList("", "weekly", "", "profile", "config", "listing", Boolean.FALSE, ""),
				Arrays.asList(model.rows[1]));
		JTable table = requests.tablePane.table;
		TableCellEditor editor = table.getColumnModel().getColumn(0).getCellEditor();
		table.setRowSelectionInterval(1, 1);
		editor.isCellEditable(null);
		// typing in the cell starts the edit on the selected row's editor too
		editor.isCellEditable(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED));
		Component chooser = editor.getTableCellEditorComponent(table, "", false, 1, 0);
		assertEquals(2, ((JComboBox) chooser).getItemCount());
	}

	// Rows appended at once each keep their own cells, after the rows already there.
	@Test
	public void appendedRowsKeepTheirOwnCells() {
		DataTableModel model = new DataTableModel(new String[] { "a", "b", "c", "d" });
		model.appendRows(new Object[][] { { "1", "x", "y", "z" } });
		model.appendRows(new Object[][] { { "2", "x", "y", "z" }, { "3", "x", "y", "z" } });
		assertEquals(Arrays.asList("1", "2", "3"), Arrays.asList(model.rows[0][0], model.rows[1][0], model.rows[2][0]));
	}
}
