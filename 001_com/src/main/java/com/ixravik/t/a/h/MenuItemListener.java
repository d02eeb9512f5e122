/*
 * Prints an xorString message to standard output whenever the file menu built by MenuBuilder
 * reports an item state change, such as being selected or deselected.
 */
package com.ixravik.t.a.h;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MenuItemListener implements ItemListener {
	private final MenuBuilder menuBuilder;

	MenuItemListener(MenuBuilder m)
{
	menuBuilder=m;
}
	public void itemStateChanged(ItemEvent iE)
{
		System.out.println(xorString(""));
}
	private static String _key = "5\u0010\u001fJr";
	
	// decodes a string with a rotating xor key
	private static String xorString(String _str) {
		char[] _val = _str.toCharArray();
		int _vue = _val.length;
		for (int i = 0; i < _vue; i++)
		_val[i] ^= _key.charAt(i%5);
		return new String(_val);
	}
}
