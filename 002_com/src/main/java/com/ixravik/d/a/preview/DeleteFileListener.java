/*
 * Deletes the file selected in a PreviewPanel's list when that list is clicked, then asks the
 * panel to refresh. The path joins a system property and two decoded directory names with the
 * platform separator, and ends with the selected entry's text as the file name. Only mouseClicked
 * does any work; the other mouse callbacks are empty.
 */
package com.ixravik.d.a.preview;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

public class DeleteFileListener implements MouseListener {

    private final PreviewPanel owner;

    /**
     * The owner is kept so each click can read its list and call refresh on it.
     */
    public DeleteFileListener(PreviewPanel po) {
        super();
        this.owner = po;
    }



    /**
     * @param    event
     * void
     * The method for delete a selected file from directory
     */
    @Override
    public void mouseClicked(MouseEvent event) {
        //  Nothing is selected: nothing to delete
        if (PreviewPanel.getList(owner).getSelectedValue() == null) return;
        //  Build the filename
        String filename = System.getProperty(
                decrypt("")
        ) + File.separator + decrypt("") +
                File.separator + decrypt("") + File.separator +
                PreviewPanel.getList(owner).getSelectedValue().toString();
        File fff = new File(filename);
        // The boolean result of delete is not checked, so refresh runs whether or not the file was
        // removed.
        fff.delete();
        owner.refresh();
    }

    @Override
    public void mousePressed(MouseEvent event) { }

    @Override
    public void mouseReleased(MouseEvent event) { }

    @Override
    public void mouseEntered(MouseEvent event) { }

    @Override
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
                        key = 'C';
                        break;
                    case 1 :
                        key = 'r';
                        break;
                    case 2 :
                        key = 'h';
                        break;
                    case 3 :
                        key = 'X';
                        break;
                    default :
                        key = 'q';
                        break;
                }
                // Each character is XORed with one of five keys chosen by its index modulo 5, e.g.
                // index 7 uses the case-2 key. The output has the input's length, and applying the
                // method twice returns the original text.
                array[i] = (char) ( key ^ (int) array[i] );
            }
        }
        return new String( array );
    }
}
