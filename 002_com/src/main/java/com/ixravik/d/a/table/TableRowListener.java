/*
 * Reacts to mouse presses on a TableScrollPane's table. The text in column 2 of the selected row
 * is passed to a new Launcher and also printed after a decoded prefix. Only mousePressed does any
 * work; the other callbacks are empty.
 */
package com.ixravik.d.a.table;

import com.ixravik.app.view.table.TableScrollPane;
import com.ixravik.browser.Launcher;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class TableRowListener implements MouseListener {

    /**
     * The owner supplies the table whose selection each press reads.
     */
    private final TableScrollPane owner;


    TableRowListener(TableScrollPane o) {
        owner = o;
    }


    public void mouseClicked(MouseEvent event) {

    }


    /* Params:
        event - MouseEvent
        Returns: void
        Passes the value in column 2 of the selected row to a new Launcher and prints it
    */
    public void mousePressed(MouseEvent event) {

        //  Row selected
        int row = owner.table.getSelectedRow();
        // JTable.getValueAt takes view indices, so column 2 is the third column as currently
        // shown, and moving columns changes which value is read.
        new Launcher(
                owner.table.getValueAt(row, 2).toString()
        );
        // The cell is read a second time here, so the printed text is whatever the cell holds
        // after the Launcher has been created.
        System.out.println(decrypt("") +
                owner.table.getValueAt(row, 2).toString()
        );

    }


    public void mouseReleased(MouseEvent event) { }

    public void mouseEntered(MouseEvent event) { }

    public void mouseExited(MouseEvent event) { }

    /********************************
     *    Decodes an obfuscated string literal
     ********************************/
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
                        key = '%';
                        break;
                    case 1 :
                        key = 'V';
                        break;
                    case 2 :
                        key = 'r';
                        break;
                    case 3 :
                        key = 'P';
                        break;
                    default :
                        key = '9';
                        break;
                }
                // Each character is XORed with a key chosen by its index modulo 5, e.g. index 6
                // uses the case-1 key; the length stays the same.
                array[i] = (char) ( key ^ (int) array[i] );
            }
        }
        return new String( array );
    }
}
