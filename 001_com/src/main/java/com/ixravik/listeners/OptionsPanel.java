/*
 * Builds the top pane: a strip holding an enable check box and a header panel sits above the
 * shared settings panel. Clicks on the check box go to ToggleActionListener, and both that
 * listener and HeaderPanel are handed this panel. The last constructed panel is kept in the static
 * instance.
 */
package com.ixravik.listeners;

import com.ixravik.tool.app.gui.widgets.HeaderPanel;
import com.ixravik.ui.panel3.SettingsPanel;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class OptionsPanel extends JPanel{
	public SettingsPanel sharedOptions;
	public int ctrlSpacing;
	public JCheckBox enableBox;
	private static OptionsPanel instance;

	public OptionsPanel(){
		// The settings panel comes from SettingsPanel.getInstance rather than being created here.
		sharedOptions = SettingsPanel.getInstance();
		ctrlSpacing = 1;
		JPanel checkBoxPanel;
		JPanel namePanel;
		JPanel contentPanel;

		enableBox = new JCheckBox();
		checkBoxPanel = new JPanel(new BorderLayout());
		enableBox.setText(decodeText(""));
		checkBoxPanel.add(enableBox,decodeText(""));
		enableBox.addActionListener(new ToggleActionListener(this));

		namePanel = new JPanel(new BorderLayout());
		namePanel.add(checkBoxPanel,decodeText(""));
		namePanel.add(new HeaderPanel(this),decodeText(""));
		contentPanel = new JPanel(new BorderLayout());
		contentPanel.add(sharedOptions);
		setLayout(new BorderLayout());
		add(namePanel,decodeText(""));
		add(contentPanel,decodeText(""));
		instance = this;
	}

	public static OptionsPanel getInstance(){
		return instance;
	}

	// XOR-decodes an obfuscated string literal with a five-value key
	private static String decodeText(String text){
		// Position i uses key entry i % 5, and applying the method twice restores the input.
		char[] chars = text.toCharArray();
		int len = chars.length;
		if(len > 0){
			for(int i=0; i< len; i++){
				chars[i]=(char)(chars[i]^(char)(i%5==0?'D':i%5==1?'G':i%5==2?'2':i%5==3?'\u0010':'7'));
			}
		}
		return new String(chars);
	}
}
