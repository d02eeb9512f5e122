package com.ixravik.t.d.a.store;

import java.awt.GridLayout;

import javax.swing.JPanel;

import com.ixravik.t.a.table.ContentPanel;

/**
 * The bottom list panel of the main window, built once at start-up.
 */
public class SettingsRecordStore extends JPanel {

	private static SettingsRecordStore instance;

	public ContentPanel list = new ContentPanel();

	public SettingsRecordStore() {
		super(new GridLayout(1, 1));
		add(list);
		instance = this;
	}

	public static SettingsRecordStore getInstance() {
		return (instance != null ? instance : new SettingsRecordStore());
	}
}
