package com.ixravik.t.a.table;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 * List of record rows shown by a content panel.
 */
public class RecordList extends JList {

	public DefaultListModel rows = new DefaultListModel();

	public RecordList() {
		setModel(rows);
	}

	public void removeAt(int index) {
		rows.removeElementAt(index);
	}
}
