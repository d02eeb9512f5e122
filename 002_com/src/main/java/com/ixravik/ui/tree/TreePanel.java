/*
 * Assembles the tree area: a top strip holding a checkbox, handled by CheckBoxAction, and an
 * ActionPanel, placed above the component returned by AppSettings.getInstance(). That component,
 * stored in the public selectionPanel field, is what ItemSelectionListener reaches through
 * getInstance() to read its treeModel. The last constructed TreePanel becomes the static instance.
 */
package com.ixravik.ui.tree;

import com.ixravik.tool.data.widget.settings.AppSettings;
import com.ixravik.client.ui.tree.actions.ActionPanel;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class TreePanel extends JPanel {
    public AppSettings selectionPanel;
    public int depth;
    public JCheckBox checkBox;
    private static TreePanel instance;

    public TreePanel() {
        // A Swing component has only one parent, so if getInstance returns the same object each
        // time, a second TreePanel would take it out of the first one's layout.
        this.selectionPanel = AppSettings.getInstance();
        this.depth = 1;
        this.checkBox = new JCheckBox();
        JPanel checkboxPanel = new JPanel(new BorderLayout());
        this.checkBox.setText(decode(""));
        checkboxPanel.add(this.checkBox, decode(""));
        this.checkBox.addActionListener(new CheckBoxAction(this));
        JPanel actionPanel = new JPanel(new BorderLayout());
        actionPanel.add(checkboxPanel, decode(""));
        // ActionPanel and CheckBoxAction get this reference directly, since getInstance still does
        // not return this panel until the constructor's last line.
        actionPanel.add(new ActionPanel(this), decode(""));
        JPanel selectionPanel1 = new JPanel(new BorderLayout());
        selectionPanel1.add(this.selectionPanel);
        this.setLayout(new BorderLayout());
        this.add(actionPanel, decode(""));
        this.add(selectionPanel1, decode(""));
        instance = this;
    }

    public static TreePanel getInstance() {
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
               // The key by index modulo 5 is 6, 23, 108, 20 and 15, so code 65 at index 2 becomes
               // 65 ^ 108 = 45.
               switch (i % 5) {
                   case 0:
                       c1 = 6;
                      break;
                  case 1:
                      c1 = 23;
                      break;
                  case 2:
                      c1 = 108;
                      break;
                  case 3:
                      c1 = 20;
                      break;
                  default:
                      c1 = 15;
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
