package com.ixravik.t.d.a.combo;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Combo box of the main window's form, filled through setItems.
 */
public class DirectoryComboBox2 extends JComboBox {

	public static DirectoryComboBox2 instance;

	public DirectoryComboBox2() {
		super();
		instance = this;
	}

	public static DirectoryComboBox2 getInstance() {
		return (instance != null ? instance : new DirectoryComboBox2());
	}

	@SuppressWarnings("unchecked")
	public void setItems(Vector v) {
		this.removeAllItems();
		for (int i = 0; i < v.size(); i++) {
			this.addItem(v.elementAt(i));
		}
	}
}
