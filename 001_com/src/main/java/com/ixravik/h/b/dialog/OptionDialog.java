package com.ixravik.h.b.dialog;

import javax.swing.JOptionPane;

public class OptionDialog extends JOptionPane {
	public static int value;
}
