package com.ixravik.t.d.a.button;

import javax.swing.JButton;

/**
 * The release button of the main window's left side, built once at start-up.
 */
public class ReleaseButton extends JButton {

	private static ReleaseButton instance;

	public ReleaseButton(boolean enabled) {
		setEnabled(enabled);
		instance = this;
	}

	public static ReleaseButton getInstance() {
		return instance;
	}
}
