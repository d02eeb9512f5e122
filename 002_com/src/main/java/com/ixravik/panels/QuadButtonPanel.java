/*
 * Lays out four buttons in a one-column grid inside a blue titled border; the button labels, the
 * title and the layout constraint all come from decode. The constructor also attaches an
 * AppConstants mouse-motion listener. If TripleButtonPanel.toggled was true when construction
 * began, it increments the shared TypedValue.counter.
 */
package com.ixravik.panels;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import com.ixravik.message.TypedValue;

public class QuadButtonPanel extends JPanel{
	JButton jButton1=new JButton(decode(""));
	JButton jButton2=new JButton(decode(""));
	JButton jButton3=new JButton(decode(""));
	JButton jButton4=new JButton(decode(""));
	public QuadButtonPanel() {
		super();
		// toggled is captured before any other work, so the counter decision uses its value from
		// the start of construction.
		boolean b1=TripleButtonPanel.toggled;
		// The inner grid panel gives the fixed four-row, one-column arrangement; the outer panel
		// keeps JPanel's default FlowLayout.
		JPanel parentPanel=new JPanel(new GridLayout(4, 1));
		parentPanel.add(jButton1);
		parentPanel.add(jButton2);
		parentPanel.add(jButton3);
		parentPanel.add(jButton4);
		this.add(parentPanel,decode(""));
		TitledBorder border=new TitledBorder(QuadButtonPanel.decode(""));
		border.setTitleColor(Color.blue);
		this.setBorder(border);
		this.addMouseMotionListener(new AppConstants(this));
		if(b1){
			TypedValue.counter++;
		}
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
				key = 'C';
				break;

			case 1:
				key = ';';
				break;

			case 2:
				key = '=';
				break;

			case 3:
				key = '-';
				break;

			default:
				key = (char) 3;
				break;
			}

			chs[i] = ((char) (chs[i] ^ key));
			i++;

		}
		return new String(chs);
	}
}
