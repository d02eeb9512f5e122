/*
 * Table model over a Vector of row Vectors with fixed column names; both public fields must be set
 * before a table queries it, and no cell is editable.
 */
package com.ixravik.t.a.h;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class HistoryTableModel extends AbstractTableModel { 
	public String columnNames[];  
	public Vector rows;  
	
	public String getColumnName(int column) { 
		return columnNames[column].toString(); 
	} 
	
	public int getRowCount() { 
		return rows.size(); 
	} 
	
	public int getColumnCount() { 
		return columnNames.length; 
	} 
	/**
	 * Outside debug mode a missing row or column yields null instead of an exception; in debug
	 * mode rows itself is indexed by column, as if it were one row.
	 */
	public Object getValueAt(int row, int column) { 
		boolean debug = MainFrame.debugMode;
		Vector rowVector = rows;
		if(!debug) {
			if (rowVector.size() == 0) return null;
			rowVector = (Vector) rows;
		}
		
		if(!debug) {
			if (rowVector == null) return null;
			try {
				rowVector = (Vector) rows.elementAt(row);
			} catch (Exception e) {
				return null;
			}
		}
		
			try {
				return rowVector.elementAt(column);
			} catch (Exception e) {
				return null;
			}
		
		
	} 
	public boolean isCellEditable(int row, int column) { 
		return false; 
	} 
	/**
	 * The row index must point at a Vector, normally the one just appended, or the cast throws
	 * ClassCastException.
	 */
	public void insertRow(Object value, int row)
	{
		boolean debug = MainFrame.debugMode;
		rows.addElement(value);
		Vector rowVector = (Vector) rows.elementAt(row);
		for (int column = 0; column < rowVector.size(); column++)
		{
			setValueAt(rowVector.elementAt(column), row, column);
			if(debug) return;
		}
		fireTableDataChanged();
	}
}
