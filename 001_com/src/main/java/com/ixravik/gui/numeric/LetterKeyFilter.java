/*
 * Consumes key-typed events whose character is a letter, so the field it is attached to gets
 * digits and punctuation but never letters.
 */
package com.ixravik.gui.numeric;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/** A key listener that swallows typed letters. */
class LetterKeyFilter implements KeyListener {
	private final NumericField owner;
	LetterKeyFilter(NumericField pfd) { owner = pfd; }
	public void keyTyped(KeyEvent e) { if (Character.isLetter(e.getKeyChar())) e.consume(); }
	public void keyPressed(KeyEvent e) {}
	public void keyReleased(KeyEvent e) {}
}
