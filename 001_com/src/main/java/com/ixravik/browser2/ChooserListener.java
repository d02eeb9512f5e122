/*
 * Handles the button actions of a SelectionDialog through its static accessors. One button refills
 * the dialog's lines with detected browser commands. Another opens a file chooser and appends the
 * chosen path, escaped, as a new line in the text area. Any other source records whether it was
 * the OK button and hides the dialog.
 */
package com.ixravik.browser2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

class ChooserListener implements ActionListener {
	
	private final SelectionDialog owner;
	ChooserListener(SelectionDialog owner) {
		this.owner = owner;
	}
	public void actionPerformed(ActionEvent e) {
		Object actionSource = e.getSource();
		if (actionSource == SelectionDialog.getBrowseButton(owner)) {
			SelectionDialog.setLines(owner, BrowserOpener.findBrowserCommands());
		}
		else if (actionSource == SelectionDialog.getClearButton(owner)) {
			// The chooser is created on first use and stored in the dialog, so later opens reuse
			// the same instance.
			if (SelectionDialog.getChooser(owner) == null) SelectionDialog.setChooser(owner, new JFileChooser());
			JFileChooser chooser = SelectionDialog.getChooser(owner);
			int dialogResult = chooser.showOpenDialog(owner);
			if (dialogResult == JFileChooser.APPROVE_OPTION) {
				File chosenFile = SelectionDialog.getChooser(owner).getSelectedFile();
				String path = chosenFile.getPath();
				// Escape double quotes and backslashes
				StringBuffer escapedPath = new StringBuffer(path.length() * 2);
				for (int index = 0; index < path.length(); ++index) {
					char c = path.charAt(index);
					// Codes 34 and 92 are the double quote and the backslash, and each gets a
					// backslash in front, so C:\a"b becomes C:\\a\"b.
					if ((c == 34) || (c == 92)) escapedPath.append('\\');
					escapedPath.append(c);
				}
				path = escapedPath.toString();
				
				// Escape embedded spaces by enclosing in double quotes
				if (path.indexOf(" ") != -1) {
					// Quoting runs after escaping, so the added outer quotes are not escaped
					// themselves.
					path = "\"" + path + "\"";
				}
				String text = SelectionDialog.getLinesArea(owner).getText();
				// A newline is added only when the area is non-empty and ends with neither \n nor
				// \r, so the path starts its own line without leaving a blank one.
				if (text.length() != 0) {
					if (!text.endsWith("\n")) {
						if (!text.endsWith("\r")) {
							text = text + "\n";
						}
					}
				}
				SelectionDialog.getLinesArea(owner).setText(text + path + decodeString(""));
			}
		}
		else {
			// Any other source closes the dialog, and accepted is true only when the source was
			// the OK button.
			SelectionDialog.setAccepted(owner, actionSource == SelectionDialog.getOkButton(owner));
			owner.hide();
		}
	}
/**
 * XORs each character with one of five keys that cycle by index, so applying it twice restores the
 * input; an empty input gives an empty result.
 */
private static String decodeString(String toDecode) {
char[] str = toDecode.toCharArray();
int len = str.length;
int x = 0;
// Each character is XORed with a key chosen by its position
while (len > x) {
str[x] ^= (x % 5 == 0) ? 89 :
		(x % 5 == 1) ? 96 :
		(x % 5 == 2) ? 114 :
		(x % 5 == 3) ? 124 : 13; x++;
}
return new String(str);	}
}
