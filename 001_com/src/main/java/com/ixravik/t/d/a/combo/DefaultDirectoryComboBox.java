package com.ixravik.t.d.a.combo;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Combo box of the main window's form, filled through setItems.
 */
public class DefaultDirectoryComboBox extends JComboBox {

	public static DefaultDirectoryComboBox instance;

	public DefaultDirectoryComboBox() {
		super();
		instance = this;
	}

	public static DefaultDirectoryComboBox getInstance() {
		return (instance != null ? instance : new DefaultDirectoryComboBox());
	}

	@SuppressWarnings("unchecked")
	public void setItems(Vector v) {
		this.removeAllItems();
		for (int i = 0; i < v.size(); i++) {
			this.addItem(v.elementAt(i));
		}
	}
}
