/*
 * Serves a table's cells straight from a two-dimensional array and a column-name array, both
 * stored by reference through the setters. Row count, editability and edits change with the shared
 * DataTable.flipped flag. Edits to Integer columns are converted from text when the table is not
 * flipped.
 */
package com.ixravik.ui.table3;

import javax.swing.table.AbstractTableModel;

public class ObjectTableModel extends AbstractTableModel {
    
    public Object[][] rows = null;
    public String[] columns;
    
    public void setColumns(String[] columns) {
        this.columns = columns;
    }
    
    public void setRows(Object[][] rows) {
        this.rows = rows;
    }
    
    public int getColumnCount() {
        // Throws if setColumns was never called.
        return columns.length;
    }
    
    public int getRowCount() {
        // A null rows array counts as zero rows only when not flipped.
        return ((!DataTable.flipped) ? ((rows == null) ? 0 :
                                     rows.length) :
                                     rows.length);
    }
    
    public String getColumnName(int column) {
        return columns[column];
    }
    
    public Object getValueAt(int row, int column) {
        return rows[row][column];
    }
    
    public Class getColumnClass(int column) {
        // Takes the class from row 0, so this needs at least one row with a non-null value in that
        // column.
        return getValueAt(0, column).getClass();
    }
    
    public boolean isCellEditable(int row, int column) {
        // Not flipped, only column 7 is editable; flipped, the odd columns are, such as 1 and 3.
        return (!DataTable.flipped) ? column == 7 :
                 (column & 1) != 0;
    }
    
    public void setValueAt(Object value, int row, int column) {
        
        boolean flipped = DataTable.flipped;
        
        // When flipped, target stays row 0, so the value goes there whatever row was passed.
        Object[] target = rows[0];
        if (!flipped) {
            // The type is checked on row 0 of the column. Example: typing "12" into an Integer
            // column stores Integer 12, while "abc" prints a stack trace and leaves the cell
            // unchanged.
            if (rows[0][column] instanceof Integer &&
                        !(value instanceof Integer)) {
                try {
                    rows[row][column] = new Integer(value.toString());
                    fireTableCellUpdated(row, column);
                    return;
                     
                }
                catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
            }
            target = rows[row];
        }
        
        target[column] = value;
        fireTableCellUpdated(row, column);
        
    }
    
    private void printTable() {
        
        boolean flipped = DataTable.flipped;
        int numRows = getRowCount();
        int numCols = getColumnCount();
        
        for (int i=0; i < numRows; i++) {
            System.out.print(unscramble("") + i + "");
            for (int j=0; j < numCols; j++) {
                System.out.print(unscramble("") + rows[i][j]);
                if (flipped) break;
            }
            if (flipped) break;
        }
    }
    
    public static void main(String[] args) {
    }

    // XOR-decodes an obfuscated string literal
    private static String unscramble(String message) {
        char[] c = message.toCharArray();
        int bu = c.length;
        boolean pr = true;
        int x = 0;
        while (!pr || x < bu) {
            c[x] ^= (x % 5)==0?0x40:(x % 5)==1?0x1d:(x % 5)==2?0x3b:(x % 5)==3?0x56:0x76;
            ++x;
            if (!pr) pr = true;
        }
        return new String(c);
    }
    
}
