/*
 * Swing combo box listing the names of entries in a folder whose path starts at a system property;
 * the boolean constructor offers PanelFacade's codes instead. The model field holds the combo's
 * own default model, so refreshModel and setItems change the same list. getInstance returns the
 * stored instance or builds one that lists the folder. The boolean constructor stores itself only
 * when b is false, so a box built with true is never what getInstance returns.
 */
package com.ixravik.t.d.a.combo;

import com.ixravik.ui2.PanelFacade;

import java.io.File;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class FileComboBox extends JComboBox {

	public static FileComboBox instance;
	/**
	 * Field initializers run after super(), so this cast sees the DefaultComboBoxModel that
	 * JComboBox's no-argument constructor installs.
	 */
	public DefaultComboBoxModel model = (DefaultComboBoxModel) getModel();
	
	public static FileComboBox getInstance() {
		return (instance != null ? instance : new FileComboBox());
	}

	public FileComboBox() {
		super();
		loadFileNames();
		instance = this;
	}

	public void loadFileNames() {
		File folder = null;
		Vector items = new Vector();
		try {
			folder = new File(System.getProperty(decodeString("")) + File.separator
					+ decodeString("") + File.separator + decodeString("") );
		} catch (Exception e) {
			e.printStackTrace();
		}
		// listFiles returns files and subfolders alike, in no guaranteed order, so the items
		// follow whatever order the file system gives.
		for (int i = 0; i < folder.listFiles().length; i++) {
			this.addItem(folder.listFiles()[i].getName());
		}
	}

	@SuppressWarnings("unchecked")
	public Vector listFileNames() {
		File folder = null;
		Vector items = new Vector();
		try {
			folder = new File(System.getProperty(decodeString("")) + File.separator
					+ decodeString("") + File.separator + decodeString("") );
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < folder.listFiles().length; i++) {
			items.addElement(folder.listFiles()[i].getName());
		}
		return items;
	}
	
	@SuppressWarnings("unchecked")
	public void refreshModel() {
		// The folder is listed again before the model is cleared, and each name is printed and
		// then added, so the box mirrors the folder as it is at this call.
		Vector items =  listFileNames();
		this.model.removeAllElements();
		for(int i=0;i<items.size();i++) {
			System.out.println(items.elementAt(i));
			this.model.addElement(items.elementAt(i));
		}
	}
	
	public String toString() {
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
	public FileComboBox(boolean b) {
		super();
		if (b) {
			Vector items = (Vector) PanelFacade.getInstance().getCodes();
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
			case 0:	c[i]=(char)(c[i] ^ 4);break;
			case 1:	c[i]=(char)(c[i] ^ 15);break;
			case 2:	c[i]=(char)(c[i] ^ 89);break;
			case 3:	c[i]=(char)(c[i] ^ 97);break;
			default:	c[i]=(char)(c[i] ^ 21);
			}
		};return new String(c);
	}

}
