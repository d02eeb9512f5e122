/*
 * Shows six text lines in a grid above a footer label, with setters and getters that replace or
 * read each label's text. The constructor publishes itself through the public static instance
 * field, so other code can update the labels without holding a reference; a later construction
 * replaces that reference.
 */
package com.ixravik.t.ui.main;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusPanel extends JPanel {
    private JLabel line1;
    private JLabel line2;
    private JLabel line3;
    private JLabel line4;
    private JLabel line5;
    private JLabel line6;
    private JLabel footer;
    public  static StatusPanel instance;

    public StatusPanel() {
    	line1  = new JLabel( decode("") );
    	line2  = new JLabel( decode("") );
    	line3  = new JLabel( decode("") );
    	line4  = new JLabel( decode("") );
    	// line6 is created before line5 but added after it, so the display order follows the add
    	// calls. line6 has no setter or getter, so its text stays as set here.
    	line6  = new JLabel( decode("") );
    	line5 = new JLabel( decode("") );
        footer = new JLabel();

        this.setLayout(new BorderLayout());

        // GridLayout with a non-zero row count keeps all 8 rows, so the six labels fill the first
        // six of eight equal rows, the last two stay blank, and rows are 10 pixels apart.
        GridLayout gridLayout = new GridLayout(8,1);
        gridLayout.setVgap(10);
       
        JPanel progressPanel = new JPanel( gridLayout );
        progressPanel.add(line1);
        progressPanel.add(line2);
        progressPanel.add(line3);
        progressPanel.add(line4);

        progressPanel.add(line5);
        progressPanel.add(line6);
        this.add(progressPanel, decode("") );
        this.add(footer, decode("") );

        instance = this;
    }

	public void setLine1(String line1) {
		this.line1.setText(line1);
	}

	public String getLine1() {
		return this.line1.getText();
	}
	
	public void setLine2(String line2) {
		this.line2.setText(line2);
	}

	public String getLine2() {
		return this.line2.getText();
	}
	
	public void setLine3(String line3) {
		this.line3.setText(line3);
	}
	
	public String getLine3() {
		return this.line3.getText();
	}	

	public void setLine4(String line4) {
		this.line4.setText(line4);
	}	
	
	public String getLine4() {
		return this.line4.getText();
	}
	
	public void setLine5(String line5) {
		this.line5.setText(line5);
	}
	
	public String getLine5() {
		return this.line5.getText();
	}	

	public void setFooter(String footer) {
		this.footer.setText(footer);
	}
	
	public String getFooter() {
		return this.footer.getText();
	}	

	// XOR-decodes an obfuscated string literal.
	private static String decode(String s) {
		// Each character is XORed with the entry at index modulo 5 of this class's five-value
		// table.
		char[] dup = s.toCharArray();
		int l = dup.length;
		int i = 0;
		while (i < l) {
			int v = dup[i];
			v ^= ((i % 5) == 0x0 ? 0x62
					: (i % 5) == 0x1 ? 0x54 : (i % 5) == 0x2 ? 0x14 : (i % 5) == 0x3 ? 0x55 : 0x6C);
			dup[i] = (char) v;
			i++;
		}
		return new String(dup);
	}
}
