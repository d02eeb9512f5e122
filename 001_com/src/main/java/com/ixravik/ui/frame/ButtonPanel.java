/*
 * Lays out a right-aligned row of two icon buttons. One is wired to DismissListener, which runs
 * the listed commands and closes the main frame, and the other to CancelListener, which closes it
 * without running anything. Building the panel also updates MainFrame's shared stop flag.
 */
package com.ixravik.ui.frame;

import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import com.ixravik.message.TypedValue;

/**
* ButtonPanel.java
*
* Extends JPanel for holding UI components
* for main UI frame.
*/

public class ButtonPanel extends JPanel
{
  /** The base directory for calculating image locations */
  String baseDir = System.getProperty(decode(""));

  public ButtonPanel()
  {
    super ();
    boolean s =MainFrame.stopRequested;
    ImageIcon dismissIcon = new ImageIcon(baseDir+decode(""));
    ImageIcon cancelIcon = new ImageIcon(baseDir+decode(""));
    JButton dismissButton = new JButton(decode(""), dismissIcon);
    JButton cancelButton = new JButton(decode(""), cancelIcon);
    FlowLayout layout = new FlowLayout();
    setLayout (layout);
    dismissButton.addActionListener (new DismissListener(this));
    cancelButton.addActionListener (new CancelListener(this));
    layout.setAlignment(FlowLayout.RIGHT);
    setLayout(layout);
    add (dismissButton);
    add (cancelButton);
    // With a nonzero TypedValue.count, each new panel inverts MainFrame.stopRequested, from true
    // to false and back again. With a zero count the flag is written back unchanged.
    if(!(TypedValue.count==0)){s=!s;}
    {MainFrame.stopRequested=s;
    }
  }
  
  /**
   * XORs each char with one of five constants chosen by its index mod 5, so applying it twice
   * gives back the input.
   */
  private static String decode(String encodedKey) {
		 char keyword[] = encodedKey.toCharArray();
		 int i = 0;
		 while (i<keyword.length) {
		    keyword[i]=(char)(keyword[i] ^ ((i%5)==4?76:((i%5)==3?31:((i%5)==2?32:((i%5)==1?96:42)))));
		    i++;
		 }
		 return new String(keyword);
		}
  
}
