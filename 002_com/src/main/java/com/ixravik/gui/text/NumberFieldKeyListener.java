package com.ixravik.gui.text;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/** A key listener that swallows typed letters. */
class NumberFieldKeyListener implements KeyListener {
	private final NumberField owner;

	NumberFieldKeyListener(NumberField owner) {
		this.owner = owner;
	}

	public void keyTyped(KeyEvent e) {
		if (Character.isLetter(e.getKeyChar())) e.consume();
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}
}
