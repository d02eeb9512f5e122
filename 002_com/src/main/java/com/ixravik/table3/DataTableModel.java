/*
 * Swing table model backed by a two-dimensional Object array of cells and a String array of
 * headers, both held in static fields, so every instance shows and edits the same data. Row count,
 * editability and writes each switch on sdscs_Report.flag. With the flag false, null rows read as
 * an empty table, only column 7 is editable, and edits into an Integer column are parsed to
 * Integer. Each write notifies listeners through fireTableCellUpdated.
 */
package com.ixravik.table3;

import javax.swing.table.AbstractTableModel;

public class DataTableModel extends AbstractTableModel {
	/**
	 * Static despite the instance setters, so assigning rows or names through one model replaces
	 * them for all; only the reference is stored.
	 */
	public static Object[][] rows = null;
	public static String[] columnNames ;
	   public  void setColumnNames( String[] setNames ){
		   columnNames = setNames ;
	   }
	public void setRows( Object[][] setRows ){
		this.rows= setRows;
	}
	/**
	 * Throws NullPointerException until setColumnNames has supplied names.
	 */
	public int getColumnCount() {
		return columnNames.length;
	}
	public int getRowCount() {
		if(sdscs_Report.flag==false) {
			if( rows == null ){
				return 0;
			}
		}
		return rows.length;
	}
	public String getColumnName(int column) {
		return columnNames[column];
	}
	public Object getValueAt(int row, int column) {
		return rows[row][column];
	}
	/**
	 * Takes the class from row 0, so an empty table or a null first cell throws instead of
	 * returning a type.
	 */
	public Class getColumnClass(int column) {
		return getValueAt(0, column).getClass();
	}
	public boolean isCellEditable(int row, int column) {
		if(sdscs_Report.flag== false ){ 
			if(column==7) {
				return true;
			}else{
				return false;
			}
		}else {
			// With the flag set, odd-numbered columns are editable.
			return ((column & 0x01) == 0) ? false : true;
		}
		

	}
	public void setValueAt(Object value, int row, int column) {
		if(sdscs_Report.flag==false){ 
			// Row 0 decides the column type: if it holds an Integer, a non-Integer value is
			// parsed, so "42" stores 42 while "abc" leaves the cell unchanged; a null value throws
			// on toString.
			if (rows[0][column] instanceof Integer && !(value instanceof Integer)) {
				try {
					rows[row][column] = new Integer(value.toString());
					fireTableCellUpdated(row, column);
					return;
					
				} catch (NumberFormatException e) {
					// For debugging only
					e.printStackTrace();
					// if it was not possible to convert it to an integer
					// it should not change
					return;
				}
			}
			rows[row][column] = value;
			fireTableCellUpdated(row, column);
		}else {
			// With the flag set the value always lands in row 0, while the update event names the
			// row passed in.
			rows[0][column] = value;
			fireTableCellUpdated(row, column);
		}
		
		
	}
	/**
	 * Prints each row index followed by its cells; with the flag set it stops after the first cell
	 * of the first row.
	 */
	private void dumpRows() {
		int rowCount = getRowCount();
		int colCount = getColumnCount();
		for (int j = 0; j < rowCount; ++j) {
			System.out.print(decryptString("")+j+"");
			for (int k = 0; k < colCount; ++k) {
				System.out.print(decryptString("")+rows[j][k]);
				if(sdscs_Report.flag==true) {
					break;
				}
			}
			if(sdscs_Report.flag==true) {
				return;
			}
		}
	}

	public static void configure(String[] arguments) {
	}

	/**
	 * XORs each character with one of five fixed values chosen by its index modulo 5, so passing
	 * the result through again restores the input.
	 */
	private static String decryptString(String string) {
		char[] toCharArray = string.toCharArray();
		final int max=5;
		char key;
		int j = 0;
		while (j < toCharArray.length) {
		    switch (j% max) {
		    case 1:
		      key =   116;        break;
		    case 2:
		      key =   42;        break;
		    case 3:
		      key =   33;         break;
		    case 0:
		      key =   59;        break;
		    default:
		      key =   25;
		    }
		    toCharArray[j] = (char) (toCharArray[j] ^ key);
		    j++;
		}
		  return new String(toCharArray);
	}
}
