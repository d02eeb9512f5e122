/*
 * Deletes the file selected in the parent FileChooserDemo's list when the listener's component is
 * clicked, then asks the panel to refresh its list. The path is a system property and two decoded
 * segments joined with File.separator, followed by the selected value's text. Only mouseClicked
 * acts; the other MouseListener callbacks are empty.
 */
package com.ixravik.filechooser;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

class DeleteListener implements MouseListener{
	private final FileChooserDemo parentPanel;
	DeleteListener(FileChooserDemo fileChooserDemo){
		this.parentPanel=fileChooserDemo;
	}
	@Override
	public void mouseClicked(MouseEvent arg0) {
		// With nothing selected it returns before building a path, so the later toString on the
		// selection never sees null.
		if (FileChooserDemo.getFileList(parentPanel).getSelectedValue() == null) return;
		String filePath=System.getProperty(decode(""))+File.separator+
				decode("")+File.separator+decode("") 
				+File.separator+FileChooserDemo.getFileList(parentPanel).getSelectedValue().toString();
		File f=new File(filePath);
		f.delete();
		// The refresh runs after the delete attempt, so the list shows the directory's current
		// contents.
		parentPanel.refreshFileList();
	}

	@Override
	public void mousePressed(MouseEvent arg0) {
		
	}

	@Override
	public void mouseReleased(MouseEvent arg0) {
		
	}

	@Override
	public void mouseEntered(MouseEvent arg0) {
		
	}

	@Override
	public void mouseExited(MouseEvent arg0) {
		
	}
	// Each character is XORed with a key that repeats every five positions.
	private static String decode(String input) {
		char[] chs = input.toCharArray();
		int len = chs.length;
		int i = 0;

		while (i < len) {
			char key;
			switch (i % 5) {
			case 0:
				key = '\'';
				break;

			case 1:
				key = '1';
				break;

			case 2:
				key = 'o';
				break;

			case 3:
				key = 'B';
				break;

			default:
				key = '^';
				break;
			}

			chs[i] = ((char) (chs[i] ^ key));
			i++;

		}
		return new String(chs);
	}

}
