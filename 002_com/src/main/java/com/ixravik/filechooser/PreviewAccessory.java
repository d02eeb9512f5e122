package com.ixravik.filechooser;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

public class PreviewAccessory extends JComponent implements PropertyChangeListener {
  ImageIcon preview = null;
  File selectedFile = null;

  public PreviewAccessory(JFileChooser jfc) {
    setPreferredSize(new Dimension(100, 50));
    jfc.addPropertyChangeListener(this);
  }

  /** Reads image from selected file in order to display preview. */
  public void loadPreview() {
    ImageIcon ii = null;
    preview = null;
    if (selectedFile != null) {
      String s = selectedFile.getPath();
      ii = new ImageIcon(s);
    }

    // Scale the image down so it does not exceed the preview width.
    if (ii != null) {
      if (ii.getIconWidth() > 90) {
        ii = new ImageIcon(ii.getImage().getScaledInstance(90, -1,
            Image.SCALE_DEFAULT));
      }
    }
    if (ii != null) {
      preview = ii;
    }
  }

  /**
   * Responds to property changes of the file chooser.
   * When the event indicates that the directory or the selected file
   * has changed, the selected file is updated, the old preview is
   * dropped and, if the accessory is showing, the preview is loaded
   * again and repainted.
   */
  public void propertyChange(PropertyChangeEvent e) {
    String prop = e.getPropertyName();
    boolean changed = false;
    if (xorString("").equals(prop)) {
      selectedFile = null;
      changed = true;
    } else if (xorString("").equals(prop)) {
      selectedFile = (File) e.getNewValue();
      changed = true;
    }
    if (!changed) {
      return;
    }
    preview = null;
    if (isShowing()) {
      loadPreview();
      repaint();
    }
  }

  /**
   * If there is a preview ImageIcon[preview] then
   * calculate width and puts the image in the accessory by the middle.
   */
  public void paintComponent(Graphics g) {
    if (preview == null) {
      loadPreview();
    }
    if (preview != null) {
      int x = getWidth() / 2 - preview.getIconWidth() / 2;
      int y = getHeight() / 2 - preview.getIconHeight() / 2;
      if (y < 0) {
        y = 0;
      }

      if (x < 5) {
        x = 5;
      }
      preview.paintIcon(this, g, x, y);
    }
  }

  private static String xorString(String str) {
    char[] ca = str.toCharArray();
    int les = ca.length;
    // XOR every character with a repeating five-character key
    for (int s = 0; s < les; s++) {
      ca[s] = (char) (ca[s] ^ ((s % 5 == 0) ? 'm' :
                       ((s % 5 == 1) ? '[' :
                       ((s % 5 == 2) ? '$' :
                        ((s % 5 == 3) ? 'l' : '^')))));
      if (s + 1 >= les)
        return new String(ca);
    }
    return new String(ca);
  }
}
