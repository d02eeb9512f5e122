/*
 * Draws a decorative nested border around a Swing panel and builds a titled variant in a light
 * blue. getBorder builds a new border on each call instead of storing one. createTitledBorder
 * wraps the same layering in a TitledBorder, and getTitledBorder simply delegates to it.
 */
package com.ixravik.ui.panel2;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class BorderedPanel extends JPanel 
{
  public static int guard = 0;

  public static void main(String args[])
  {
  }  

  public BorderedPanel()
  {
    super();
  }
  
  /**
   * From the outside in, the layers are a 5-pixel gap, a blue line, a lowered bevel, a raised
   * bevel and another 5-pixel gap; with a 1-pixel line and 2-pixel bevels, each side is inset
   * 5+1+2+2+5 = 15 pixels.
   */
  public Border getBorder()
  {
  	Border bevel=BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),BorderFactory.createRaisedBevelBorder());
	Border line=BorderFactory.createLineBorder(new Color(0,0,255));
	Border comp=BorderFactory.createCompoundBorder(line,bevel);
	Border empty=BorderFactory.createEmptyBorder(5,5,5,5);
	Border full=BorderFactory.createCompoundBorder(comp,empty);
	Border outer=BorderFactory.createEmptyBorder(5,5,5,5);
	return BorderFactory.createCompoundBorder(outer,full);
  }
  
  public Border getTitledBorder(String title)
  {
	return createTitledBorder(title);
  }

  public Border createTitledBorder(String title)
  {
  	Border bevel=BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),BorderFactory.createRaisedBevelBorder());
	Border line=BorderFactory.createLineBorder(new Color(87,148,205));
	Border comp=BorderFactory.createCompoundBorder(line,bevel);
	Border empty=BorderFactory.createEmptyBorder(5,5,5,5);
	Border full=BorderFactory.createCompoundBorder(comp,empty);
	Border outer=BorderFactory.createEmptyBorder(5,5,5,5);
	Border all=BorderFactory.createCompoundBorder(outer,full);
	// The title uses the default font, because the font argument is null, and the same color as
	// the line.
	return 
      BorderFactory.createTitledBorder(
		all,
	  	title, 
	  	TitledBorder.DEFAULT_JUSTIFICATION, 
	  	TitledBorder.DEFAULT_POSITION, 
	  	null, 
	  	new Color(87,148,205));
  }
}
