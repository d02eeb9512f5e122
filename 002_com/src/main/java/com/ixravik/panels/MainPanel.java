/*
 * Builds a BorderLayout panel holding a QuadButtonPanel and a TripleButtonPanel, each placed by a
 * decoded constraint string. The QuadButtonPanel is built first, and the order matters because
 * both constructors read and change shared static state.
 */
package com.ixravik.panels;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class MainPanel extends JPanel {
public MainPanel() {
	this.setLayout(new BorderLayout());
	QuadButtonPanel quadButton=new QuadButtonPanel();
	this.add(quadButton,decode(""));
	TripleButtonPanel tripleButton=new TripleButtonPanel();
	this.add(tripleButton,decode(""));
}
// Each character is XORed with a key that repeats every five positions.
private static String decode(String input) {
	char[] chs = input.toCharArray();
	int len = chs.length;
	int i = 0;

	while (i < len) {
		char key;
		switch (i % 5) {
		case 0:
			key = 'p';
			break;

		case 1:
			key = '~';
			break;

		case 2:
			key = (char) 17;
			break;

		case 3:
			key = '{';
			break;

		default:
			key = 'D';
			break;
		}

		chs[i] = ((char) (chs[i] ^ key));
		i++;

	}
	return new String(chs);
}

}
