package com.ixravik.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * The flow layout of the choice and message dialogs (001 names it ui.layout.AbsoluteLayout /
 * gui.layout.AbsoluteLayout): the visible components stand one under another, the column at
 * the top, middle or bottom of the container as the alignment (LEFT, CENTER, RIGHT) says.
 * With fill each component takes the container's width, else its own, centred.
 */
public class CenterFlowLayout extends FlowLayout
{
  public boolean fill = true;

  public Dimension preferredLayoutSize(Container target) {
    return columnSize(target, true);
  }

  public Dimension minimumLayoutSize(Container target) {
    return columnSize(target, false);
  }

  public void layoutContainer(Container target) {
    synchronized (target.getTreeLock()) {
      Insets insets = target.getInsets();
      int width = target.getWidth() - insets.left - insets.right - 2 * getHgap();
      int height = target.getHeight() - insets.top - insets.bottom;
      int free = height - columnSize(target, true).height + insets.top + insets.bottom;
      int y = insets.top + getVgap();
      if (getAlignment() == CENTER) y += free / 2;
      else if (getAlignment() == RIGHT || getAlignment() == TRAILING) y += free;
      for (int i = 0; i < target.getComponentCount(); i++) {
        Component c = target.getComponent(i);
        if (!c.isVisible()) continue;
        Dimension d = c.getPreferredSize();
        int w = fill ? width : Math.min(d.width, width);
        c.setBounds(insets.left + getHgap() + (width - w) / 2, y, w, d.height);
        y += d.height + getVgap();
      }
    }
  }

  Dimension columnSize(Container target, boolean preferred) {
    synchronized (target.getTreeLock()) {
      Dimension size = new Dimension(0, getVgap());
      for (int i = 0; i < target.getComponentCount(); i++) {
        Component c = target.getComponent(i);
        if (!c.isVisible()) continue;
        Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
        size.width = Math.max(size.width, d.width);
        size.height += d.height + getVgap();
      }
      Insets insets = target.getInsets();
      size.width += insets.left + insets.right + 2 * getHgap();
      size.height += insets.top + insets.bottom;
      return size;
    }
  }
}
