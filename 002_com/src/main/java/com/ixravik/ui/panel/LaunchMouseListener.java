package com.ixravik.ui.panel;

import com.ixravik.t.ui.main.ToolbarPanel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Opens the file chooser panel in a new window when clicked.
 */
class LaunchMouseListener implements MouseListener {

  private final ToolbarPanel owner;

  LaunchMouseListener(ToolbarPanel owner) {
    this.owner = owner;
  }

  public void mouseClicked(MouseEvent event) {
    JFrame.setDefaultLookAndFeelDecorated(true);
    JDialog.setDefaultLookAndFeelDecorated(true);
    //Create and set up the window.
    JFrame frame = new JFrame(xorString(""));

    //Add content to the window
    frame.setContentPane(new com.ixravik.filechooser.FileChooserDemo());

    //Display the window.
    frame.pack();
    frame.setVisible(true);
  }
    public void mousePressed(MouseEvent event) {

    }

    public void mouseReleased(MouseEvent event) {
	}

	public void mouseEntered(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
	}

	private static String xorString(String str) {
	    char[] ca = str.toCharArray();
	    int les = ca.length;
	    // XOR every character with a repeating five-character key
	    for (int s = 0; s < les; s++) {
	      ca[s] = (char) (ca[s] ^ ((s % 5 == 0) ? 'w' :
	                       ((s % 5 == 1) ? '<' :
	                       ((s % 5 == 2) ? 'W' :
	                        ((s % 5 == 3) ? '~' : '\031')))));
	      if (s + 1 >= les)
	        return new String(ca);
	    }
	    return new String(ca);
	}
  }
