package com.ixravik.store.menu;

import javax.swing.JMenuItem;

/** The one item of the Tools > Connect menu of ui.menu.AppMenuBar, shared by every menu bar. */
public class ComponentH extends JMenuItem {

	private static ComponentH instance;

	public static ComponentH getInstance() {
		if (instance == null)
			instance = new ComponentH();
		return instance;
	}
}
