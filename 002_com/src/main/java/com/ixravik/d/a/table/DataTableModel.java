package com.ixravik.d.a.table;

import com.ixravik.d.d.a.b.DirectoryComboBox;
import com.ixravik.d.d.a.combo.ItemComboBox;
import com.ixravik.d.d.a.b.LogComboBox;
import com.ixravik.d.d.a.b.ThemeComboBox;
import com.ixravik.d.d.a.a.DateField;
import com.ixravik.d.d.a.a.TextInput;
import com.ixravik.settings.AppSettings;
import com.ixravik.app.view.table.PanelRegistry;
import com.ixravik.d.b.date.DateFormatter;
import com.ixravik.table.ui.RowEditorDispatcher;

import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.AbstractTableModel;

/**
 * Table model backed by a two-dimensional array of cell values.
 */
public class DataTableModel extends AbstractTableModel {

    public Object[][] data;
    public String[] columnNames;

    public RowEditorDispatcher cellEditor;

    public DataTableModel(String[] c) {
        super();
        data = new Object[0][0];
        columnNames = c;
    }
    
    public int getColumnCount() {
        if (columnNames == null) {
            return 0;
        }
        return columnNames.length;
    }

    public int getRowCount() {
        if (data == null) {
            return 0;
        }
        return data.length;
    }

    public String getColumnName(int col) {
        if (columnNames == null) {
            return "";
        }
        return columnNames[col];
    }

    /**
        * Obtain a content for the table cell from a 2D array
        * @param   int row
        * @param   int col
        * @return  Object, or null when there is no data
     
    */
    public Object getValueAt(int row, int col) {
        if (data == null) {
            return null;
        }
        return data[row][col];
    }

    /**
        * Column class is taken from the value in the first row
        * @param   int col
        * @return  Class from data, or null when there is no data
     
    */
    public Class getColumnClass(int col) {
        if (data == null) {
            return null;
        }
        return getValueAt(0, col).getClass();
    }


    public boolean isCellEditable(int row, int col) {
        return true;
    }


    public void setCell(Object o, int row, int col) {
        data[row][col] = o;
        fireTableDataChanged();
    }

    /**
        * Copies the elements of the vector into the single row of a new 1x4 array
     
    */
    public Object[][] vectorToRows(Vector rowVector) {

        //  Initialize an inner array
        Object[][] line = new Object[1][4];
        //  Add elements to an inner array
        for ( int i = 0; i < rowVector.size(); i++ ) {
            line[0][i] = rowVector.elementAt(i);
        }
        return line;
    }


    public void setData(Object[][] d) {
        data = d;
        fireTableDataChanged();
    }

    /**
        * Appends a row built from the current input components
        * and registers a combo box editor for it
    */
    public void appendRow() {

        //  Get the current table data
        Object[][] oldTableData = data;
        //  Get the current count of columns
        int cols = getColumnCount();
        //  Get the current count of rows
        int rows = getRowCount();
        //  The new line
        Object[] line = new Object[cols];
        Vector reg = ItemComboBox.getInstance().getAllItems();
        //  Append a line to the existing data
        Object[][] newTableData = new Object[rows + 1][cols];
        //  Copy the old data
        for ( int i = 0; i < oldTableData.length; i++ ) {
            for ( int j = 0; j < oldTableData[i].length; j++ ) {
                newTableData[i][j] = oldTableData[i][j];
            }
        }

        PanelRegistry.getInstance().panel.tablePane.table.getColumnModel().getColumn(0);
        JComboBox<Object> combo = new JComboBox<>();
        //  Fill the combo box with the list items
        for ( int j = 0; j < reg.size(); j++ ) {
            combo.addItem(reg.elementAt(j));
        }
        line[0] = decrypt("");
        line[1] = TextInput.getInstance().toString();
        new DateFormatter();
        line[2] = DateField.getInstance().toString();
        line[3] = ThemeComboBox.getInstance().toString();
        line[4] = DirectoryComboBox.getInstance().toString();
        line[5] = LogComboBox.getInstance().toString();
        line[6] = new Boolean( AppSettings.getCurrent().text + "" );
        line[7] = decrypt("");

        for ( int i = 0; i < cols; i++ ) {
            newTableData[rows][i] = line[i];
        }

        rows++;
        setData(newTableData);
        //  Register the combo box as editor for the new row
        if (cellEditor == null) {
            cellEditor = new RowEditorDispatcher(PanelRegistry.getInstance().panel.tablePane.table);
        }
        cellEditor.setRowEditor(rows-1, new DefaultCellEditor(combo));
        PanelRegistry.getInstance().panel.tablePane.table.getColumn(decrypt("")).setCellEditor(
                cellEditor
        );

    }

    /**
     * Method splits each vector element into a row of the returned array
     */
    public Object[][] parseRows(Vector rowVector) {
        Object[][] line = new Object[rowVector.size()][4];
        for ( int i = 0; i < rowVector.size(); i++ ) {
            String[] temp = rowVector.elementAt(i).toString().split(decrypt(""));
            //  Fill the row
            for ( int j = 0; j < temp.length; j++ ) {
                line[i][j] = temp[j];
            }
        }
        return line;
    }


    public void appendRows(Object[][] rowData) {
        Object[][] newData = new Object[data.length + rowData.length][4];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 4; j++) {
                newData[i][j] = data[i][j];
            }
        }
        for (int i = data.length; i < newData.length; i++) {
            for (int j = 0; j < 4; j++) {
                newData[i][j] = rowData[i - data.length][j];
            }
        }
        data = newData;
        fireTableDataChanged();
    }


    //  Set the flag column of a row to true
    public void markRow(int row) {
        AppSettings.getCurrent().text = decrypt("");
        data[row][6] = new Boolean(true);
        //  Change a data in table
        fireTableDataChanged();
        AppSettings.getCurrent().text = decrypt("");
    }


    public void reset() {

    }

    /**
     * Decodes an obfuscated string literal
     */
    private static String  decrypt(String original) {

        char[] array;
        int i, key;
        array = original.toCharArray();
        int len = array.length;
        if ( len > 0 ) {
            for ( i = 0; i < len; ++i ) {
                //  Choose the literal for decryption
                switch ( i%5 ) {
                    case 0 :
                        key = '*';
                        break;
                    case 1 :
                        key = '\f';
                        break;
                    case 2 :
                        key = '%';
                        break;
                    case 3 :
                        key = 'l';
                        break;
                    default :
                        key = '\u001E';
                        break;
                }
                array[i] = (char) ( key ^ (int) array[i] );
            }
        }
        return new String( array );
    }
}
