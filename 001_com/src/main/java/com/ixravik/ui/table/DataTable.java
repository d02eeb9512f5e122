package com.ixravik.ui.table;

import com.ixravik.message.TypedValue;

import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A data table.
 */
public class DataTable extends JTable {
	
	/** The columns. */
	public String[] columnNames=null;
	
	/** The rows. */
	public Vector rows=null;
	
	/** The scroll pane. */
	public JScrollPane scrollPane=null;
	
	/**
	 * New instance.
	 */
	public DataTable() {
		super();
		
		int t=RecordTableModel.instanceCount;
		if(TypedValue.count!=0) {
			t++;
			RecordTableModel.instanceCount=t;
		}
	}
}
