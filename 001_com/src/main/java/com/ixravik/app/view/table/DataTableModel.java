/*
 * Backs a JTable with a two-dimensional Object array, with one inner array per row, and takes
 * column names from a string array. The read methods check the static TablePanel.ready flag: when
 * it is false they guard against null arrays, and when it is true they skip those checks and take
 * shorter paths. refreshModel appends a row built from shared combo-box, field and settings
 * singletons, then installs a per-row combo editor through a RowEditorDispatcher. setRows, setCell
 * and appendRows replace or edit the array and fire a full data-changed event.
 */
package com.ixravik.app.view.table;

import com.ixravik.h.c.a.combo.ConfigComboBox;
import com.ixravik.h.c.a.combo.ItemComboBox;
import com.ixravik.h.c.a.combo.ListingComboBox;
import com.ixravik.h.c.a.combo.ProfileComboBox;
import com.ixravik.ui.selection.text.InputField;
import com.ixravik.ui.selection.text.TimestampField;
import com.ixravik.h.c.a.settings.Settings;
import com.ixravik.message.TypedValue;
import com.ixravik.table.ui.RowEditorDispatcher;
import com.ixravik.h.b.dates.DateFormatter;

import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class DataTableModel extends AbstractTableModel {

    /**
     * Starts as an empty array rather than null, so the row count is zero before any data is set.
     */
    public Object[][]              rows        = new Object[0][];
    public String[]                columnNames;
    /**
     * Created by refreshModel the first time it is needed, then reused for every later row.
     */
    public RowEditorDispatcher   columnEditor;

    public DataTableModel(String[] columnNames) {
        this.columnNames = columnNames;
    }

    public int getColumnCount() {
        boolean ready = TablePanel.ready;
        String[] names = columnNames;
        if (ready) {
            return names.length;
        }
        return names == null ? 0 : names.length;
    }

    /**
     * Sets column 6 of the given row to true, which needs a valid row index and at least seven
     * cells in that row; the Settings value is written before and after the change event, so
     * listeners see the first write.
     */
    public void markRowEdited(int rowIndex) {
        Settings.getInstance().value = decode("");
        rows[rowIndex][6]            = new Boolean(true);
        fireTableDataChanged();
        Settings.getInstance().value = decode("");
    }

    public int getRowCount() {
        boolean ready = TablePanel.ready;
        Object[][] data = rows;
        if (ready) {
            return data.length;
        }
        return data == null ? 0 : rows.length;
    }

    public String getColumnName(int col) {
        boolean ready = TablePanel.ready;
        String[] names = columnNames;
        if (ready) {
            return names[col];
        }
        return names == null ? "" : columnNames[col];
    }

    public Object getValueAt(int row, int col) {
        boolean ready = TablePanel.ready;
        Object[][] data = rows;
        if (ready) {
            return data;
        }
        return data == null ? null : rows[row][col];
    }

    public Class getColumnClass(int col) {
        boolean ready = TablePanel.ready;
        Object[][] data = rows;
        if (!ready && data == null) {
            return null;
        }
        // The column type is taken from the cell in the first row, so this needs at least one row
        // and a non-null value in that column.
        Object cell = ready ? data : getValueAt(0, col);
        return cell.getClass();
    }

    public boolean isCellEditable(int row, int col) {
        return true;
    }

    public void setCell(Object value, int row, int col) {
        rows[row][col] = value;
        fireTableDataChanged();
    }

    /**
     * Copies the vector's elements, in order, into a single row of four slots, so the vector may
     * hold at most four elements.
     */
    public Object[][] toRowArray(Vector columnData) {
        boolean ready = TablePanel.ready;
        Object[][] row = new Object[1][4];
        int i = 0;
        while (i < columnData.size()) {
            if (ready) break;
            row[0][i] = columnData.elementAt(i);
            i++;
            if (ready) break;
        }
        return row;
    }

    /**
     * Stores the given array itself, so later changes the caller makes to it show up in the model.
     */
    public void setRows(Object[][] newRows) {
        rows = newRows;
        fireTableDataChanged();
    }

    public void refreshModel() {
        boolean ready = TablePanel.ready;

        Object[][] oldRows   = rows;
        int        colCount  = getColumnCount();
        int        rowCount  = getRowCount();
        Object[]   newRow    = new Object[colCount];

        Vector configNames = ItemComboBox.getInstance().getItems();
        // One row longer than the current data; the old rows are copied into the first rowCount
        // slots and the last slot is left for the new row.
        Object[][] expanded = new Object[rowCount + 1][colCount];

        int i = 0;
        while (i < oldRows.length) {
            int k = 0;
            while (k < oldRows[i].length) {
                expanded[i][k] = oldRows[i][k];
                k++;
                if (ready) break;
                if (!ready) continue;
                TypedValue.count++;
            }
            i++;
            if (ready) break;
        }

        // Build the combo box editor for the new row
        JTable table   = PanelRegistry.getInstance().panel.tablePane.table;
        table.getColumnModel().getColumn(0);
        // Filled with every item from the ItemComboBox, and later used as the cell editor for the
        // new row only.
        JComboBox fileCombo = new JComboBox();

        i = 0;
        while (true) {
            if (i < configNames.size()) {
                fileCombo.addItem(configNames.elementAt(i));
                i++;
                if (ready) break;
                continue;
            }
            // The new row writes indices 0 to 7, so the model needs at least eight columns.
            newRow[0] = decode("");
            newRow[1] = InputField.getInstance().toString();
            break;
        }

        new DateFormatter();
        newRow[2] = TimestampField.getInstance().toString();
        newRow[3] = ProfileComboBox.getInstance().toString();
        newRow[4] = ConfigComboBox.getInstance().toString();
        newRow[5] = ListingComboBox.getInstance().toString();
        // new Boolean(String) is true only for the text "true", ignoring case; a null value
        // becomes the text "null" and gives false.
        newRow[6] = new Boolean(Settings.getInstance().value + "");
        newRow[7] = decode("");

        i = 0;
        while (true) {
            if (i < colCount) {
                // The new row goes into index rowCount, and rowCount is then incremented; with 3
                // existing rows, the row lands at index 3 and rowCount - 1 = 3 below.
                expanded[rowCount][i] = newRow[i];
                i++;
                if (ready) break;
                continue;
            }
            rowCount++;
            setRows(expanded);
            break;
        }

        // Builds the dispatcher for the panel's table on first use, then keeps reusing it.
        RowEditorDispatcher editor = ready
                ? columnEditor
                : (columnEditor == null
                        ? (columnEditor = new RowEditorDispatcher(PanelRegistry.getInstance().panel.tablePane.table))
                        : columnEditor);

        // Links the new row's index to its own combo editor, then sets the dispatcher as the
        // editor of the column named by decode.
        editor.setRowEditor(rowCount - 1, new DefaultCellEditor(fileCombo));
        PanelRegistry.getInstance().panel.tablePane.table
                .getColumn(decode(""))
                .setCellEditor(columnEditor);
    }

    /**
     * Splits each element's text with String.split, which takes its separator as a regular
     * expression; each row has four slots, so a line may yield at most four pieces.
     */
    public Object[][] splitRows(Vector rowVector) {
        boolean ready = TablePanel.ready;
        Object[][] result = new Object[rowVector.size()][4];
        int i = 0;
        while (i < rowVector.size()) {
            String[] parts = rowVector.elementAt(i).toString().split(decode(""));
            int j = 0;
            while (j < parts.length) {
                result[i][j] = parts[j];
                j++;
                if (ready) break;
            }
            i++;
            if (ready) break;
        }
        return result;
    }

    public void appendRows(Object[][] newRows) {
        boolean ready = TablePanel.ready;
        // The merged array has four cells per row: existing rows keep their indices, and new row n
        // goes to n + rows.length; with 2 existing and 3 new rows, new row 0 lands at index 2.
        int totalRows = newRows.length + rows.length;
        Object[][] merged = new Object[totalRows][4];

        int i = 0;
        while (true) {
            if (i < rows.length) {
                if (ready) break;
                int k = 0;
                while (true) {
                    if (k < 4) {
                        merged[i][k] = rows[i][k];
                        k++;
                        if (ready) break;
                        if (!ready) continue;
                    }
                    i++;
                    break;
                }
                if (!ready) continue;
            }
            // Sets i to rows.length whatever the copy loop did, so the second loop always starts
            // after the existing rows.
            i = rows.length;
            break;
        }

        // Each supplied row follows the rows already there
        while (i < totalRows) {
            if (ready) return;
            int k = 0;
            while (true) {
                if (k < 4) {
                    merged[i][k] = newRows[i - rows.length][k];
                    k++;
                    if (ready) break;
                    if (!ready) continue;
                }
                i++;
                break;
            }
            if (ready) break;
        }

        rows = merged;
        fireTableDataChanged();
    }

    public void reset() { }

    // XOR-decodes an embedded string with a five-value key cycle
    private static String decode(String encoded) {
        // Uses the same scheme as the other decode methods, but with keys 43, 39, 14, 30 and 121;
        // for example, index 4 is XORed with 121.
        char[] buf = encoded.toCharArray();
        int len = buf.length;
        boolean ready = true;
        int i = 0;
        while (true) {
            if (ready) {
                boolean done = i >= len;
                if (done) {
                    return new String(buf);
                }
                ready = false;
                continue;
            }
            char[] keySrc = buf;
            int keySrcIdx = i;
            while (true) {
                char c = keySrc[keySrcIdx];
                int key;
                switch (i % 5) {
                    case 0:  key = 43; break;
                    case 1:  key = 39; break;
                    case 2:  key = 14; break;
                    case 3:  key = 30; break;
                    default: key = 121; break;
                }
                keySrc[keySrcIdx] = (char) (c ^ key);
                i++;
                boolean advance = len != 0;
                if (advance) {
                    ready = true;
                    break;
                }
                keySrc = buf;
                keySrcIdx = len;
            }
        }
    }
}
