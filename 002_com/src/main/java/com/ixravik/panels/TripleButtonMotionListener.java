package com.ixravik.panels;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class TripleButtonMotionListener implements MouseMotionListener {
	private final TripleButtonPanel panel;

	TripleButtonMotionListener(TripleButtonPanel panel) {
		this.panel = panel;
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}
}
