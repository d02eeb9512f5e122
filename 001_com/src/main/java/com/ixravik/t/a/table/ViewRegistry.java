package com.ixravik.t.a.table;

import javax.swing.JPanel;

/**
 * The main window's shared views: the list panel at its bottom.
 */
public class ViewRegistry {

	public JPanel listPanel;
}
