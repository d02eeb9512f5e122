/*
 * A mouse listener that opens a new decorated frame holding a fresh FileBrowserPanel on each
 * click; it ignores all other mouse events.
 */
package com.ixravik.t.ui.main;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

class AccessoryClickListener implements MouseListener {
	private final ToolbarPanel owner;

	AccessoryClickListener(ToolbarPanel owner) {
		this.owner = owner;
	}

	/**
	 * Each click builds a separate frame and panel, so repeated clicks open repeated windows. With
	 * no close operation set, closing a window only hides it.
	 */
	public void mouseClicked(MouseEvent e) {
		JFrame.setDefaultLookAndFeelDecorated(true);
		JDialog.setDefaultLookAndFeelDecorated(true);

		JFrame frame = new JFrame(decodeString(""));
		frame.setContentPane(new com.ixravik.app.ui.panel.files.FileBrowserPanel());

		frame.pack();
		frame.setVisible(true);
	}

	public void mousePressed(MouseEvent e) {}

	public void mouseReleased(MouseEvent e) {}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}

	// XOR-decodes an obfuscated string literal
	private static String decodeString(String value) {
		char[] data = value.toCharArray();
		int i = 0;
		while (i < data.length) {
			// Uses the same five-key cyclic XOR as the other classes, with its own key values.
			data[i] = (char) (data[i] ^ ((i % 5) == 0 ? 0x18 : (i % 5) == 1 ? 0x69 : (i % 5) == 2 ? 0x3D : (i % 5) == 3 ? 0x7B : 0x39));
			i++;
		}
		return new String(data);
	}
}
