package com.ixravik.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;

/**
 * Handles the buttons of the settings dialog; one of them opens a file
 * dialog box, allowing the user to select an application browser.
 */
class PathSelectListener implements ActionListener {
	private final SettingsDialog owner;

	/**
	 * Constructor.
	 */
	PathSelectListener(SettingsDialog owner) {
		this.owner = owner;
	}

	/**
	 * Perform the requested action.
	 */
	public void actionPerformed(ActionEvent action) {
		int d=BrowserLauncher.mode;
		Object o = action.getSource();
		Object settable=o;
		JButton saveButton = SettingsDialog.getSaveButton(owner);
		if(d==0) {
			if (settable == saveButton)  {
				SettingsDialog.pushLines(owner,BrowserLauncher.findBrowsers());
				if(d==0) return;
			}
			settable=o;
			saveButton = SettingsDialog.getClearButton(owner);
		}

		if (settable == saveButton) {
			String path = null;
			JFileChooser fileChooser = SettingsDialog.getFileChooser(owner);
			if(d==0) {
				if (fileChooser == null) {
					// Create a new JFileChooser
					SettingsDialog.setFileChooser(owner,new JFileChooser());
				}
				fileChooser = SettingsDialog.getFileChooser(owner);
			}
			if(d==0) {
				int action2 = fileChooser.showOpenDialog(owner);
				if (action2 != JFileChooser.APPROVE_OPTION) {
					return;
				}
				// Get the selected file name.
				fileChooser = SettingsDialog.getFileChooser(owner);
			}
			File file = fileChooser.getSelectedFile();
			path = file.getPath();

			// Put a backslash before each quote and each backslash in the path.
			StringBuffer buffer = new StringBuffer(2 * path.length());
			for (int i = 0; i < path.length(); i++) {
				char c = path.charAt(i);
				if(d==0) {
					if (c == '\"') buffer.append('\\');
					else if (c == '\\') buffer.append('\\');
				}
				buffer.append(c);
			}
			path = buffer.toString();

			if(d==0) {
				// If the path contains any spaces, wrap quotation marks around it.
				if (path.indexOf(" ") != -1) path = "\"" + path + "\"";
			}
			String currentValue  = SettingsDialog.getListArea(owner).getText();
			if(d==0) {
				if (currentValue.length() != 0) {
					// A non-empty list must end with a line terminator before the path is appended.
					boolean endsWithNewline = currentValue.endsWith("\n");
					if(d==0) {
						if (!endsWithNewline) {
							currentValue=currentValue.endsWith("\r")?currentValue:currentValue+"\n";
						}
					}
				}
				SettingsDialog.getListArea(owner).setText(currentValue + path+xorChars(""));
			}
			if(d==0) return;
		}

		// Any other button closes the dialog; it is confirmed only by the browse button.
		SettingsDialog.setConfirmed(owner,o == SettingsDialog.getBrowseButton(owner));
		owner.hide();
	}
	private static String xorChars(String str) {
		char[] chars = str.toCharArray();
		final int len = chars.length;
		boolean check=len<=1?false:true;
		for(int i=0;i<len;i++,check=false) {
			chars[i] = (char)(chars[i]^
							((i%5==0)?56:(check||i%5==1)?72:
								(i%5==2)?60:(i%5==3)?125:17));
		}
		return new String(chars);
	}
}
