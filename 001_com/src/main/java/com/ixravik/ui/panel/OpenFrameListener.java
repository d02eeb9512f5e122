/*
 * Mouse listener that opens a new top-level frame holding a fresh FileImportPanel on every click;
 * every other mouse event is ignored.
 */
package com.ixravik.ui.panel;

import com.ixravik.desktop.ui.panels.files.FileImportPanel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class OpenFrameListener implements MouseListener {

  private final JPanel parent;

  public OpenFrameListener(final JPanel parent) {
	  
    this.parent = parent;
    
  }

  @Override
  public void mouseClicked(final MouseEvent arg0) {
  	
  	// Must run before the frame is created, because the setting applies only to frames and dialogs
  	// made afterwards.
  	javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);
  	javax.swing.JDialog.setDefaultLookAndFeelDecorated(true);
  	
  	// No close operation is set, so JFrame's default applies and closing only hides the frame.
  	// Each click builds another frame and panel, each with its own chooser.
  	JFrame frm = new JFrame(rStr(""));
  	
  	frm.setContentPane(new FileImportPanel());
  	
  	// Sizes the frame to the panel's preferred size before it is shown.
  	frm.pack();
  	
  	frm.setVisible(true);
     
  }

  @Override
  public void mouseEntered(final MouseEvent arg0) {
  }

  @Override
  public void mouseExited(final MouseEvent arg0) {
  }

  @Override
  public void mousePressed(final MouseEvent arg0) {
  }

  @Override
  public void mouseReleased(final MouseEvent arg0) {
  }
  
  /**
   * XORs each char with one of five fixed keys picked by index mod 5; XOR makes a second pass
   * restore the input.
   */
  private static String rStr(final String str)
  {
    char[] buf = str.toCharArray();
    final int len = buf.length;
    int i = 0;
    while (i < len)
    {
      buf[i] = (char) (buf[i] ^ (i % 5 == 0 ? 114 : (i % 5 == 1 ? 32
        : (i % 5 == 2 ? 87 : (i % 5 == 3 ? 43 : 48)))));
      i++;
    }
    return new String(buf);
  }
}
