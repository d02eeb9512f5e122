/*
 * Builds the main body as a JSplitPane, with the TreePanel on one side and, on the other, a panel
 * stacking InfoPanel, ToolbarPanel and the SelectionPanel's built row. The field initializers
 * create those three panels before the constructor body runs, and the constructor needs
 * SelectionPanel.getInstance() to be non-null already. The last constructed MainPanel is kept in a
 * static field for getInstance, and orientation changes read the static SelectionPanel.guard.
 */
package com.ixravik.ui.tree;

import com.ixravik.t.ui.main.ToolbarPanel;
import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;

public class MainPanel extends JPanel {
    private Color titleColor;
    private TitledBorder titledBorder;
    private int layoutMode;
    private static MainPanel instance;
    public JSplitPane splitPane;
    public Vector items = new Vector();
    public InfoPanel infoPanel = new InfoPanel();

    public ToolbarPanel formPanel = new ToolbarPanel();

    public TreePanel treePanel = new TreePanel();

    public MainPanel() {
        this.setLayout(new BorderLayout());
        this.titledBorder = new TitledBorder("");
        this.setBorder(this.titledBorder);
        JPanel bottomSplitPanel = new JPanel(new BorderLayout());
        bottomSplitPanel.add(this.infoPanel, decode(""));
        bottomSplitPanel.add(this.formPanel, decode(""));
        // buildPanel wires the row's listeners and raises guard when TypedValue.counter is
        // nonzero, so this call can make guard nonzero for later setVerticalSplit and getItems
        // calls.
        bottomSplitPanel.add(SelectionPanel.getInstance().buildPanel(), decode(""));
        // Orientation 0 is JSplitPane.VERTICAL_SPLIT, which places the tree above the bottom
        // panel, and the divider starts 200 pixels from the top.
        this.splitPane = new JSplitPane(0, this.treePanel, bottomSplitPanel);
        this.splitPane.setDividerLocation(200);
        this.add(this.splitPane, decode(""));
        instance = this;
    }

    public void setVerticalSplit(boolean vertical) {
        int _guard = SelectionPanel.guard;
        // For example, true with guard 0 leaves orientation 1, side by side; true with a nonzero
        // guard sets 1 and then falls through to 0; false always sets 0.
        if (vertical) {
            this.splitPane.setOrientation(1);
            if (_guard == 0) {
                return;
            }
        }

        this.splitPane.setOrientation(0);
    }

    public void setBorderTitleColor(Color color) {
        this.titledBorder.setTitleColor(color);
    }

    public void setBorderTitle(String title) {
        this.titledBorder.setTitle(title);
    }

    /**
     * Returns null until a MainPanel has been constructed.
     */
    public static MainPanel getInstance() {
        return instance;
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
               switch (i % 5) {
                   case 0:
                       c1 = 44;
                       break;
                   case 1:
                       c1 = '2';
                       break;
                   case 2:
                       c1 = '\u001c';
                       break;
                   case 3:
                       c1 = 'S';
                       break;
                   default:
                       c1 = '*';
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
