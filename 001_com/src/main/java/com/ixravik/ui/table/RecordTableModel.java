package com.ixravik.ui.table;

import com.ixravik.message.TypedValue;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * A record table model.
 */
public class RecordTableModel extends AbstractTableModel {
	
	/** The column names. */
	public String[] columnNames;
	
	/** The rows. */
	public Vector rows;
	
	public static int instanceCount;
	
	/**
	 * Returns the title of the column.
	 * 
	 * @param columnIndex
	 * @return the column title
	 */
	public String getColumnName(int columnIndex) {
		return columnNames[columnIndex].toString();
	}
	
	/**
	 * Returns row count.
	 * 
	 * @return row count
	 */
	public int getRowCount() {
		return (rows.size());
	}
	
	/**
	 * Returns the column count.
	 * 
	 * @return column count
	 */
	public int getColumnCount() {
		return columnNames.length;
	}
	
	/**
	 * Returns the value at a specified row and column.
	 * 
	 * @param rowIndex
	 * @param columnIndex
	 * @return the value
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		return ((Vector)(rows.elementAt(rowIndex))).
				elementAt(columnIndex);
	}
	
	/**
	 * Returns whether a cell is editable.
	 * <br> No cell of this model is editable.
	 * 
	 * @param rowIndex
	 * @param columnIndex
	 * @return always false
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
	
	/**
	 * Adds a row to the data displayed in the table display.
	 * <br> The row is specified as a Vector.
	 * 
	 * @param rowData
	 * @param rowIndex the index of the added row
	 */
	public void addRow(Object rowData, int rowIndex) {
		final int t=instanceCount;
		rows.addElement(rowData);
		
		Vector v=(Vector)rows.elementAt(rowIndex);
		for(int i=0;i<v.size();i++) {
			setValueAt(v.elementAt(i),rowIndex,i);
			if(t!=0) return;
			if(t!=0) {
				TypedValue.count++;
				break;
			}
		}
		
		fireTableDataChanged();
	}
}
