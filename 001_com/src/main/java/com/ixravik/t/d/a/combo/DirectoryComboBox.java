/*
 * Swing combo box whose items come from a data file under a system-property directory or, with the
 * boolean constructor, from PanelFacade's names list. Both constructors store the new box in the
 * static instance. getInstance therefore returns the last box built, and builds one (reading the
 * file) only when none exists. PanelFacade.populateFirstCombo replaces the items through setItems.
 */
package com.ixravik.t.d.a.combo;

import com.ixravik.ui2.PanelFacade;
import com.ixravik.io.lines.LineFileVector;

import java.io.File;
import java.util.Vector;

import javax.swing.JComboBox;

public class DirectoryComboBox extends JComboBox {

	public static DirectoryComboBox instance;

	public DirectoryComboBox() {
		super();
		loadItems();
		instance = this;
	}

	public static DirectoryComboBox getInstance() {
		return (instance != null ? instance : new DirectoryComboBox());
	}

	@SuppressWarnings("unchecked")
	public void loadItems() {
		// The path is a system property followed by three decoded segments, each joined with the
		// platform separator.
		String dataFilePath = System.getProperty(decodeString(""))
				+ File.separator + decodeString("") + File.separator
				+ decodeString("") + File.separator + decodeString("");
		Vector lines = new LineFileVector(dataFilePath);
		for (int i = 0; i < lines.size(); i++) {
			this.addItem(lines.elementAt(i));
		}
	}

	public String toString() {
		Object val = this.getSelectedItem();
		// Returns an empty string instead of failing when nothing is selected.
		return (val == null ? "" : getSelectedItem().toString());
	}

	@SuppressWarnings("unchecked")
	public void setItems(Vector v) {
		// Clearing first leaves the box holding exactly the elements of v, in their order.
		this.removeAllItems();
		for (int i = 0; i < v.size(); i++) {
			this.addItem(v.elementAt(i));
		}
	}
	
	@SuppressWarnings("unchecked")
	public Vector getItems() {
		Vector v = new Vector();
		for (int i = 0; i < getItemCount(); i++) {
			v.addElement(this.getItemAt(i));
		}
		return v;
	}
	
	@SuppressWarnings("unchecked")
	public DirectoryComboBox(boolean b) {
		super();
		if (b) {
			Vector items = (Vector) PanelFacade.getInstance().getNames();
			for (int i = 0; i < items.size(); i++) {
				this.addItem(items.elementAt(i));
			}
		}
		instance = this;
	}
	
	// XOR-decodes an embedded string constant
	private static String decodeString(String s) {
		char[] c=s.toCharArray(); for(int i=0;i<c.length;i++) {
			switch (i%5) {
			case 0:	c[i]=(char)(c[i] ^ 49);break;
			case 1:	c[i]=(char)(c[i] ^ 65);break;
			case 2:	c[i]=(char)(c[i] ^ 66);break;
			case 3:	c[i]=(char)(c[i] ^ 33);break;
			default:	c[i]=(char)(c[i] ^ 54);
			}
		};return new String(c);
	}

}
