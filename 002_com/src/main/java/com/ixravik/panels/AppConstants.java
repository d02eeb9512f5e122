package com.ixravik.panels;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class AppConstants implements MouseMotionListener {
	private final QuadButtonPanel panel;

	AppConstants(QuadButtonPanel panel) {
		this.panel = panel;
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}
}
