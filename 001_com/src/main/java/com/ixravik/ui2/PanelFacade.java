/*
 * Links the combo boxes to their lists. Five getters each build a fresh vector of three decoded
 * constants, and the populate methods push a given vector into a combo singleton's setItems or
 * into ConfigRecordStore. The boolean constructors of the combos call back here for their lists:
 * DirectoryComboBox for names, FileComboBox for codes and FolderComboBox for labels. getInstance
 * returns the stored facade or constructs one, which the constructor then stores.
 */
package com.ixravik.ui2;

import com.ixravik.core.client.status.StatusRecord;
import com.ixravik.t.d.a.combo.DefaultDirectoryComboBox;
import com.ixravik.t.d.a.combo.DirectoryComboBox;
import com.ixravik.t.d.a.combo.DirectoryComboBox2;
import com.ixravik.t.d.a.combo.FileComboBox;
import com.ixravik.t.d.a.combo.FolderComboBox;
import com.ixravik.t.d.a.store.ConfigRecordStore;
import com.ixravik.t.d.a.store.SettingsRecordStore;

import java.util.Vector;

public class PanelFacade {
	
	public static PanelFacade instance;
	public PanelFacade() {
		instance = this;
	}

	public static PanelFacade getInstance() {
		return (instance != null ? instance : new PanelFacade());
	}

	public Vector getNames() {
		Vector names = new Vector();
		names.addElement(decodeString(""));
		names.addElement(decodeString(""));
		names.addElement(decodeString(""));
		return names;
	}

	public void populateFirstCombo(Vector codes) {
		// If no DirectoryComboBox exists yet, getInstance builds one from its data file before
		// setItems replaces those items.
		DirectoryComboBox.getInstance().setItems(codes);
		
	}

	public Vector getCodes() {
		Vector codes = new Vector();
		codes.addElement(decodeString(""));
		codes.addElement(decodeString(""));
		codes.addElement(decodeString(""));
		return codes;
	}

	public void populateSecondCombo(Vector names) {
		FileComboBox.getInstance().setItems(names);
		
	}

	public Vector getLabels() {
		Vector labels = new Vector();
		labels.addElement(decodeString(""));
		labels.addElement(decodeString(""));
		labels.addElement(decodeString(""));
		return labels;
		
	}

	public void populateThirdCombo(Vector titles) {
		FolderComboBox.getInstance().setItems(titles);
		
	}

	public Vector getTitles() {
		Vector titles = new Vector();
		titles.addElement(decodeString(""));
		titles.addElement(decodeString(""));
		titles.addElement(decodeString(""));
		return titles;
	}

	public void populateFourthCombo(Vector titles) {
		DirectoryComboBox2.getInstance().setItems(titles);
	}

	public Vector getDefaults() {
		Vector defs = new Vector();
		defs.addElement(decodeString(""));
		defs.addElement(decodeString(""));
		defs.addElement(decodeString(""));
		return defs;
	}

	public void populateFifthCombo(Vector defs) {
		DefaultDirectoryComboBox.getInstance().setItems(defs);
		
	}

	public void populateSixthList(Vector entries) {
		// populateSixthList hands the rows to loadRows, while fillList hands them to saveRows on
		// the same store.
		ConfigRecordStore.getInstance().loadRows(entries);
	}

	/**
	 * @param value one-based index of the entry to act on
	 */
	public void selectItem(String value) {
		StatusRecord sourceMessage = new StatusRecord(decodeString(""),
				decodeString("") + value);
		System.out.println(value);
		// Converts the one-based value to a zero-based index, so "3" removes the element at 2; a
		// non-numeric value throws NumberFormatException before anything is removed.
		SettingsRecordStore.getInstance().list.list.removeAt(Integer.parseInt(value) - 1);
		
	}

	public void fillList(Vector rowSet) {
		ConfigRecordStore.getInstance().saveRows(rowSet);
	}
	
	// XOR-decodes an embedded string constant
	private static String decodeString(String s) {
		char[] c=s.toCharArray(); for(int i=0;i<c.length;i++) {
			// The key is chosen by position modulo five, so positions 0, 5 and 10 share one key.
			switch (i%5) {
			case 0:	c[i]=(char)(c[i] ^ 119);break;
			case 1:	c[i]=(char)(c[i] ^ 18);break;
			case 2:	c[i]=(char)(c[i] ^ 27);break;
			case 3:	c[i]=(char)(c[i] ^ 65);break;
			default:	c[i]=(char)(c[i] ^ 67);
			}
		};return new String(c);
	}

}
