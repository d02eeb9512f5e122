/*
 * Builds a small dialog with an icon, four text lines and an OK button, laid out once by the
 * constructor. Its title, label texts, button caption, icon resource and layout constraints all
 * come from decryptString. Both the OK button and a window close request end in close(), which
 * disposes the dialog.
 */
package com.ixravik.dialogs;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutDialog extends JDialog implements ActionListener {

  JPanel mainPanel = new JPanel();
  JPanel outerPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  JPanel iconPanel = new JPanel();
  JPanel textPanel = new JPanel();
  JButton okButton = new JButton();
  JLabel iconLabel = new JLabel();
  JLabel line1Label = new JLabel();
  JLabel line2Label = new JLabel();
  JLabel line3Label = new JLabel();
  JLabel line4Label = new JLabel();
  ImageIcon icon = new ImageIcon();
  BorderLayout mainLayout = new BorderLayout();
  BorderLayout outerLayout = new BorderLayout();
  FlowLayout flowLayout = new FlowLayout();
  GridLayout gridLayout = new GridLayout();
  /**
   * The four label texts are decoded once per instance, during field initialisation and before
   * buildLayout runs.
   */
  String text1 = decryptString("");
  String text2 = decryptString("");
  String text3 = decryptString("");
  String text4 = decryptString("");
  /**
   * Shared by all instances: the first buildLayout resolves the class by name, and later ones
   * reuse it.
   */
  static Class resourceClass;

public AboutDialog(Frame frame) {
  super(frame);
  // Enables window events so they reach processWindowEvent below.
  enableEvents(AWTEvent.WINDOW_EVENT_MASK);

  // Any Exception from buildLayout is only printed, and construction still completes, possibly
  // with part of the layout missing.
  try {
    buildLayout();
  } catch(Exception e) {
    e.printStackTrace();
  }

}

private void buildLayout() throws Exception  {
  // The class used to locate the icon resource is resolved by name once and cached.
  icon = new ImageIcon(((resourceClass == null ? (resourceClass = classForName(decryptString(""))) : resourceClass)
      . getResource (decryptString(""))));
  iconLabel.setIcon(icon);
  setTitle(decryptString(""));
  mainPanel.setLayout(mainLayout);
  outerPanel.setLayout(outerLayout);
  buttonPanel.setLayout(flowLayout);
  // iconPanel and buttonPanel share one FlowLayout instance.
  iconPanel.setLayout(flowLayout);
  iconPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
  // Four rows by one column, one row for each text label added below.
  gridLayout.setRows(4);
  gridLayout.setColumns(1);
  line1Label.setText(text1);
  line2Label.setText(text2);
  line3Label.setText(text3);
  line4Label.setText(text4);
  textPanel.setLayout(gridLayout);
  textPanel.setBorder(BorderFactory.createEmptyBorder(10, 60, 10, 10));
  okButton.setText(decryptString(""));
  okButton.addActionListener(this);
  iconPanel.add(iconLabel, null);
  outerPanel.add(iconPanel, decryptString(""));
  getContentPane().add(mainPanel, null);
  textPanel.add(line1Label, null);
  textPanel.add(line2Label, null);
  textPanel.add(line3Label, null);
  textPanel.add(line4Label, null);
  outerPanel.add(textPanel, decryptString(""));
  buttonPanel.add(okButton, null);
  mainPanel.add(buttonPanel, decryptString(""));
  mainPanel.add(outerPanel, decryptString(""));



  setResizable(true);
}

protected void processWindowEvent(WindowEvent evt) {
  // Disposes on a close request before the default handling runs, so the window is released and
  // not only hidden.
  if (evt.getID() == WindowEvent.WINDOW_CLOSING)
    close();

  super.processWindowEvent(evt);
}

void close() {
  dispose();
}

public void actionPerformed(ActionEvent e) {
  if(e.getSource() == okButton)
    close();
}

/**
 * Wraps the checked ClassNotFoundException in a NoClassDefFoundError, which buildLayout's caller
 * does not catch because it catches only Exception.
 */
static Class classForName(String name) {
  try {
    return Class.forName(name);
  } catch (ClassNotFoundException e) {
    throw new NoClassDefFoundError(e.getMessage());
  }
}


/**
 * Returns a new string of the same length in which each char is XORed with one of five fixed keys,
 * chosen by its index modulo 5, so the same input always gives the same result.
 */
private static String decryptString(String string) {
	char[] stringArray = string.toCharArray();
    for(int i = 0; i < stringArray.length; i++)
 {
	    char temp = stringArray[i];
	    switch (i%5) {
		    case 0:
	    	  stringArray[i] = (char)(temp ^ 127);
			  break;
		    case 1:
		      stringArray[i] = (char)(temp ^ 98);
			  break;
		    case 2:
		      stringArray[i] = (char)(temp ^ 43);
			  break;
		    case 3:
			  stringArray[i] = (char)(temp ^ 75);
			  break;
		    default:
   	 		 stringArray[i] = (char)(temp ^ 98);
    		 break;
    }
  }

  return new String(stringArray);
}
}
