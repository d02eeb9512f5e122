/*
 * Builds a file menu that holds a history submenu inside a new menu bar, and registers a
 * MenuItemListener on that file menu.
 */
package com.ixravik.t.a.h;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class MenuBuilder {
	
	public MenuBuilder(final MainFrame f)
	{
		JMenuBar jMenuBar1 = new JMenuBar();
		JMenu file = new JMenu(xorString(""));
		jMenuBar1.add(file);
		JMenu history = new JMenu(xorString(""));
		file.add(history);
		file.addItemListener(new MenuItemListener(this));
	}
	
	private static String _key = "\u0015HSl`";
	
	// decodes a string with a rotating xor key
	private static String xorString(String _str) {
		// Each char is XORed with the key char at index i mod 5.
		char[] _val = _str.toCharArray();
		int _vue = _val.length;
		for (int i = 0; i < _vue; i++)
		_val[i] ^= _key.charAt(i%5);
		return new String(_val);
	}
}
