/*
 * Holds the options form's shared state: a lazily created instance supplies fixed three-entry
 * option lists built from decoded text, and passes item Vectors to the singleton combo boxes and
 * record stores that show or keep them. The static mode counter decides whether getInstance may
 * create the instance. getFilterOptions raises mode whenever TypedValue.counter is nonzero, and
 * selectItemAt raises TypedValue.counter whenever mode was nonzero. Each load method passes its
 * Vector unchanged to one target, so callers decide what the target receives.
 */
package com.ixravik.ui.form.options;

import com.ixravik.message.TypedValue;
import com.ixravik.core.client.status.StatusRecord;
import com.ixravik.t.d.a.combo.DefaultDirectoryComboBox;
import com.ixravik.ui.form.options.combo.DirectoryComboBox;
import com.ixravik.ui.form.options.combo.FileComboBox;
import com.ixravik.t.d.a.combo.DirectoryComboBox2;
import com.ixravik.ui.form.options.combo.SettingComboBox;
import com.ixravik.t.d.a.store.ConfigRecordStore;
import com.ixravik.t.d.a.store.SettingsRecordStore;

import java.util.Vector;

public class AppState {
    /**
     * While mode is zero, getInstance creates the instance on demand; once it is nonzero,
     * getInstance returns whatever instance exists, which may be null.
     */
    public static int mode = 0;
    public static AppState instance;

    public AppState() {
        // Every construction publishes itself, so a later new AppState() replaces what getInstance
        // returns.
        instance = this;
    }

    public static AppState getInstance() {
        if (mode == 0 && instance == null) {
            new AppState();
        }
        return instance;
    }

    // Shows a message for the one-based index and removes that entry.
    public void selectItemAt(String index) {
        // mode is read once on entry, so the counter bump at the end depends on mode before this
        // call's work.
        int local = mode;
        new StatusRecord(decode(""), decode("") + index);
        System.out.println(index);
        // The text is parsed and made zero-based, so "3" removes the third entry; the status
        // record and the printed line are already produced if parseInt throws
        // NumberFormatException on non-numeric text.
        SettingsRecordStore.getInstance().list.list.removeAt(Integer.parseInt(index) - 1);
        if (local != 0) TypedValue.counter++;
    }

    public Vector getFilterOptions() {
        Vector options = new Vector();
        options.addElement(decode(""));
        options.addElement(decode(""));
        options.addElement(decode(""));
        // Each call made while TypedValue.counter is nonzero raises mode by one, after which
        // getInstance no longer creates a missing instance.
        if (TypedValue.counter != 0) mode++;
        return options;
    }

    public void loadDirectoryItems(Vector items) {
        // The first getInstance call here can build the box, which reads its own listing before
        // these items replace it.
        DirectoryComboBox.getInstance().replaceItems(items);
    }

    public void loadSettingItems(Vector items) {
        SettingComboBox.getInstance().replaceItems(items);
    }

    public Vector getSizeOptions() {
        Vector options = new Vector();
        options.addElement(decode(""));
        options.addElement(decode(""));
        options.addElement(decode(""));
        return options;
    }

    public Vector getStyleOptions() {
        Vector options = new Vector();
        options.addElement(decode(""));
        options.addElement(decode(""));
        options.addElement(decode(""));
        return options;
    }

    public Vector getModeOptions() {
        Vector options = new Vector();
        options.addElement(decode(""));
        options.addElement(decode(""));
        options.addElement(decode(""));
        return options;
    }

    public void loadExtraItems(Vector items) {
        ConfigRecordStore.getInstance().loadRows(items);
    }

    public void loadFileItems(Vector items) {
        FileComboBox.getInstance().replaceItems(items);
    }

    public void loadFilterItems(Vector items) {
        DefaultDirectoryComboBox.getInstance().setItems(items);
    }

    public Vector getColorOptions() {
        Vector options = new Vector();
        options.addElement(decode(""));
        options.addElement(decode(""));
        options.addElement(decode(""));
        return options;
    }

    public void loadAllItems(Vector rows) {
        // Unlike loadExtraItems, which calls loadRows, this passes the rows to saveRows on the
        // same store.
        ConfigRecordStore.getInstance().saveRows(rows);
    }

    public void loadListItems(Vector items) {
        DirectoryComboBox2.getInstance().setItems(items);
    }

    /**
     * Same XOR scheme as the other decode methods, with its own five-value key.
     */
    private static String decode(String s){char[]c=s.toCharArray();for(int i=0,n=s.length();i<n;i++){c[i]^=new int[]{68,45,76,66,19}[i%5];}return new String(c);}
}
