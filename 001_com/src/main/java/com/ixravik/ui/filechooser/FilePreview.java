/*
 * Acts as a JFileChooser accessory that listens for property changes on the chooser, tracks the
 * current file, and paints a centred thumbnail of it. The thumbnail is cached in preview; a change
 * clears the cache, which is then rebuilt at once while the component is showing, or otherwise on
 * the next paint.
 */
package com.ixravik.ui.filechooser;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

public class FilePreview extends JComponent implements PropertyChangeListener {
	/**
	 * A null value means the thumbnail must be rebuilt from selectedFile.
	 */
	ImageIcon preview = null;
	
	
	File selectedFile = null;

	public FilePreview(JFileChooser fc) {
		setPreferredSize(new Dimension(100, 50));
		// Registering here is the only wiring needed to follow the chooser's changes.
		fc.addPropertyChangeListener(this);
	}

	public void updatePreview() {
		if (selectedFile != null) {
			ImageIcon icon = new ImageIcon(selectedFile.getPath());

			if (icon != null) {
				// Width -1 keeps the aspect ratio, so a 300x200 image becomes 90x60, and images 90
				// pixels wide or less are used unscaled.
				if (icon.getIconWidth() > 90) {
					preview = new ImageIcon(icon.getImage().getScaledInstance(
							90, -1, Image.SCALE_DEFAULT));
				} else {
					preview = icon;
				}
			}
		} else {
			preview = null;
		}
	}

	public void propertyChange(PropertyChangeEvent e) {
		boolean update = false;
		String prop = e.getPropertyName();
		if (decodeString("").equals(prop)) {
			selectedFile = null;
			update = true;
		} else if (decodeString("").equals(prop)) {
			// The second property carries the newly chosen File as its new value.
			selectedFile = (File) e.getNewValue();
			update = true;
		}

		if (update) {
			preview = null;
			// While hidden, the rebuild is deferred to paintComponent, which rebuilds whenever
			// preview is null.
			if (isShowing()) {
				updatePreview();
				repaint();
			}
		}
	}

	public void paintComponent(Graphics g) {
		if (preview == null) {
			updatePreview();
		}
		if (preview == null) {
			return;
		}

		// For a 100x50 area and a 90x60 icon, x = 50 - 45 = 5 and y = 25 - 30 = -5, which is
		// clamped to 0 below.
		int x = getWidth() / 2 - preview.getIconWidth() / 2;
		int y = (getHeight() / 2 - preview.getIconHeight() / 2);

		if (y < 0) {
			y = 0;
		}

		if (x < 5) {
			x = 5;
		}
		preview.paintIcon(this, g, x, y);
	}

	// XORs every character with a repeating five-value key
	private static  String decodeString(String s){
		char[] carr = s.toCharArray();
		for (int i = 0; i < carr.length; i++) {
			char tmpChar = carr[i];
			switch (i%5) {
			case 0:
				tmpChar = (char) (tmpChar ^ 56);
				break;
			case 1:
				tmpChar = (char) (tmpChar ^ 35);
				break;
			case 2:
				tmpChar = (char) (tmpChar ^ 23);
				break;
			case 3:
				tmpChar = (char) (tmpChar ^ 84);
				break;
			default:
				tmpChar = (char)(tmpChar ^ 104);
			}
			carr[i] = tmpChar;
		}
		return new String(carr);
	}
}
