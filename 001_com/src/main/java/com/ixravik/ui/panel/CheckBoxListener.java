/*
 * Passes a checkbox's selected state to OptionsPanel's singleton as the vertical-split setting;
 * the event source must be a JCheckBox, or the cast throws.
 */
package com.ixravik.ui.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

class CheckBoxListener implements
		ActionListener {

	private final SettingsPanel parent;

	CheckBoxListener(final SettingsPanel parent) {

		this.parent = parent;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {

		OptionsPanel
				.getInstance()
				.setSplitVertical(((JCheckBox) e.getSource()).isSelected());
	}
}
