/*
 * Builds a panel of four buttons with encoded labels, stacked in a single-column grid inside an
 * inner panel, framed by a blue titled border and given a motion listener that takes no action.
 * The constructor also increments the shared TypedValue.count when ThreeButtonPanel.clickCount is
 * already nonzero, so the count depends on which panels were built earlier.
 */
package com.ixravik.ui.panels;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import com.ixravik.message.TypedValue;

public class FourButtonPanel extends JPanel
{
	/**
	 * Each label is decoded from an encoded literal when the instance is created.
	 */
	JButton firstButton = new JButton(decode(""));
	JButton secondButton = new JButton(decode(""));
	JButton thirdButton = new JButton(decode(""));
	JButton fourthButton = new JButton(decode(""));
	
	public FourButtonPanel()
	{
		super();
		//Add the buttons onto a JPanel
		JPanel buttonPanel = new JPanel(new GridLayout(4,1));
		buttonPanel.add(firstButton);
		buttonPanel.add(secondButton);
		buttonPanel.add(thirdButton);
		buttonPanel.add(fourthButton);
		
		//Add the button panel and set a titled border
		add(buttonPanel, decode(""));
		TitledBorder tBorder = new TitledBorder(decode(""));
		tBorder.setTitleColor(Color.blue);
		this.setBorder(tBorder);
		
		//Add a MouseMotionListener to the panel
		this.addMouseMotionListener(new FourButtonMotionListener(this));
		if (ThreeButtonPanel.clickCount != 0)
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
					key = 28;
					break;
				case 1:
					key = 91;
					break;
				case 2:
					key = 115;
					break;
				case 3:
					key = 65;
					break;
				default:
					key = 84;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}
}
