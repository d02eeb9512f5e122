/*
 * Shows a modal dialog for editing the shared browser command list in
 * BrowserLauncher.browserCommands, one command per line of a text area. dialogInit builds the
 * widgets and the grid layout, and show fills the text area from the current list and blocks until
 * the dialog closes. If confirmed is then true, show splits the text back into a new array and
 * stores it. The four buttons share one PathSelectListener, which reaches the private widgets, the
 * file chooser and the confirmed flag through the static helpers. loadSettings can relabel the
 * title and widgets from a Properties object.
 */
package com.ixravik.browser;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.ixravik.command.Messages;

class SettingsDialog extends JDialog
{
  /**
   * These widget fields are assigned in dialogInit, which runs inside the JDialog constructor, so
   * giving any of them an initializer would overwrite the widget once that constructor returns.
   */
  private JTextArea listArea, noticeArea;
  private JButton saveButton, clearButton, browseButton, closeButton;
  private JLabel messageLabel;
  
  /**
   * Stays false unless something calls setConfirmed, so closing the dialog any other way leaves
   * the command list unchanged.
   */
  public boolean confirmed = false;
  private JFileChooser fileChooser;

  /**
   * Only keys that are present replace text, and the rest keep their current labels. The final
   * pack resizes the dialog to fit any longer text.
   */
  private void loadSettings(Properties props) 
  {
    if (props.containsKey(decrypt("")))
	    setTitle(props.getProperty(decrypt("")));
  	if (props.containsKey(decrypt("")))
        noticeArea.setText(props.getProperty(decrypt("")));
  	if (props.containsKey(decrypt("")))
  	    messageLabel.setText(props.getProperty(decrypt("")));
  	if (props.containsKey(decrypt("")))
  	    saveButton.setText(props.getProperty(decrypt("")));
    if (props.containsKey(decrypt("")))
  	    clearButton.setText(props.getProperty(decrypt("")));
    if (props.containsKey(decrypt("")))
  	    browseButton.setText(props.getProperty(decrypt("")));
    if (props.containsKey(decrypt("")))
  	    closeButton.setText(props.getProperty(decrypt("")));

  	pack();
  }

  public SettingsDialog(Frame owner)
  {
	// The third argument makes the dialog modal, which is what lets show wait for the user before
	// reading the result.
	super(owner, Messages.getString(decrypt("")), true);

	// Runs after the pack in dialogInit, so the dialog already has its final size when it is
	// centered.
	setLocationRelativeTo(owner);         // center on frane
  }

  protected void dialogInit()
  {
  	  // This method is called from the JDialog constructor before this class's field initializers
  	  // run.
  	  listArea = new JTextArea("", 8, 40);
	  JScrollPane scroller = new JScrollPane(listArea);
	  browseButton = new JButton(Messages.getString(decrypt("")));
	  closeButton = new JButton(Messages.getString(decrypt("")));
      saveButton = new JButton(Messages.getString(decrypt("")));
      clearButton = new JButton(Messages.getString(decrypt("")));
	  messageLabel = new JLabel(Messages.getString(decrypt("")));
	  noticeArea = new JTextArea(Messages.getString(decrypt("")));
      noticeArea.setEditable(false);
      noticeArea.setOpaque(false);  
  
	  // The base dialogInit sets up the root pane, so getContentPane below works only after this
	  // call.
	  super.dialogInit();

	PathSelectListener pathSelect = new PathSelectListener(this);

	GridBagLayout gb = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.insets.top = 5;
	gbc.insets.bottom = 5;

	JPanel panel = new JPanel(gb);
	panel.setBorder(BorderFactory.createEmptyBorder(10, 20, 5, 20));

	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.anchor = GridBagConstraints.WEST;
	gb.setConstraints(noticeArea, gbc);
    panel.add(noticeArea);    
	// Row 0 holds the notice across the full width, and row 1 holds the label followed by the
	// clear and save buttons.
	gbc.gridy = 1;
	gbc.gridwidth = GridBagConstraints.RELATIVE;
    gb.setConstraints(messageLabel, gbc);
    panel.add(messageLabel);
	
	JPanel pathPanel = new JPanel();

	gbc.anchor = GridBagConstraints.EAST;

	clearButton.addActionListener(pathSelect);
	pathPanel.add(clearButton);

	saveButton.addActionListener(pathSelect);
	pathPanel.add(saveButton);

	gb.setConstraints(pathPanel, gbc);
	panel.add(pathPanel);

	// Row 2 holds the scrolling command list, and row 3 holds the centered browse and close
	// buttons.
	gbc.gridy = 2;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.anchor = GridBagConstraints.WEST;
	gb.setConstraints(scroller, gbc);
	panel.add(scroller);

	gbc.gridy = 3;
	gbc.anchor = GridBagConstraints.CENTER;

	JPanel buttonPanel = new JPanel();
	
	browseButton.addActionListener(pathSelect);
	buttonPanel.add(browseButton);

	closeButton.addActionListener(pathSelect);
	buttonPanel.add(closeButton);
	
	gb.setConstraints(buttonPanel, gbc);
	panel.add(buttonPanel);

	getContentPane().add(panel);

	pack();
  }
  
  public void show()
  {
	// fill the text area with the current browser commands
    showLines(BrowserLauncher.browserCommands);
   	
	super.show();
 
	// Because the dialog is modal, this runs only after the dialog has been hidden.
	if (confirmed)
	  {
		// parse the browser path data (one path per line)
		StringTokenizer tokenizer = new StringTokenizer(listArea.getText(), decrypt(""), false);
		// The count is taken before any token is consumed, so the array fits the command list
		// exactly.
		int lines = tokenizer.countTokens();
		String[] commands = new String[lines];
		for (int i = 0; i < lines; i++)
		{
		  commands[i] = tokenizer.nextToken();
		}
		// This replaces the whole shared array rather than editing it in place.
		BrowserLauncher.browserCommands = commands;
	  }
  }
  
  private void showLines(String[] lines) 
  {
	// join the browser paths, one path per line
	StringBuffer buffer = new StringBuffer();
	// A null array leaves the text area empty. Every entry gets a trailing newline, so {"a","b"}
	// becomes "a\nb\n".
	for (int i = 0; lines != null && i < lines.length; i++)
	  {
		buffer.append(lines[i]).append('\n');
	  }
	listArea.setText(buffer.toString());
  }

  /**
   * These static helpers give code outside the class access to the private fields and methods.
   */
  static void pushSettings(SettingsDialog dialog, Properties props)
  {
	dialog.loadSettings(props);
  }

  static void pushLines(SettingsDialog dialog, String[] lines)
  {
	dialog.showLines(lines);
  }

  static JButton getSaveButton(SettingsDialog dialog)
  {
	return dialog.saveButton;
  }

  static JButton getClearButton(SettingsDialog dialog)
  {
	return dialog.clearButton;
  }

  static JButton getBrowseButton(SettingsDialog dialog)
  {
	return dialog.browseButton;
  }

  static JFileChooser getFileChooser(SettingsDialog dialog)
  {
	return dialog.fileChooser;
  }

  static void setFileChooser(SettingsDialog dialog, JFileChooser fileChooser)
  {
	dialog.fileChooser = fileChooser;
  }

  static JTextArea getListArea(SettingsDialog dialog)
  {
	return dialog.listArea;
  }

  static void setConfirmed(SettingsDialog dialog, boolean confirmed)
  {
	dialog.confirmed = confirmed;
  }

  // undoes the XOR applied to the string literals
  private static String decrypt(String s)
  {
	// Each char is XORed with a key chosen by its index modulo 5. For example, index 7 gives 7 % 5
	// = 2, so the key is 83. Applying the method twice returns the input.
	char[] chars = s.toCharArray();
	int i = 0;
	while (i < chars.length)
	  {
		int key;
		switch (i % 5)
		  {
		  case 0: key = 10; break;
		  case 1: key = 85; break;
		  case 2: key = 83; break;
		  case 3: key = 85; break;
		  default: key = 108; break;
		  }
		chars[i] = (char) (chars[i] ^ key);
		i++;
	  }
	return new String(chars);
  }
}
