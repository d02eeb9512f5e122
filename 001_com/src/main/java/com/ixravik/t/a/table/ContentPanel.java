package com.ixravik.t.a.table;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel that shows a list of record rows.
 */
public class ContentPanel extends JPanel {

	public RecordList list = new RecordList();

	public ContentPanel() {
		super(new GridLayout(1, 1));
		add(new JScrollPane(list));
	}
}
