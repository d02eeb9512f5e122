/*
 * Creates a tabbed pane with an OptionsPanel tab and a StartupPanel tab, each with an encoded
 * title, no icon and an empty tooltip. When the static enabled flag is true at construction, the
 * shared TypedValue.count is incremented, and the button and file-chooser panels read that count.
 */
package com.ixravik.ui.tabs;

import com.ixravik.app.ui.views.settings.OptionsPanel;
import com.ixravik.ui.layout.StartupPanel;
import com.ixravik.message.TypedValue;

import javax.swing.JTabbedPane;

/**
 * Main tabbed pane holding the options and startup tabs
 */
public class MainTabbedPane extends JTabbedPane 
{
	public static boolean enabled = false;
	
	public MainTabbedPane() 
	{
		super();
		// The options tab is added first, so it has index 0 and is the one selected when the pane
		// is shown.
		addTab(decode(""), null, new OptionsPanel(), "");
		addTab(decode(""), null, new StartupPanel(), "");
		if (enabled)
		{
			TypedValue.count++;
		}
	}
	
	/**
	 * Decodes an encoded string literal
	 */
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 33;
					break;
				case 1:
					key = 119;
					break;
				case 2:
					key = 114;
					break;
				case 3:
					key = 73;
					break;
				default:
					key = 88;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}
}
