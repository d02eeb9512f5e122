/*
 * Mouse listener that TableScrollPane attaches to its table; it handles only presses. On a press
 * it reads column 2 of the selected row, passes that text to a new Launcher, and prints the same
 * text to standard output after a decoded prefix.
 */
package com.ixravik.app.view.table;

import com.ixravik.browser.Launcher;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class RowClickListener implements MouseListener {

    /**
     * The scroll pane whose table field is read on every press.
     */
    private final TableScrollPane owner;

    RowClickListener(TableScrollPane owner) {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent e) { }

    public void mousePressed(MouseEvent e) {
        // JTable.getSelectedRow returns -1 when no row is selected, and the reads below use this
        // index unchanged.
        int selectedRow = owner.table.getSelectedRow();
        int col1        = 2;

        // Column 2 of the selected row is handed to the launcher
        Object cellValue = owner.table.getValueAt(selectedRow, col1);
        new Launcher(cellValue.toString());

        StringBuffer prefix = new StringBuffer(String.valueOf(decode("")));
        // The printed line is the decoded prefix followed by the same column-2 text that was
        // passed to the launcher.
        System.out.println(String.valueOf(prefix) + owner.table.getValueAt(selectedRow, col1).toString());
    }

    public void mouseReleased(MouseEvent e) { }

    public void mouseEntered(MouseEvent e) { }

    public void mouseExited(MouseEvent e) { }

    // XOR-decodes an embedded string with a five-value key cycle
    private static String decode(String encoded) {
        // Same scheme as the other decode methods, with keys 99, 19, 50, 113 and 74; for example,
        // index 3 is XORed with 113.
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
                    case 0:  key = 99;  break;
                    case 1:  key = 19;  break;
                    case 2:  key = 50;  break;
                    case 3:  key = 113; break;
                    default: key = 74;  break;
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
