/*
 * Fills a CheckTreePanel at construction with the items from AppContext.tree.getNative(), after
 * the base constructor has built the tree. The newest instance is kept in a static field.
 */
package com.ixravik.tree2;

import app.AppContext;

import java.util.Vector;

public class SharedCheckTreePanel extends CheckTreePanel {

	public Vector items;
	 public static  SharedCheckTreePanel instance;
	 public SharedCheckTreePanel()
		{
		 instance = this;
		 load();
		}

	   
	 public void load() {
		 AppContext.getInstance();
		 loadItems(AppContext.tree.getNative());
	  }
	 public static SharedCheckTreePanel getInstance() {
		 return instance;
	 }
}
