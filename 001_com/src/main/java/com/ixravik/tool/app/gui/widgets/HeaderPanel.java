package com.ixravik.tool.app.gui.widgets;

import javax.swing.JPanel;

import com.ixravik.listeners.OptionsPanel;

/**
 * Header area beside the options panel's check box.
 */
public class HeaderPanel extends JPanel {

	private final OptionsPanel owner;

	public HeaderPanel(OptionsPanel owner) {
		this.owner = owner;
	}
}
