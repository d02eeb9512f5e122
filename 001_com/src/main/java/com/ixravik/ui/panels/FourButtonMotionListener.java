/*
 * Mouse-motion listener attached to a FourButtonPanel; it keeps a reference to that panel, but its
 * drag and move handlers do nothing.
 */
package com.ixravik.ui.panels;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class FourButtonMotionListener implements MouseMotionListener
{
	private final FourButtonPanel panel;
	
	FourButtonMotionListener(FourButtonPanel panel)
	{
		this.panel = panel;
	}
	
	public void mouseDragged(MouseEvent e)
	{
	}
	
	public void mouseMoved(MouseEvent e)
	{
	}	
}
