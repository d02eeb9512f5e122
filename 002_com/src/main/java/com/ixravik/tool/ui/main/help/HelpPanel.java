package com.ixravik.tool.ui.main.help;

import javax.swing.JPanel;

import com.ixravik.t.ui.main.OptionsPanel;

/**
 * Area beside the options panel's check box.
 */
public class HelpPanel extends JPanel {
	private final OptionsPanel owner;

	public HelpPanel(OptionsPanel owner) {
		this.owner = owner;
	}
}
