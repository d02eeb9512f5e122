/*
 * Supplies a progress-bar look with fixed colors and a cell length and gap that callers set
 * through the protected setters. The background, cell and border colors are applied to the bar
 * only in installUI, so the public color fields must be set before installation to take effect.
 */
package com.ixravik.gui.util;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicProgressBarUI;

public class CellProgressBarUI extends BasicProgressBarUI {
	int cellSpacing = 0;
	int cellLength = 0;
	public Color cellColor = null;
	public Color backgroundColor = null;
	public Color selectionForeground = null;
	public Font font = null;

	public CellProgressBarUI() {
		cellSpacing = 0;
		cellColor = new Color(189, 207, 239);
		backgroundColor = Color.white;
		selectionForeground = Color.black;
		font = new java.awt.Font(decodeString(""), 1, 12);
	}

	protected int getCellLength() {
		return cellLength;
	}

	protected int getCellSpacing() {
		return cellSpacing;
	}

	/**
	 * Text over the unfilled part of the bar is always black, while text over the filled part
	 * takes the color held in the public field.
	 */
	protected Color getSelectionBackground() {
		return Color.black;
	}

	protected Color getSelectionForeground() {

		return selectionForeground;
	}

	/**
	 * Colors and border are set before super.installUI so that the base install keeps them, since
	 * it only replaces values that are null or UI resources.
	 */
	public void installUI(JComponent b) {
		b.setBackground(backgroundColor);
		b.setForeground(cellColor);
		b.setBorder(new LineBorder(Color.white));
		super.installUI(b);
	}

	protected void setCellLength(int len) {
		cellLength = len;
	}

	protected void setCellSpacing(int len) {
		cellSpacing = len;
	}
	
	
	// XOR-decodes an obfuscated string with a repeating five-character key
	private static String decodeString(String s) {
        char c[] = s.toCharArray();
        int i = c.length;
        // ac is the same array as c, so the XOR below changes the characters that are returned.
        char ac[] = c;
        int k = 0;
        while (k < i)
        {
            char c1;
            switch(k % 5)
            {
            case 0:
                c1 = '\036';
                break;

            case 1:
                c1 = '\\';
                break;

            case 2:
                c1 = '+';
                break;

            case 3:
                c1 = '#';
                break;

            default:
                c1 = 'U';
                break;
            }
            ac[k] = (char)(ac[k] ^ c1);
            k++;
        }
        return new String( c);
    }
}
