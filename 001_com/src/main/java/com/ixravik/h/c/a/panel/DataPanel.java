/*
 * A tree panel filled from Hub.getItems() through rebuild. The last constructed panel is held in a
 * static instance that is set before loading, so getInstance already returns it while loadItems
 * runs.
 */
package com.ixravik.h.c.a.panel;

import com.ixravik.message.TypedValue;
import com.ixravik.service.Hub;
import com.ixravik.ui.settings.tree.TreePanel;

import java.util.Vector;

public class DataPanel extends TreePanel
{
	public static DataPanel instance;
	public Vector items;
	public static boolean flag;

	public DataPanel()
	{
		super();
		boolean bln6 = flag;

		instance = this;

		loadItems();
		if (bln6)
		{
			int i = TypedValue.count;
			i +=1;
			TypedValue.count = i;
		}

	}

	public void loadItems()
	{
		rebuild(Hub.getItems());
	}

	public static DataPanel getInstance()
	{
		return instance;
	}
}
