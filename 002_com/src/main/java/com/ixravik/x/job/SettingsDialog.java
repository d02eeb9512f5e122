/*
 * Shows a dialog with one labelled text field and OK and Cancel buttons. onOk writes the trimmed
 * text into inputValue and into the configPath of the AppState held in settings, then hides the
 * dialog, so settings must be assigned before OK is handled.
 */
package com.ixravik.x.job;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import com.ixravik.layout.Padding;
import com.ixravik.layout.PaddedLayout;

public class SettingsDialog extends JDialog {
	public SettingsDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		// If buildUi throws, pack is skipped and the error is only printed.
		try {
			buildUi();
			pack();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * These field initializers run before the constructor body, so buildUi finds every component
	 * already created.
	 */
	JPanel panel = new JPanel();
	PaddedLayout paddedLayout = new PaddedLayout();
	Border border;
	TitledBorder titledBorder;
	JPanel buttonPanel = new JPanel();
	JButton cancelButton = new JButton();
	JButton okButton = new JButton();
	JLabel label = new JLabel();

	JTextField textField = new JTextField();

	public String inputValue;
	public AppState settings;

	/**
	 * No owner frame, an empty title, and not modal.
	 */
	public SettingsDialog() {
		this(null, "", false);
	}

	private void buildUi() throws Exception {
		border = BorderFactory.createEtchedBorder(Color.white, new Color(148,
				145, 140));
		titledBorder = new TitledBorder(border, decode(""));
		panel.setLayout(paddedLayout);
		panel.setBorder(titledBorder);
		cancelButton.setText(decode(""));
		okButton.setText(decode(""));
		okButton.addActionListener(new OkListener(this));

		label.setText(decode(""));

		textField.setText(decode(""));

		getContentPane().add(panel);

		panel.add(label, new Padding(96, 62, -1, -1));

		panel.add(textField, new Padding(156, 59, 139, -1));

		this.getContentPane().add(buttonPanel, decode(""));
		// A JPanel lays out left to right by default, so OK appears before Cancel.
		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);
	}

	void onOk(ActionEvent e) {
		// A null settings throws NullPointerException here; trimming keeps surrounding spaces out
		// of configPath.
		inputValue = textField.getText().trim();
		settings.configPath = inputValue ;
		setVisible(false);
	}

	// XOR-decodes the value with a five-value repeating key
	private static String decode(String value) {
		char[] array = value.toCharArray();
		int step = array.length;
		int i = 0;
		boolean interrupt  = true;
		while(true) {
			int code = 0;
			// Passes alternate between the end check and changing one character, so each character
			// is changed exactly once.
			if(interrupt){
				if(i >= step) {
					return new String(array);
				}
			} else {
				code = array[i]  ^ getKey(i);
				array[i] = (char) code ;
				i++;
			} 
			interrupt = ! interrupt ;
		}
	}
	
	private static int getKey  (int i) {
		switch (i % 5) {
			case 0: return 18;
			case 1 :return 65;
			case 2 :return 55;
			case 3 :return 81;
			default :return 42;
		}
		
	}

}
