/*
 * Read-only Swing table model over a Vector of row Vectors, with headers from columnNames. Every
 * column reports the same class, loaded by name on first use and cached in a static field shared
 * by all instances.
 */
package com.ixravik.x.table;

import com.ixravik.message.TypedValue;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ResultTableModel extends AbstractTableModel {
	public ResultTableModel() {
		super();
	}

	public String[] columnNames ;
	public Vector rows = new Vector();
	static Class columnClass  ;
	
	public static boolean disabled = false ;
	
	public Class getColumnClass(int c) {
		// While disabled is true the cached class is returned as is, which is null if none was
		// loaded yet.
		Class retVal = columnClass;
		if (!disabled) {
			if (retVal == null) {
				retVal = loadClass(decode(""));
				columnClass = retVal;
			} else {
				retVal = columnClass;
			}
		}
		return retVal;
	}

	/**
	 * columnNames must be set before a table queries the model, or this and getColumnCount throw
	 * NullPointerException.
	 */
	public String getColumnName(int column) {
		return columnNames[column].toString();
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public Object getValueAt(int row, int col) {
		// Each row must be a Vector with at least col + 1 elements.
		return ((Vector) rows.elementAt(row)).elementAt(col);
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	public void addRow(Object r, int rowNumber) {
		boolean stop = disabled;
		rows.addElement(r);
		// rowNumber must index an existing row, normally rows.size() - 1 after the append.
		Vector v = (Vector) rows.elementAt(rowNumber);
		int i = 0;
		while (i < v.size()) {
			setValueAt(v.elementAt(i), rowNumber, i);
			i = i + 1;
			// With disabled set only the first cell is visited and listeners are not told of the
			// change.
			if (stop) {
				return;
			}
			if (stop) {
				TypedValue.counter++;
				break;
			}
		}
		fireTableDataChanged();
	}

	static Class loadClass(String why) {
		try {
			return Class.forName(why);
		} catch (ClassNotFoundException e) {
			// The checked exception becomes an error, so a missing class surfaces from
			// getColumnClass unchecked.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// XOR-decodes the value with a five-value repeating key
	private static String decode(String value) {
		char[] array = value.toCharArray();
		int step = array.length;
		int i = 0;
		boolean interrupt  = true;
		while(true) {
			int code = 0;
			if(interrupt){
				if(i >= step) {
					return new String(array);
				}
			} else {
				code = array[i]  ^ getKey(i);
				array[i] = (char) code ;
				i++;
			} 
			interrupt = ! interrupt ;
		}
	}
	
	private static int getKey  (int i) {
		switch (i % 5) {
			case 0: return 31;
			case 1 :return 107;
			case 2 :return 39;
			case 3 :return 46;
			default :return 58;
		}
		
	}

}
