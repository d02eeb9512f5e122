/*
 * Mouse-motion listener attached to a ThreeButtonPanel; it keeps its panel, but its drag and move
 * handlers do nothing.
 */
package com.ixravik.ui.panels;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class ThreeButtonMotionListener implements MouseMotionListener
{
		private final ThreeButtonPanel panel;
			
		ThreeButtonMotionListener(ThreeButtonPanel panel)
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
