package com.ixravik.ui.panel;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

import com.ixravik.d.d.a.combo.ItemComboBox;

/**
 * The item combo (created here) and the field for a name to add beside the checked ones
 * (the twin of listeners.ControlPanel and ui.views.panels.settings.MainWindow).
 */
public class ToolbarPanel extends JPanel {

	public static ToolbarPanel options;
	public boolean active;
	public JTextField input = new JTextField();

	public ToolbarPanel() {
		active = true;
		setLayout(new GridLayout(2, 1));
		add(new ItemComboBox());
		add(input);
		options = this;
	}

	public static ToolbarPanel getInstance() {
		return options;
	}
}
