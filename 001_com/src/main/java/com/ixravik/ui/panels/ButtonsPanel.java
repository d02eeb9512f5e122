/*
 * Places a FourButtonPanel and a ThreeButtonPanel in one BorderLayout container, with each child's
 * region given by an encoded constraint string. Building this panel runs both child constructors,
 * which read and update the shared counters TypedValue.count and ThreeButtonPanel.clickCount.
 */
package com.ixravik.ui.panels;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Holds the four button panel and the three button panel
 */
public class ButtonsPanel extends JPanel 
{	
	public ButtonsPanel() 
	{
		super();
		this.setLayout(new BorderLayout());
		this.add(new FourButtonPanel(), decode(""));
		this.add(new ThreeButtonPanel(), decode(""));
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
					key = 9;
					break;
				case 1:
					key = 71;
					break;
				case 2:
					key = 107;
					break;
				case 3:
					key = 78;
					break;
				default:
					key = 52;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}
}
