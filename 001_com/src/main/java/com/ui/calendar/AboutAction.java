/*
 * Provides a Swing action that shows a fixed information dialog over the parent ToolBar; the
 * action name, the message text and the dialog title all come from xorDecode.
 */
package com.ui.calendar;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class AboutAction extends AbstractAction {

	AboutAction(ToolBar applet,ToolBar window) {
		super(xorDecode(""));
		this.owner = applet;
                this.parent = window;
	}

	/**
	 * Message type 1 is JOptionPane.INFORMATION_MESSAGE; showMessageDialog is modal, so this
	 * returns only after the user closes the dialog.
	 */
	public void actionPerformed(ActionEvent event) {
		String current = xorDecode("");
		JOptionPane.showMessageDialog(this.parent, current, xorDecode(""),
				1);
	}
	
	private static String xorDecode(String input) {
        char[] buffer = input.toCharArray();
        int counter = input.length();
        int i = 0;
        // each character is XORed with a repeating five-value key
        while (i < counter) {
            buffer[i] = (char) ((int) buffer[i] ^ ((i % 5) == 0 ? 97 : ((i % 5) == 1 ? 44 : ((i % 5) == 2 ? 83 : ((i % 5) == 3 ? 112 : 81)))));
            i += 1;
        }
        return new String(buffer);
    }


	private final ToolBar owner;
	private ToolBar parent;
}
