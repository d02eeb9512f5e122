package com.ixravik.ui.panel;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import com.ixravik.ui.panel.tree.TreePanel;

/**
 * The check tree of items with the check box that turns the split of the
 * OptionsPanel (the twin of listeners.OptionsPanel for this panel family).
 */
public class SettingsPanel extends JPanel {

	public TreePanel settings;
	public JCheckBox splitBox = new JCheckBox();
	private static SettingsPanel instance;

	public SettingsPanel() {
		settings = new TreePanel();
		splitBox.addActionListener(new CheckBoxListener(this));
		setLayout(new BorderLayout());
		add(splitBox, BorderLayout.NORTH);
		add(settings, BorderLayout.CENTER);
		instance = this;
	}

	public static SettingsPanel getInstance() {
		return instance;
	}
}
