/*
 * Shows a flat vector of values as a table, lets the user pick a row, and passes that row's
 * timestamp back to MainFrame. setData stores the vector and calls refreshTable, which groups the
 * values through convertRows into a HistoryTableModel and then lays out the bordered card area and
 * the two buttons. Exceptions from that chain are discarded. The select button's listener calls
 * onSelect, which writes the timestamp to MainFrame.instance.selectedTimestamp and closes the
 * enclosing window. MainFrame.controlFlag, shared with MenuBuilder, changes how rows are grouped
 * and how selection is checked.
 */
package com.ixravik.app.gui.frame;

import com.ixravik.message.TypedValue;
import com.ixravik.t.a.h.HistoryTableModel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class RecordPanel extends JPanel {
    JPanel cardPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JButton closeButton = new JButton();
    JButton selectButton = new JButton();
    JScrollPane scrollPane = new JScrollPane();
    JTable table = new JTable();
    /**
     * The number of headers, four, sets how many flat values form one table row.
     */
    String[] columnNames = new String[]{ decode(""),
        decode(""), decode(""), decode("") };

    Vector rows = null;
    HistoryTableModel model; 

    Border emptyBorder;
    Border etchedBorder;
    TitledBorder titledBorder;

    CardLayout cards = new CardLayout();
    BorderLayout layout = new BorderLayout();
    
    /**
     * While the shared flag is set, each new panel increments TypedValue.counter, which
     * MenuBuilder checks before inverting the flag.
     */
    public RecordPanel() {
        super();
        boolean flag = MainFrame.controlFlag;
        if (flag == true) {
            TypedValue.counter++;
        }
    }
    /**
     * A NullPointerException, for example from rows.size() after setData(null), is caught here and
     * prints a message, and buildUi is skipped; other exceptions reach setData, which discards
     * them.
     */
    private void refreshTable() throws Exception {
        try {
            model = new HistoryTableModel();
            model.columnNames = columnNames;
            model.rows = convertRows(rows);
            table.setModel(model);
            model.fireTableDataChanged();
            buildUi();
        } catch (NullPointerException  e) { 
            System.out.println(decode("")); 
        }
    }
    /**
     * With the flag false, values after the last complete group of four are dropped, and an empty
     * vector yields an empty table.
     */
    public void setData(Vector rows) {
        this.rows = rows;
        try {
            refreshTable();
        } 
        catch (Exception ex) {  }
    }

    // Groups the flat value list into rows of columnNames.length cells; the second cell of each row is a timestamp.
    private Vector convertRows(Vector rows) {
        // Trace with the flag false and eight values: j runs from 1 to 8, and k counts the
        // position within the current row. Values 2 and 6 are parsed from text into a Long and
        // wrapped in a Date, and rows close at j = 4 and j = 8, giving two rows. A second value
        // that is not numeric text throws, and setData discards the exception.
        boolean flag = MainFrame.controlFlag;
        Vector currentRow = new Vector();
        Vector outRows = new Vector();
        int k = 0;
        int columnCount = columnNames.length;
        int y = rows.size();
        int j = 1;
        while (j < y+1) {
            if (k == 1) {
                // Prints each raw timestamp value before it is converted.
                System.out.println(rows.elementAt(j-1));
                currentRow.addElement( new Date( new Long((String)rows.elementAt(j-1)).longValue()));
                if (flag) {
                    currentRow.addElement(rows.elementAt(j - 1));
                }
            } 
            else { 
                currentRow.addElement(rows.elementAt(j - 1)); 
            }

            k++;
            if (flag == false) {
                // j is the 1-based count of values consumed, so j % 4 == 0 marks the fourth cell
                // of each row.
                if (j % columnCount == 0) {
                    outRows.addElement(currentRow);
                    currentRow = new Vector();
                    k = 0;
                }
                j++;
            }
            if (flag == true) {
                break;
            }
        }
        return outRows;
    }

    private void buildUi() throws Exception {
        emptyBorder = BorderFactory.createEmptyBorder();
        // Etched edge with a white highlight and a grey shadow of RGB 148, 145, 140, drawn under
        // the card panel's title.
        etchedBorder =  BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        titledBorder = new TitledBorder(etchedBorder, decode(""));
        this.setLayout(layout);
        closeButton.setText(decode(""));
        selectButton.setText(decode(""));
        selectButton.addActionListener(new SelectButtonListener(this));
        cardPanel.setLayout(cards);
        cardPanel.setBorder(titledBorder);
        // Width changes are spread over all columns, so the table follows the viewport's width.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        this.add(cardPanel, decode(""));
        cardPanel.add(scrollPane, decode(""));
        // The table is placed in the scroll pane's viewport, so the scroll pane shows its header.
        scrollPane.getViewport().add(table, null);
        this.add(buttonPanel, decode(""));
        buttonPanel.add(selectButton, null);
        buttonPanel.add(closeButton, null);
    }

    /**
     * Reads column 1, the Date built in convertRows, and stores its epoch-millisecond value as
     * text; a selected row whose Date holds 1500 ms stores "1500". With the flag false and no row
     * selected, the read is skipped and null is stored.
     */
    void onSelect(ActionEvent e) {
        String selected = null;
        int row = table.getSelectedRow();
        int column = 1;
        select: {
            if (MainFrame.controlFlag == false) {
                if (row < 0) {
                    break select;
                }
                System.out.println(table.getModel().getValueAt(row, column));
            }
            try {
                // A cell that is not a Date raises an exception, which is printed, and selected
                // stays null.
                selected = ((Date)table.getModel().getValueAt(row, column)).getTime() + "";
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        System.out.println(decode("") + selected);
        // Writes through the static MainFrame instance, so a MainFrame must exist before a
        // selection is made.
        MainFrame.instance.selectedTimestamp = selected;
        // Hides and then disposes the window that holds this panel; the panel must be inside a
        // window, or windowForComponent returns null.
        SwingUtilities.windowForComponent(this).setVisible(false);
        SwingUtilities.windowForComponent(this).dispose();
    }

    // Decodes an XOR-obfuscated string literal.
    private static String decode(String encoded) {
        // Masks by index modulo 5 are 121, 37, 10, 28 and 112, so index 1 and index 6 both use 37;
        // zero-length input skips the loop.
        char[] out = encoded.toCharArray();
        boolean checkBounds;
        int length = out.length;
        checkBounds = true;
        int x = 0;
        while (true) {
            if (checkBounds) {
                if (x < length) {
                    checkBounds = false;
                } else 
                    return new String(out);
            }
            int j = x++;
            char nw = out[j];
            int mask;
            switch (j % 5) {
                case 0:
                    mask = 121;
                    break;
                case 1:
                    mask = 37;
                    break;
                case 2:
                    mask = 10;
                    break;
                case 3:
                    mask = 28;
                    break;
                default:
                    mask = 112;
                    break;
            }
            nw ^= mask;
            out[j] = nw;
            if (length != 0) {  
                checkBounds = true;
            }
        }
    }
}
