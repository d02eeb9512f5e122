/*
 * Consumes typed letters before the NumericField it serves receives them; digits, signs, points
 * and other non-letter characters still get through.
 */
package com.ixravik.ui.editor;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class LetterFilter implements KeyListener {
    private final NumericField field;

    LetterFilter(NumericField target) {
        field = target;
    }

    public void keyReleased(KeyEvent event) {}
    public void keyPressed(KeyEvent event) {}

    public void keyTyped(KeyEvent event) {
        if (Character.isLetter(event.getKeyChar())) {
            event.consume();
        }
    }
}
