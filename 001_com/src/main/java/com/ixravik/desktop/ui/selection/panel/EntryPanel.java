package com.ixravik.desktop.ui.selection.panel;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/** The entry table of the selection view, whose rows ui.selection.ChoiceLists selects by number. */
public class EntryPanel extends JPanel {

	private static EntryPanel instance;

	public EntryView view = new EntryView();

	public EntryPanel() {
		setLayout(new BorderLayout());
		add(view, BorderLayout.CENTER);
		instance = this;
	}

	public static EntryPanel getInstance() {
		return (instance != null ? instance : new EntryPanel());
	}

	/** The entry table in its scroll pane. */
	public static class EntryView extends JScrollPane {

		public EntryTable table = new EntryTable();

		public EntryView() {
			setViewportView(table);
		}
	}

	/** The entry table. */
	public static class EntryTable extends JTable {

		public void selectRow(int row) {
			setRowSelectionInterval(row, row);
		}
	}
}
