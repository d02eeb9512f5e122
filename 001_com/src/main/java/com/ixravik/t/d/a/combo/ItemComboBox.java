/*
 * Swing combo box whose entries are added one at a time, or in batches that leave out duplicate
 * text. The constructor stores itself as the instance, and getInstance returns null until one is
 * built.
 */
package com.ixravik.t.d.a.combo;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ItemComboBox extends JComboBox {

	private static ItemComboBox instance;
	public DefaultComboBoxModel model = new DefaultComboBoxModel();

	public static ItemComboBox getInstance() {
		return instance;
	}

	public Object getSelectedValue() {
		return this.getSelectedItem();
	}

	public void addEntry(String val) {
		// Each call prints a decoded constant. setModel then reinstalls the model field, so from
		// the first addEntry on the box shows what model holds.
		System.out.println(decodeString(""));
		this.model.addElement(val);
		this.setModel(model);
	}
	
	public ItemComboBox() {
		instance = this;
	}
	
	public int getCount() {
		return this.getItemCount();
	}

	@SuppressWarnings("unchecked")
	public Vector getAllItems() {
		Vector lines = new Vector();
		for (int i = 0; i < this.getItemCount(); i++) {
			lines.addElement(this.getItemAt(i));
		}
		return lines;
	}

	public void clearItems() {
		this.removeAllItems();
	}

	/**
	 * Adds each entry whose text is not already present in the list.
	 */
	@SuppressWarnings("unchecked")
	public void addUniqueItems(Vector items) {
		// Each added item is in the box before the next check, so repeats inside items are dropped
		// too: a, b, a into an empty box gives a, b.
		for (int i = 0; i < items.size(); i++) {
			String entry = items.elementAt(i).toString();
			if (!containsItem(entry)) {
				this.addItem(items.elementAt(i));
			}
		}
		
	}

	private boolean containsItem(String entry) {

		// Matches by toString text and stops at the first hit; an empty box yields false.
		boolean val = false;
		for (int i = 0; i < this.getItemCount(); i++) {
			String item = this.getItemAt(i).toString();
			val = item.equals(entry);
			if (val) {
				break;
			}
		}
		return val;
	}

	public String toString() {
		return this.getSelectedItem().toString();
	}

	public void reset() {
		
	}

	// XOR-decodes an embedded string constant
	private static String decodeString(String s) {
		char[] c=s.toCharArray(); for(int i=0;i<c.length;i++) {
			switch (i%5) {
			case 0:	c[i]=(char)(c[i] ^ 98);break;
			case 1:	c[i]=(char)(c[i] ^ 96);break;
			case 2:	c[i]=(char)(c[i] ^ 54);break;
			case 3:	c[i]=(char)(c[i] ^ 10);break;
			default:	c[i]=(char)(c[i] ^ 59);
			}
		};return new String(c);
	}

}
