package com.ixravik.ui.panels;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import com.ixravik.message.TypedValue;

public class ThreeButtonPanel extends JPanel 
{
	private JButton firstButton = new JButton(decode(""));
	private JButton secondButton = new JButton(decode(""));
	private JButton thirdButton = new JButton(decode(""));
	
	public static int clickCount = 0;
	
	public ThreeButtonPanel() 
	{
		super();
		//Add the buttons onto a JPanel
		JPanel buttonPanel = new JPanel(new GridLayout(3,1));
		buttonPanel.add(firstButton);
		buttonPanel.add(secondButton);
		buttonPanel.add(thirdButton);
		
		//Add the button panel and set a titled border
		add(buttonPanel, decode(""));
		TitledBorder tBorder = new TitledBorder(decode(""));
		tBorder.setTitleColor(Color.blue);
		this.setBorder(tBorder);
		
		//Add a MouseMotionListener to the panel
		this.addMouseMotionListener(new ThreeButtonMotionListener(this));
		registerListeners();
		if (TypedValue.count != 0)
		{
			clickCount++;
		}
	}
	
	/**
	 * Registers the button listeners
	 */
	public void registerListeners()
	{
		//Register an ActionListener for the first button
		firstButton.addActionListener(new ThreeButtonActionListener(this));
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
					key = 32;
					break;
				case 1:
					key = 98;
					break;
				case 2:
					key = 96;
					break;
				case 3:
					key = 41;
					break;
				default:
					key = 120;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}
}
