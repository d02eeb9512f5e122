package com.ixravik.desktop.ui.selection.panel;

import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/** The directory list and the secondary list of the selection view, filled by ui.selection.ChoiceLists. */
public class DirectoryPanel extends JPanel {

	private static DirectoryPanel instance;

	public JComboBox directoryCombo = new JComboBox();
	public JComboBox secondaryCombo = new JComboBox();

	public DirectoryPanel() {
		setLayout(new GridLayout(2, 1));
		add(directoryCombo);
		add(secondaryCombo);
		instance = this;
	}

	public static DirectoryPanel getInstance() {
		return (instance != null ? instance : new DirectoryPanel());
	}

	public void setDirectoryItems(Vector items) {
		directoryCombo.setModel(new DefaultComboBoxModel(items));
	}

	public void setSecondaryItems(Vector items) {
		secondaryCombo.setModel(new DefaultComboBoxModel(items));
	}
}
