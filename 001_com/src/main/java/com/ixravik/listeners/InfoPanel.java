/*
 * Shows a column of six text labels with 10-pixel vertical gaps, plus one extra label placed in a
 * separate BorderLayout region. Callers read and change label text through paired getters and
 * setters. The last constructed panel is kept in the static instance field.
 */
package com.ixravik.listeners;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class InfoPanel extends JPanel{
	public static InfoPanel instance = null;
	private JLabel line1Label;
	private JLabel line2Label;
	private JLabel line3Label;
	private JLabel line4Label;
	private JLabel line6Label;
	private JLabel line5Label;
	private JLabel extraLabel;

	public InfoPanel(){
		line1Label = new JLabel(decodeText(""));
		line2Label = new JLabel(decodeText(""));
		line3Label = new JLabel(decodeText(""));
		line4Label = new JLabel(decodeText(""));
		line6Label = new JLabel(decodeText(""));
		line5Label = new JLabel(decodeText(""));
		extraLabel = new JLabel();
		int labelCount;
		GridLayout layout;
		JPanel labelPanel;
		setLayout(new BorderLayout());
		// Eight rows for six labels leave the bottom two grid cells empty.
		labelCount = 8;
		layout = new GridLayout( labelCount, 1);
		layout.setVgap(10);
		labelPanel = new JPanel(layout);
		labelPanel.add(line1Label);
		labelPanel.add(line2Label);
		labelPanel.add(line3Label);
		labelPanel.add(line4Label);
		// line5Label is added before line6Label, so the fifth row on screen is line5Label even
		// though the fields are declared in the other order.
		labelPanel.add(line5Label);
		labelPanel.add(line6Label);
		add(labelPanel,decodeText(""));
		add(extraLabel,decodeText(""));
		instance = this;
	}
	public void setLine1(String label){
		line1Label.setText(label);
	}

	public String getLine1(){
		return line1Label.getText();
	}

	public void setLine2(String label){
		line2Label.setText(label);
	}

	public String getLine2(){
		return line2Label.getText();
	}

	public void setLine3(String label){
		line3Label.setText(label);
	}

	public String getLine3(){
		return line3Label.getText();
	}

	public void setLine4(String label){
		line4Label.setText(label);
	}

	public String getLine4(){
		return line4Label.getText();
	}

	public void setLine5(String label){
		line5Label.setText(label);
	}

	public String getLine5(){
		return line5Label.getText();
	}
	/**
	 * The extra label sits outside the grid, so its text does not shift the six grid rows.
	 */
	public void setExtra(String label){
		extraLabel.setText(label);
	}

	public String getExtra(){
		return extraLabel.getText();
	}

	// XOR-decodes an obfuscated string literal with a five-value key
	private static String decodeText(String text){
		// Character i is XORed with key entry i % 5, so the key repeats every five characters.
		// Running the method again on its own output returns the input.
		char[] chars = text.toCharArray();
		int len = chars.length;
		if(len > 0){
			for(int i=0; i< len; i++){
				chars[i]=(char)(chars[i]^(char)(i%5==0?'F':i%5==1?'\u0019':i%5==2?'u':i%5==3?'\u001C':'\u0010'));
			}
		}
		return new String(chars);
	}
}
