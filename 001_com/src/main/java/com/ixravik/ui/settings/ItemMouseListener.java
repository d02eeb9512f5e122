package com.ixravik.ui.settings;

import java.util.Vector;

/**
 * The names added by hand beside the checked ones of ui.settings.tree.TreePanel
 * (what ui.panel.ItemButtonListener.items holds for the other tree panel).
 */
public class ItemMouseListener {

  public static Vector<String> savedNames = new Vector<String>();
}
