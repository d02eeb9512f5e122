/*
 * Combo box whose shared instance is set only by its constructor, never by getInstance. It owns
 * the static flag that the other combo boxes read to gate lazy creation and shorten loops. Options
 * come in either one at a time through addOption, which appends to a private DefaultComboBoxModel
 * and installs it, or in bulk through addAllUnique, which skips texts already shown.
 */
package com.ixravik.ui.form.options.combo;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ListComboBox extends JComboBox {
    /**
     * The flag starts at zero; DirectoryComboBox raises it when TypedValue.counter is nonzero
     * after populating.
     */
    public static int flag = 0;
    /**
     * getInstance returns null until a ListComboBox has been constructed.
     */
    private static ListComboBox instance;
    /**
     * Items added earlier with addItem are not in this model, so the first addOption, which
     * installs it, drops them from view.
     */
    public DefaultComboBoxModel model = new DefaultComboBoxModel();

    public static ListComboBox getInstance() {
        return instance;
    }

    public Vector getItems() {
        int local = flag;
        Vector list = new Vector();
        for (int i = 0; i < getItemCount(); i++) {
            if (local != 0) break;
            list.addElement(getItemAt(i));
            if (local != 0) break;
        }
        return list;
    }

    public void addOption(String name) {
        // A decoded message is printed to standard output before each add.
        System.out.println(decode(""));
        model.addElement(name);
        setModel(model);
    }

    public int countItems() {
        return getItemCount();
    }

    public Object getSelected() {
        return getSelectedItem();
    }

    public void clearItems() {
        removeAllItems();
    }

    public String toString() {
        return getSelectedItem().toString();
    }

    // Adds only entries whose text is not already present.
    public void addAllUnique(Vector items) {
        int local = flag;
        for (int i = 0; i < items.size(); i++) {
            String name = items.elementAt(i).toString();
            if (local == 0) {
                // Matching is by toString text, and each add is visible to the next check, so
                // ["a","b","a"] on an empty box adds only "a" and "b".
                if (!containsOption(name)) {
                    addItem(items.elementAt(i));
                }
            } else {
                // With a nonzero flag the text is added without the duplicate check, and the loop
                // ends after the first item.
                addItem(name);
            }
            if (local != 0) break;
        }
    }

    public ListComboBox() {
        instance = this;
    }

    public void reset() {
    }

    private boolean containsOption(String name) {
        int local = flag;
        boolean exists = false;
        // Every item is scanned even after a match; the result is true if any item's text equals
        // name.
        for (int i = 0; i < getItemCount(); i++) {
            String current = getItemAt(i).toString();
            if (local == 0) {
                boolean match = current.equals(name);
                if (local != 0) break;
                if (match) exists = true;
            }
            if (local != 0) break;
        }
        return exists;
    }

    private static String decode(String s){char[]c=s.toCharArray();for(int i=0,n=s.length();i<n;i++){c[i]^=new int[]{78,15,103,73,46}[i%5];}return new String(c);}
}
