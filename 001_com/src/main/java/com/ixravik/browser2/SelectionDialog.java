/*
 * Shows a modal dialog in which the user edits the list of browser commands held in
 * BrowserOpener.browserCommands, one entry per row. The JDialog constructor runs dialogInit, which
 * builds the message area, status label, clear and browse buttons, text area and OK/Cancel buttons
 * and hooks one ChooserListener to all four buttons. show() first fills the text area from
 * browserCommands, then blocks until the dialog closes. If accepted was set meanwhile, it splits
 * the text back into an array and stores it. The static package methods give the listener access
 * to private fields.
 */
package com.ixravik.browser2;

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
import com.ixravik.message.TypedValue;

/**
 * dialog for editing a list of lines, one line per row
 */
public class SelectionDialog extends JDialog
{
	/**
	 * These component fields have no initializers on purpose, since dialogInit assigns them during
	 * the super constructor and a Java field initializer would run afterwards and overwrite those
	 * values.
	 */
	private JTextArea linesArea;
	private JLabel statusLabel;
	private JTextArea messageArea;
	private JButton clearButton;
	private JButton browseButton;
	private JButton okButton;
	private JButton cancelButton;
	/**
	 * Starts false each time an instance is built; the listener sets it through setAccepted, and
	 * show() reads it once the modal call returns.
	 */
	public boolean accepted = false;
	/**
	 * Not created in this class; it is only stored and read through setChooser and getChooser.
	 */
	private JFileChooser chooser;
	
/**
 * 
 * set properties on gui components 
 * 
**/
	
	private void applyProperties(Properties prop)
	{
	   // With flag zero, each block applies the key found by the previous containsKey check and
	   // then looks up the next key. With flag nonzero, every block is skipped and b keeps the
	   // first check's result, which then decides only the cancel button below.
	   int i = BrowserOpener.flag;
		boolean b = prop.containsKey(decrypt(""));
		if (i == 0)
		{
			if (b)
				this.setTitle(prop.getProperty(decrypt("")));
			b = prop.containsKey(decrypt(""));
		}
		if (i == 0)
		{
			if (b)
				messageArea.setText(prop.getProperty(decrypt("")));
			b = prop.containsKey(decrypt(""));
		}
		if (i == 0)
		{
			if (b)
				statusLabel.setText(prop.getProperty(decrypt("")));
			b = prop.containsKey(decrypt(""));
		}
		if (i == 0)
		{
			if (b)
				browseButton.setText(prop.getProperty(decrypt("")));
			b = prop.containsKey(decrypt(""));
		}
		if (i == 0)
		{
			if (b)
				clearButton.setText(prop.getProperty(decrypt("")));
			b = prop.containsKey(decrypt(""));
		}
		if (i == 0)
		{
			if (b)
				okButton.setText(prop.getProperty(decrypt("")));
			b = prop.containsKey(decrypt(""));
		}
		// Last key in the chain; pack() follows so the dialog resizes to any new title or button
		// text.
		if (b)
			cancelButton.setText(prop.getProperty(decrypt("")));
		this.pack();
	}
	
/**
 * 
 * constructor
 * 
**/
	public SelectionDialog(Frame owner)
	{
		// The third argument makes the dialog modal, so show() blocks until it closes.
		super(owner, Messages.getString(decrypt("")), true);
		// set dialog location
		this.setLocationRelativeTo(owner);
	}
	
	/**
	 * 
	 * WHAT:
	 * adds the component to the user interface
	**/
	protected void dialogInit()
	{
     int i = BrowserOpener.flag;
		// create components
		linesArea = new JTextArea("", 8, 40);
		JScrollPane linesAreaPane = new JScrollPane(linesArea);
		okButton = new JButton(Messages.getString(decrypt("")));
		cancelButton = new JButton(Messages.getString(decrypt("")));
		browseButton = new JButton(Messages.getString(decrypt("")));
		clearButton = new JButton(Messages.getString(decrypt("")));
		statusLabel = new JLabel(Messages.getString(decrypt("")));
		messageArea = new JTextArea(Messages.getString(decrypt("")));
		// set message area as uneditable and with no own background
		messageArea.setEditable(false);
		messageArea.setOpaque(false);
		
		// create dialog
		super.dialogInit();
		
		// create listener
		ChooserListener chlis = new ChooserListener(this);
		
		// create gui
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets.top = 5;
		gbc.insets.bottom = 5;
		
		JPanel dialogPane = new JPanel(gbl);
		// paddings
		dialogPane.setBorder(BorderFactory.createEmptyBorder(10, 20, 5, 20));
		
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		// align left
		gbc.anchor = GridBagConstraints.WEST;
		
		gbl.setConstraints(messageArea, gbc);
		dialogPane.add(messageArea);
		
		// 1st row
		gbc.gridy = 1;
		// grid width relative to last but one components
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbl.setConstraints(statusLabel, gbc);
		dialogPane.add(statusLabel);
		
		JPanel browsePanel = new JPanel();
		// align right
		gbc.anchor = GridBagConstraints.EAST;
		clearButton.addActionListener(chlis);
		browsePanel.add(clearButton);
		browseButton.addActionListener(chlis);
		browsePanel.add(browseButton);
		gbl.setConstraints(browsePanel, gbc);
		dialogPane.add(browsePanel);
		
		// 2nd row
		gbc.gridy = 2;
		// grid width till end of row
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		// align left
		gbc.anchor = GridBagConstraints.WEST;
		gbl.setConstraints(linesAreaPane, gbc);
		dialogPane.add(linesAreaPane);
		
		// 3rd row
		gbc.gridy = 3;
		// align center
		gbc.anchor = GridBagConstraints.CENTER;
		JPanel buttonPane = new JPanel();
		okButton.addActionListener(chlis);
		buttonPane.add(okButton);
		cancelButton.addActionListener(chlis);
		buttonPane.add(cancelButton);
		gbl.setConstraints(buttonPane, gbc);
		dialogPane.add(buttonPane);
		
		// set dialog content pane
		this.getContentPane().add(dialogPane);
		this.pack();
 // The counter is touched only when the shared flag is nonzero.
 if(i != 0)
      TypedValue.count++;
	}
	
/**
 * 
 * shows the user dialog box 
**/
	public void show()
	{
	   int i = BrowserOpener.flag;
		// The area is refilled from the shared array on every show, so earlier edits that were
		// cancelled are dropped.
		setLines(BrowserOpener.browserCommands);
		super.show();
		// fill browser information according modification of user
		if (this.accepted==true)
		{
			// StringTokenizer returns no empty tokens, so blank rows between entries vanish and an
			// empty area gives a zero-length array.
			StringTokenizer tok = new StringTokenizer(this.linesArea.getText(), decrypt(""), false);
			String[] lines = new String[tok.countTokens()];
			for (int r = 0; r < lines.length; ++r)
			{
				lines[r] = tok.nextToken();
		   if(i != 0)
		   return;
			}
			// Replaces the shared array only after every token has been copied; with a nonzero
			// flag the loop returns first and nothing is stored.
			BrowserOpener.browserCommands = lines;
		}
	}
	
/**
 * 

 Set lines of the text area.
 
**/

	private void setLines(String[] lines)
	{
		StringBuffer buf = new StringBuffer();
		// A null array leaves the area empty, and each entry ends with a newline, so for example
		// two entries give text with two line breaks.
		for (int i = 0; lines != null && i < lines.length; ++i)
		{
			buf.append(lines[i]).append('\n');
	   if(BrowserOpener.flag != 0)
	break;
		}
		this.linesArea.setText(buf.toString());
	}
/**
 * Static hooks let other classes in the package reach private members of a given dialog.
 */
public static void applyProperties(SelectionDialog dialog, Properties properties)
{
dialog.applyProperties(properties);
}
static JButton getBrowseButton(SelectionDialog dialog)
{
return dialog.browseButton;
}
static void setLines(SelectionDialog dialog, String lines[])
{
dialog.setLines(lines);
}
static JButton getClearButton(SelectionDialog dialog)
{
return dialog.clearButton;
}
static JFileChooser getChooser(SelectionDialog dialog)
{
return dialog.chooser;
}
static JFileChooser setChooser(SelectionDialog dialog, JFileChooser fileChooser)
{
return dialog.chooser = fileChooser;
}
static JTextArea getLinesArea(SelectionDialog dialog)
{
return dialog.linesArea;
}
static boolean setAccepted(SelectionDialog dialog, boolean accepted)
{
return dialog.accepted = accepted;
}
static JButton getOkButton(SelectionDialog dialog)
{
return dialog.okButton;
}
/**
 * XORs each char with a key chosen by index modulo five, so applying it twice gives back the
 * input.
 */
private static String decrypt(String s) {
    char[] charArray = s.toCharArray();
    // XOR each character with a key cycling over five values
    int i = 0;
    while (i < charArray.length) {
        char key;
        switch (i % 5) {
        case 0:
            key = 'Z';
            break;
        case 1:
            key = '7';
            break;
        case 2:
            key = 'z';
            break;
        case 3:
            key = '9';
            break;
        default:
            key = 'd';
            break;
        }
        charArray[i] = (char)(charArray[i] ^ key);
        i++;
    }
    return new String(charArray);
}

}
