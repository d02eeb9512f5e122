/*
 * Builds and runs an editor for one named entry: showEditor queries rows for baseName through
 * DatabaseHelper, fills a combo box and a parallel Vector with each row's first column, and seeds
 * the key field from the last row. The check box and the Add and Remove buttons call back into
 * onCheckToggled, onAdd and onRemove through small listener classes, which keep itemCombo and
 * items in step. Save reaches saveEntries, which runs a statement built from the entry name, then
 * writes one row per combo item, or a single row when the list is disabled. Most branches test the
 * static EntryDialog2.flag, and the checks below run only while it is false.
 */
package com.ixravik.ui.editor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.ixravik.text.DatabaseHelper;

public class EntryDialog extends JDialog {

    /**
     * Seeded from the last fetched row; onAdd parses its text as an integer cap on the number of
     * combo items, and saveEntries writes it into every saved row.
     */
    NumericField keyField = null;
    JButton spareButton = null;

    JTextField valueField = null;
    JCheckBox enableCheckBox = null;

    JButton addButton = null;
    JButton removeButton = null;

    /**
     * Starts with baseName; its text becomes the title value of every row saveEntries writes.
     */
    JTextField titleField = null;

    JComboBox itemCombo = null;
    /**
     * Mirrors the values in itemCombo; onAdd refuses a value already present here, and onRemove
     * removes the selection from both.
     */
    Vector items = null;

    public JLabel createSizedLabel(String text, int w, int h) {
        JLabel lbl = new JLabel(text);
        lbl.setPreferredSize(new Dimension(w, h));
        return lbl;
    }

    public void showEditor(String baseName) {
        String alpha = "";
        String lastKey = "";

        boolean cond = EntryDialog2.flag;
        // baseName is concatenated into the query text unchanged.
        String sql = unscramble("") + baseName + "";

        DatabaseHelper db = DatabaseHelper.getInstance();
        Vector result = db.fetchRows(sql);

        Vector options = new Vector();
        items = new Vector();

        init:
        {
            // Every row adds its first column to both options and items; lastKey is overwritten on
            // each pass, so after the loop it holds the last row's sixth column (index 5). A row
            // with fewer than six columns throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < result.size(); i++) {
                Vector elm = (Vector) result.elementAt(i);

                options.addElement(elm.elementAt(0));
                items.addElement(elm.elementAt(0));

                alpha = elm.elementAt(4).toString();

                lastKey = elm.elementAt(5).toString();

                System.out.println(unscramble("") + lastKey);

                // leaves the dialog without its components
                if (cond) {
                    break init;
                }
            }

            setTitle(unscramble(""));

            setModal(true);

            keyField = new NumericField(lastKey);
            keyField.setPreferredSize(new Dimension(230, 20));

            addButton = new JButton(unscramble(""));
            removeButton = new JButton(unscramble(""));

            addButton.setPreferredSize(new Dimension(100, 20));
            removeButton.setPreferredSize(new Dimension(100, 20));

            valueField = new JTextField();
            enableCheckBox = new JCheckBox();
        }

        // Sets the starting state: one row whose value equals a fixed marker gives an empty combo,
        // an unchecked box, and a disabled value field, Add, combo and Remove; a single other row,
        // no rows, or several rows give a checked box and a combo listing every option.
        selection:
        if (cond) {
            itemCombo = createComboBox(options, 230, 20);
        } else {
            if (options.size() == 1) {
                if (options.elementAt(0).equals(unscramble(""))) {
                    itemCombo = createComboBox(new Vector(), 230, 20);

                    valueField.setEnabled(false);
                    addButton.setEnabled(false);
                    itemCombo.setEnabled(false);
                    removeButton.setEnabled(false);

                    enableCheckBox.setSelected(false);
                    if (!cond) {
                        // Leaving the block here skips the lines below, which would otherwise
                        // re-check the box and replace the empty, disabled combo.
                        break selection;
                    }
                }

                enableCheckBox.setSelected(true);
                itemCombo = createComboBox(options, 230, 20);

                if (cond) {

                    enableCheckBox.setSelected(true);
                    itemCombo = createComboBox(options, 230, 20);
                }
            } else if (!cond) {
                enableCheckBox.setSelected(true);
                itemCombo = createComboBox(options, 230, 20);
            }
        }

        // itemCombo is sized here because the selection block can create it in any of several
        // branches.
        enableCheckBox.setPreferredSize(new Dimension(100, 20));
        itemCombo.setPreferredSize(new Dimension(230, 20));

        // Each listener keeps this dialog and forwards to onRemove, onAdd or onCheckToggled.
        removeButton.addActionListener(new RemoveListener(this));
        addButton.addActionListener(new AddListener(this));
        enableCheckBox.addActionListener(new CheckListener(this));

        JPanel panel1 = new JPanel(new BorderLayout());
        JPanel panel2 = new JPanel();

        JButton lock = new JButton(unscramble(""));
        titleField = new JTextField(baseName);
        titleField.setPreferredSize(new Dimension(230, 20));

        Box box1 = Box.createVerticalBox();
        Box subbox = null;

        subbox = Box.createHorizontalBox();
        JLabel lbl = createLabel(unscramble(""));

        subbox.add(lbl);
        subbox.add(Box.createVerticalStrut(15));
        box1.add(subbox);

        subbox = Box.createHorizontalBox();
        lbl = createLabel("");

        subbox.add(lbl);
        subbox.add(Box.createVerticalStrut(15));
        box1.add(subbox);

        // title entry
        subbox = Box.createHorizontalBox();
        lbl = createSizedLabel(unscramble(""), 100, 20);

        subbox.add(lbl);
        subbox.add(titleField);
        subbox.add(createSizedLabel("", 100, 20));

        subbox.add(Box.createVerticalStrut(15));
        box1.add(subbox);

        // key entry
        subbox = Box.createHorizontalBox();
        lbl = createSizedLabel(unscramble(""), 100, 20);

        subbox.add(lbl);
        subbox.add(keyField);
        subbox.add(createSizedLabel("", 100, 20));

        subbox.add(Box.createVerticalStrut(15));
        box1.add(subbox);

        // value entry
        subbox = Box.createHorizontalBox();

        subbox.add(enableCheckBox);
        subbox.add(valueField);
        subbox.add(addButton);

        subbox.add(Box.createVerticalStrut(15));
        box1.add(subbox);

        subbox = Box.createHorizontalBox();
        lbl = createSizedLabel(unscramble(""), 100, 20);

        subbox.add(lbl);
        subbox.add(itemCombo);
        subbox.add(removeButton);

        subbox.add(Box.createVerticalStrut(15));
        box1.add(subbox);

        box1.add(Box.createVerticalStrut(15));
        panel2.add(box1);

        FlowLayout flow = new FlowLayout();
        flow.setAlignment(FlowLayout.LEFT);

        JPanel entriesPanel = new JPanel(flow);
        entriesPanel.add(panel2);

        JButton btnSave = new JButton(unscramble(""));
        // saveEntries later receives baseName as configName.
        btnSave.addActionListener(new SaveListener(this, baseName));

        JButton btnCancel = new JButton(unscramble(""));
        btnCancel.addActionListener(new TargetActionListener(this));

        JPanel btnPanel = new JPanel();
        FlowLayout btnFlow = new FlowLayout();

        btnFlow.setAlignment(FlowLayout.CENTER);
        btnPanel.setLayout(btnFlow);

        btnPanel.add(btnSave);
        btnPanel.add(btnCancel);

        panel1.add(entriesPanel, unscramble(""));
        panel1.add(btnPanel, unscramble(""));

        getContentPane().add(panel1);

        setResizable(false);
        setSize(450, 210);

        // A modal dialog's setVisible(true) blocks until the dialog is hidden, so toFront runs
        // only afterwards.
        setVisible(true);
        toFront();
    }

    /**
     * Adds each element's toString to a new combo, leaving the tooltip on the last item's text; an
     * empty Vector gives an empty combo with no tooltip. With the flag set it returns after the
     * first item and skips the size.
     */
    public JComboBox createComboBox(Vector items, int w, int h) {
        boolean cond = EntryDialog2.flag;

        DefaultComboBoxModel mdl = new DefaultComboBoxModel();
        JComboBox cb = new JComboBox();

        for (int i = 0; i < items.size(); i++) {
            String temp = items.elementAt(i).toString();

            cb.addItem(temp);

            cb.setToolTipText(temp);

            if (cond) {
                return cb;
            }
        }

        cb.setPreferredSize(new Dimension(w, h));
        return cb;
    }

    // create a sized label
    public JLabel createLabel(String caption) {
        JLabel lbl = new JLabel(caption);
        lbl.setPreferredSize(new Dimension(80, 20));
        return lbl;
    }

    /**
     * While the flag is false, checking the box enables the value field, Add, combo and Remove and
     * makes the field editable, then returns; unchecking disables all four and falls through to
     * make the field read-only. With the flag set, only the read-only step runs.
     */
    public void onCheckToggled(ActionEvent ae) {
        boolean cond = EntryDialog2.flag;

        JCheckBox box = (JCheckBox) ae.getSource();

        if (!cond) {
            if (box.isSelected()) {
                addButton.setEnabled(true);
                itemCombo.setEnabled(true);
                removeButton.setEnabled(true);
                valueField.setEnabled(true);

                valueField.setEditable(true);

                if (!cond) {
                    return;
                }
            }

            addButton.setEnabled(false);
            itemCombo.setEnabled(false);
            removeButton.setEnabled(false);
            valueField.setEnabled(false);
        }
        valueField.setEditable(false);
    }

    /**
     * Runs guards that apply while the flag is false: an empty key shows a message, an empty value
     * stops silently, a full combo shows a message, and a duplicate value stops. A value that
     * passes is appended to both itemCombo and items.
     */
    public void onAdd(ActionEvent ae) {
        boolean cond = EntryDialog2.flag;
        boolean retList = false;

        String itemName = valueField.getText().toString();

        String keyName = keyField.getText();

        retList = keyName.equalsIgnoreCase("");

        if (!cond) {
            if (retList) {
                JOptionPane.showMessageDialog(null, unscramble(""), unscramble(""),
                        JOptionPane.INFORMATION_MESSAGE);

                return;
            }

            retList = itemName.equalsIgnoreCase("");
        }

        // stop on an empty value, then check the item limit
        if (!cond) {
            if (retList) {
                return;
            }

            // The key caps the item count: with key 3 and three items, 3 >= 3 rejects the value,
            // while two items let it in as the third. A key such as 2.5, which passes
            // LetterFilter, throws NumberFormatException here.
            retList = itemCombo.getItemCount() >= new Integer(keyName).intValue();
        }

        if (!cond) {
            if (retList) {
                JOptionPane.showMessageDialog(null, unscramble(""),
                        "", JOptionPane.INFORMATION_MESSAGE);

                return;
            }

            // Vector.contains uses equals, so duplicate detection is case-sensitive, unlike the
            // emptiness checks above.
            retList = items.contains(itemName);
        }

        if (retList) {
            return;
        }

        itemCombo.addItem(itemName);

        items.addElement(itemName);

        // While the flag is false, the method ends after the add, so the two messages below appear
        // only with the flag set.
        if (!cond) {
            return;
        }

        JOptionPane.showMessageDialog(null, unscramble(""),
                "", JOptionPane.INFORMATION_MESSAGE);

        JOptionPane.showMessageDialog(null, unscramble(""),
                unscramble(""), JOptionPane.INFORMATION_MESSAGE);

    }

    /**
     * While the flag is false, an empty combo returns early. The selected item is removed from
     * items first and then from the combo, and both reads happen before the combo changes.
     */
    public void onRemove(ActionEvent ae) {
        boolean cond = EntryDialog2.flag;
        JComboBox box = itemCombo;

        if (!cond) {
            if (box.getItemCount() == 0) {
                return;
            }

            box = itemCombo;
        }

        items.remove(itemCombo.getSelectedItem());
        box.removeItem(itemCombo.getSelectedItem());
    }

    // saves the entries of the combo box
    public void saveEntries(String configName) {
        boolean cond = EntryDialog2.flag;
        boolean retList = false;

        String sql = unscramble("");

        Vector result = DatabaseHelper.getInstance().fetchRows(sql);

        sql = unscramble("")
                + configName + "";

        Vector lst = new Vector();
        Vector lst2 = new Vector();

        // Taken once, so every row of a single save shares it in both time columns.
        long time = System.currentTimeMillis();
        Vector item = null;

        String strTitle = titleField.getText();
        String key = keyField.getText();

        if (!key.equalsIgnoreCase("")) {
            item = new Vector();

            retList = itemCombo.isEnabled();

            finish:
            {
                fill:
                if (!cond) {
                    if (retList) {
                        // The statement built from configName runs once, before any row is
                        // written.
                        DatabaseHelper.getInstance().executeUpdateCount(sql);

                        for (int i = 0; i < itemCombo.getItemCount(); i++) {
                            Object entry = itemCombo.getItemAt(i);

                            lst.addElement(entry);

                            item.addElement(entry);
                            item.addElement(String.valueOf(i));

                            item.addElement(String.valueOf(time));
                            item.addElement(String.valueOf(time));

                            item.addElement(strTitle);
                            item.addElement(key);

                            DatabaseHelper.getInstance().updateValues(unscramble(""), item);
                            // Each row starts from a new Vector; otherwise the next item's six
                            // values would be appended to the previous ones.
                            item = new Vector();

                            if (cond) {
                                break finish;
                            }
                        }

                        if (!cond) {
                            // Skips the single-row fallback below and goes straight to closing the
                            // dialog.
                            break fill;
                        }
                    }

                    // Reached only when the combo is disabled: it writes one row with a fixed
                    // value at position 0.
                    DatabaseHelper.getInstance().executeUpdateCount(sql);

                    item.addElement(unscramble(""));
                    item.addElement(String.valueOf(0));

                    item.addElement(String.valueOf(time));
                    item.addElement(String.valueOf(time));

                    item.addElement(strTitle);
                    item.addElement(key);

                    DatabaseHelper.getInstance()
                            .updateValues(unscramble(""), item);
                }

                // Closing sits inside the finish block, so leaving that block from the loop skips
                // it.
                setVisible(false);
                dispose();
            }

            // Returning here means the message below shows only for an empty key or with the flag
            // set.
            if (!cond) {
                return;
            }

        }

        JOptionPane.showMessageDialog(null, unscramble(""), unscramble(""),
                JOptionPane.INFORMATION_MESSAGE);

    }

    public void close() {
        setVisible(false);
        dispose();
    }

    // XOR with a repeating five-value key
    private static String unscramble(String s) {
        // Each char is XORed with the constant chosen by its index mod 5, so index 7 uses 7 % 5 =
        // 2 and 0x3c; running the method twice restores the input. toCharArray copies, so s is
        // left unchanged.
        char[] arr = s.toCharArray();

        int i = 0;
        while (i < arr.length) {
            arr[i] ^= switch (i % 5) {
                case 0 ->
                    0x49;
                case 1 ->
                    0x2c;
                case 2 ->
                    0x3c;
                case 3 ->
                    0x28;
                default ->
                    0x6d;
            };
            i++;
        }

        return new String(arr);
    }
}
