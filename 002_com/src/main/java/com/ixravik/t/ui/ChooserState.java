package com.ixravik.t.ui;

import javax.swing.JFileChooser;

/** The text input dialog's file chooser. */
class ChooserState {
	static int flag;

	static JFileChooser createChooser() {
		return new JFileChooser();
	}
}
