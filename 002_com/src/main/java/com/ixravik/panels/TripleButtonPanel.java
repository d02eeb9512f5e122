/*
 * Lays out three buttons in a one-column grid under a blue titled border and adds a
 * TripleButtonMotionListener. Through bindActions, only the first button gets an action listener.
 * The public static toggled flag is shared with QuadButtonPanel, which reads it to decide whether
 * to increment TypedValue.counter.
 */
package com.ixravik.panels;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import com.ixravik.message.TypedValue;

public class TripleButtonPanel extends JPanel{
private JButton jButton1=null;
private JButton jButton2=null;
private JButton jButton3=null;
public static boolean toggled=false;
public TripleButtonPanel() {
	super();
	// The old value is saved so the toggle below flips toggled once per constructed panel.
	boolean b1=TripleButtonPanel.toggled;
	jButton1=new JButton(decode(""));
	jButton2=new JButton(decode(""));
	jButton3=new JButton(decode(""));
	JPanel parentPanel=new JPanel(new GridLayout(3, 1));
	parentPanel.add(jButton1);
	parentPanel.add(jButton2);
	parentPanel.add(jButton3);
	this.add(parentPanel,decode(""));
	TitledBorder border=new TitledBorder(decode(""));
	border.setTitleColor(Color.blue);
	this.setBorder(border);
	this.addMouseMotionListener(new TripleButtonMotionListener(this));
	// bindActions must run after the buttons are created because it dereferences jButton1; calling
	// it again would add a second listener.
	bindActions();
	// The toggle applies only when counter is nonzero. For example, with counter at 1, two
	// constructions turn toggled true and then false.
	if(TypedValue.counter!=0){
		TripleButtonPanel.toggled=!b1;
	}
}
public void bindActions(){
	jButton1.addActionListener(new FirstButtonListener(this));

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
			key = '&';
			break;

		case 1:
			key = '\u001A';
			break;

		case 2:
			key = '\b';
			break;

		case 3:
			key = '/';
			break;

		default:
			key = 'v';
			break;
		}

		chs[i] = ((char) (chs[i] ^ key));
		i++;

	}
	return new String(chs);
}
}
