/*
 * Action listener registered on the first button of ThreeButtonPanel; it holds its panel, but its
 * handler does nothing.
 */
package com.ixravik.ui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ThreeButtonActionListener implements ActionListener 
{
	private final ThreeButtonPanel panel;
	
	ThreeButtonActionListener(ThreeButtonPanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
	}
}
