/*
 * A form row with two combo boxes, the left one listing candidate names and the right one
 * collecting chosen ones, with add and remove buttons whose AddAction and RemoveAction receive
 * this panel. The constructor only creates components and records itself as the static instance,
 * and buildPanel must then be called to wire listeners and lay out the row. The static guard,
 * raised by buildPanel when TypedValue.counter is nonzero, gates getItems here and the split
 * orientation in MainPanel.
 */
package com.ixravik.ui.tree;

import com.ixravik.tool.core.query.scan.DirectoryScanner;
import com.ixravik.message.TypedValue;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SelectionPanel extends JPanel {
    public boolean active;
    private JButton addButton;
    private JButton removeButton;
    private JComboBox leftCombo;
    private JComboBox rightCombo;
    private JLabel label;
    public DefaultComboBoxModel leftModel;
    private DefaultComboBoxModel rightModel;
    private static SelectionPanel instance;
    /**
     * Shared by every instance and starting at 0, this file only ever increments it.
     */
    public static int guard;

    public SelectionPanel(boolean populate) {
        this.addButton = new JButton(decode(""));
        this.removeButton = new JButton(decode(""));
        this.leftCombo = new JComboBox();
        this.rightCombo = new JComboBox();
        this.label = new JLabel(decode(""));
        this.leftModel = new DefaultComboBoxModel();
        this.rightModel = new DefaultComboBoxModel();
        this.active = true;

        instance = this;
        if (populate) {
            // populate appends without clearing, so calling it again repeats every base name in
            // the left list.
            this.populate();
        }

    }

    public void populate() {
        DirectoryScanner pr = DirectoryScanner.getInstance();
        Vector pages = pr.baseNames;

        for(int i = 0; i < pages.size(); ++i) {
            this.leftModel.addElement(pages.elementAt(i));
        }

    }

    public JPanel buildPanel() {
        int _guard = SelectionPanel.guard;
        // Each call attaches another pair of action listeners and adds another box, so a second
        // call would make each button fire its action twice.
        this.setLayout(new GridLayout(1, 1));
        this.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
        this.label.setPreferredSize(new Dimension(132, 20));
        this.addButton.setPreferredSize(new Dimension(100, 20));
        this.removeButton.setPreferredSize(new Dimension(100, 20));
        this.removeButton.addActionListener(new RemoveAction(this));
        this.addButton.addActionListener(new AddAction(this));
        this.leftCombo.setModel(this.leftModel);
        this.rightCombo.setModel(this.rightModel);
        Box box = Box.createHorizontalBox();
        box.add(this.label);
        box.add(this.leftCombo);
        box.add(this.addButton);
        box.add(this.rightCombo);
        box.add(this.removeButton);
        this.add(box);
        // Each call made while the counter is nonzero raises guard by one, so two such calls take
        // it from 0 to 2.
        if(TypedValue.counter !=0){
        	_guard++;SelectionPanel.guard = _guard;
        }
        return this;
    }

    public static SelectionPanel getInstance() {
        return instance;
    }

    public void addItems(Vector items) {
        for(int i = 0; i < items.size(); ++i) {
            this.leftModel.addElement(items.elementAt(i));
        }

    }

    public void addItem(Object item) {
        this.rightModel.addElement(item);
    }

    /**
     * For example, with guard 0 and right entries x and y it returns [x, y], while any nonzero
     * guard returns an empty vector before anything is copied.
     */
    public Vector getItems() {
        int _guard = SelectionPanel.guard;
        Vector items = new Vector();

        for(int i = 0; i < this.rightModel.getSize(); ++i) {
            if (_guard != 0) {
                return items;
            }

            items.addElement(this.rightModel.getElementAt(i));
            if (_guard != 0) {
                break;
            }
        }

        return items;
    }

    /**
     * Gives package-level access to the private right model of a given panel, for code in this
     * package that holds a SelectionPanel reference.
     */
    static DefaultComboBoxModel getRightModel(SelectionPanel instance) {
        return instance.rightModel;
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
               // The key by index modulo 5 is 6, 26, 48, 19 and 100, so code 65 at index 4 becomes
               // 65 ^ 100 = 37, and applying the same key again restores 65.
               switch (i % 5) {
                   case 0:
                       c1 = 6;
                       break;
                   case 1:
                       c1 = 26;
                       break;
                   case 2:
                       c1 = 48;
                       break;
                   case 3:
                       c1 = 19;
                       break;
                   default:
                       c1 = 'd';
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
