/*
 * Swing combo box filled from a data file reached through a system property and three decoded path
 * segments, or, with the boolean constructor, from PanelFacade's labels. getInstance returns the
 * stored box or builds one that reads the file. The boolean constructor stores itself only when b
 * is false. PanelFacade.populateThirdCombo replaces the items through setItems.
 */
package com.ixravik.t.d.a.combo;

import com.ixravik.ui2.PanelFacade;
import com.ixravik.io.lines.LineFileVector;

import java.io.File;
import java.util.Vector;

import javax.swing.JComboBox;

public class FolderComboBox extends JComboBox {

	public static FolderComboBox instance;

	public static FolderComboBox getInstance() {
		return (instance != null ? instance : new FolderComboBox());
	}

	public FolderComboBox() {
		super();
		loadEntries();
		instance = this;
	}

	@SuppressWarnings("unchecked")
	public void loadEntries() {
		String dataFilePath = System.getProperty(decodeString(""))
				+ File.separator + decodeString("") + File.separator
				+ decodeString("") + File.separator + decodeString("");
		// Each element of the LineFileVector built from that path becomes one item, in the
		// vector's order.
		Vector lines = new LineFileVector(dataFilePath);
		for (int i = 0; i < lines.size(); i++) {
			this.addItem(lines.elementAt(i));
		}
	}

	public String toString() {
		// Assumes an item is selected, since getSelectedItem returns null when none is.
		return this.getSelectedItem().toString();
	}

	@SuppressWarnings("unchecked")
	public void setItems(Vector v) {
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
	public FolderComboBox(boolean b) {
		super();
		if (b) {
			Vector items = (Vector) PanelFacade.getInstance().getLabels();
			for (int i = 0; i < items.size(); i++) {
				this.addItem(items.elementAt(i));
			}
		} else {
			instance = this;
		}
	}

	// XOR-decodes an embedded string constant
	private static String decodeString(String s) {
		char[] c=s.toCharArray(); for(int i=0;i<c.length;i++) {
			switch (i%5) {
			case 0:	c[i]=(char)(c[i] ^ 68);break;
			case 1:	c[i]=(char)(c[i] ^ 70);break;
			case 2:	c[i]=(char)(c[i] ^ 37);break;
			case 3:	c[i]=(char)(c[i] ^ 54);break;
			default:	c[i]=(char)(c[i] ^ 20);
			}
		};return new String(c);
	}

}
