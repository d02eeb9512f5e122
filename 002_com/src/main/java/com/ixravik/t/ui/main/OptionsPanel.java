/*
 * Builds the options area: a check box whose actions go to a ModeListener, a HelpPanel next to it,
 * and the shared AppSettings component in a panel of its own. mode starts at 1, and the
 * constructor records itself in a static field that getInstance returns.
 */
package com.ixravik.t.ui.main;

import com.ixravik.tool.data.widget.settings.AppSettings;
import com.ixravik.tool.ui.main.help.HelpPanel;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class OptionsPanel extends JPanel {	
    public AppSettings settings;
    public int mode;
    public JCheckBox checkBox;
	private static OptionsPanel instance;
	
	public static OptionsPanel getInstance() {
		return instance;
	}

    public OptionsPanel() {
    	settings = AppSettings.getInstance();
        mode = 1;
        checkBox = new JCheckBox();
        
    	JPanel optionBoxPanel = new JPanel(new BorderLayout());
    	checkBox.setText( decode("") );
    	optionBoxPanel.add( checkBox, decode("") );
    	// The listener is handed this panel, and settings, mode and checkBox are all public fields
    	// of it.
    	checkBox.addActionListener(new ModeListener(this));

    	JPanel buttomPanel = new JPanel(new BorderLayout());
		buttomPanel.add( optionBoxPanel, decode("") );
		buttomPanel.add( new HelpPanel(this), decode("") );
		
    	JPanel p2 = new JPanel(new BorderLayout());
    	// The shared AppSettings instance is added as a component; a Swing component has one
    	// parent, so adding it here takes it out of any container that held it before.
    	p2.add(settings);
        this.setLayout(new BorderLayout());
        this.add(buttomPanel, decode("") );
        this.add(p2, decode("") );  
        instance = this;
    }

	// XOR-decodes an obfuscated string literal.
	private static String decode(String s) {
		// Each character is XORed with the entry at index modulo 5 of this class's own five-value
		// table.
		char[] dup = s.toCharArray();
		int l = dup.length;
		int i = 0;
		while (i < l) {
			int v = dup[i];
			v ^= ((i % 5) == 0x0 ? 0x13
					: (i % 5) == 0x1 ? 0x4B : (i % 5) == 0x2 ? 0x4C : (i % 5) == 0x3 ? 0x6D : 0x4C);
			dup[i] = (char) v;
			i++;
		}
		return new String(dup);
	}
}
