/*
 * Mouse listener that, on each click, opens a new top-level frame holding a fresh
 * FileBrowserPanel, while the other mouse events do nothing. The frame title comes from decode,
 * which flips each character against a five-entry key chosen by its index.
 */
package com.ixravik.ui.tree;

import com.ixravik.app.ui.panel.files.FileBrowserPanel;
import com.ixravik.t.ui.main.ToolbarPanel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

class FrameLauncherListener implements MouseListener {
    private final ToolbarPanel inputPanel;

    FrameLauncherListener(ToolbarPanel inputPanel) {
        this.inputPanel = inputPanel;
    }

    public void mouseClicked(MouseEvent e) {
        // These are static Swing flags, so they apply to every JFrame and JDialog created after
        // this point in the application, not only to the frame below.
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);
        JFrame frame = new JFrame(decode(""));
        frame.setContentPane(new FileBrowserPanel());
        // pack sizes the frame to the panel's preferred size before it is shown.
        frame.pack();
        frame.setVisible(true);
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    // XOR-decodes an obfuscated string literal with a repeating five-value key
    private static String decode(String message) {
        char[] chars = message.toCharArray();
        int n = chars.length;
        int i = 0;

        int n1 = 1;
        while(true) {
            if (n1 != 0) {
                if (i >= n) {
                    break;
                } else {
                    n1 = 0;
                    continue;
                }
            }

            char[] array = chars;
            int n2 = i;

            while(true) {
                char c = array[n2];
                char c1 = 0;
                // The key by position is 26 at index 0, 102 at 1, 106 at 2, 31 at 3 and 26 at 4,
                // so a character 65 at index 0 becomes 65 ^ 26 = 91, and index 5 wraps back to 26.
                switch (i % 5) {
                    case 0:
                        c1 = 26;
                        break;
                    case 1:
                        c1 = 102;
                        break;
                    case 2:
                        c1 = 106;
                        break;
                    case 3:
                        c1 = 31;
                        break;
                    default:
                        c1 = 26;
                }

                array[n2] = (char)(c ^ c1);
                i++;
                if (n != 0) {
                    n1 = 1;
                    break;
                }
                array = chars;
                n2 = n;
            }

        }
        return new String(chars);
    }
}
