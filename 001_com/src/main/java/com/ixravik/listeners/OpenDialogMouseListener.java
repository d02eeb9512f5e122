/*
 * Opens a new decorated frame holding a fresh FilePanel on each click, so repeated clicks open
 * separate windows. No close operation is set, so the frame keeps JFrame's default behaviour when
 * closed.
 */
package com.ixravik.listeners;

import com.ixravik.file2.FilePanel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

class OpenDialogMouseListener implements MouseListener {

	private final ControlPanel mainWindow;

	OpenDialogMouseListener(ControlPanel mainWindow) {
		this.mainWindow = mainWindow;
	}
	
	public void mouseClicked(MouseEvent e) {
		
		JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);
		JFrame frame = new JFrame(decodeString(""));
        frame.setContentPane(new FilePanel());
        frame.pack();
        frame.setVisible(true);
	}
	
	public void mousePressed(MouseEvent e) {}

	public void mouseReleased(MouseEvent e) {}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}
	
	//xor each character with a repeating five-value key
	private static String decodeString(String define) {
		// Uses the same five-slot XOR scheme as FilePanel with different key values; for example,
		// index 3 uses slot 3 (0x5c).
		char[] string = define.toCharArray();
		int n  = string.length;
		int i = 0;
		while (i < n) {
			switch(i%5) {
				case 0:
					string[i] ^= 0x7c;
					break;
				case 1:
					string[i] ^= 0x0b;
					break;
				case 2:
					string[i] ^= 0x5d;
					break;
				case 3:
					string[i] ^= 0x5c;
					break;
				default:
					string[i] ^= 0x1a;
					break;
			}
			++i;
		}
		return new String(string);
	}
}
