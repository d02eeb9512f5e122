/*
 * Positions each child of a container at fixed coordinates, offset from the container's insets.
 * Each component's Padding constraint supplies its x, y, width and height, kept in a table keyed
 * by component. A width or height that is zero or negative is filled from the component's own
 * preferred or minimum size. The container's size is the largest right and bottom edge over the
 * visible children, unless fixed sizes override it, with the insets added on top.
 */
package com.ixravik.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Hashtable;

public class PaddedLayout implements LayoutManager2, Serializable {

  private final static long serialVersionUID = 200L;

  /**
   * A positive value replaces the width computed from the children; zero or negative means derive
   * it from them.
   */
  public int fixedWidth = 0;
  public int fixedHeight = 0;
  /**
   * Maps each component to its Padding; a component with no entry falls back to defaultPadding.
   */
  Hashtable constraints = null;
  /**
   * Shared all-zero Padding: the component sits at the inset corner and takes its own size.
   */
  final static Padding defaultPadding = new Padding();

  public PaddedLayout() {
    this(0,0);
  }

  public PaddedLayout(int width, int height) {
    constraints = new Hashtable();
    fixedWidth = width;
    fixedHeight = height;
  }

  public String toString() {
    return String.valueOf(
      new StringBuffer(decode("")).append(fixedWidth).append(decode(""))
      .append(fixedHeight).append(""));
  }

  /**
   * Adding by name stores nothing, so such components are laid out with defaultPadding.
   */
  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
    // Drops the component's Padding so the table does not keep removed components.
    constraints.remove(comp);
  }

  public Dimension preferredLayoutSize(Container parent) {
    return computeSize(parent,true);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return computeSize(parent,false);
  }

  /**
   * Always sizes children by preferred size, never minimum; hidden children are skipped and keep
   * their old bounds.
   */
  public void layoutContainer(Container parent) {
    final Insets insets = parent.getInsets();
    for (int ncomponents = parent.getComponentCount(), i=0; i < ncomponents; i++) {
      Component comp = parent.getComponent(i);
        if (!comp.isVisible()) continue;
        Rectangle b = componentBounds(comp,true);
        comp.setBounds(insets.left+b.x,
                       insets.top+b.y,
                       b.width,
                       b.height);
    }
  }

  /**
   * A null or non-Padding constraint is ignored and leaves any earlier entry in place; a new
   * Padding replaces the old one.
   */
  public void addLayoutComponent(Component comp, Object constraint) {
    if (!(constraint instanceof Padding)) return;
    constraints.put(comp, constraint);
  }

  public Dimension maximumLayoutSize(Container target) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container target) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target) {
    return 0.5f;
  }

  public void invalidateLayout(Container target) {
  }

  /**
   * For example, Padding(10,5,0,30) with a preferred size of 80x20 gives bounds (10,5,80,30): only
   * the width comes from the component.
   */
  Rectangle componentBounds(Component comp,
                            boolean prefSize) {
    Padding padding = (Padding) constraints.get(comp);
    if (padding == null) padding = defaultPadding;
    Rectangle b = new Rectangle(padding.x,padding.y,padding.width,padding.height);
    // Both dimensions given explicitly: no need to ask the component
    if (b.width > 0 && b.height > 0) return b;
    // Asked only when at least one dimension is missing.
    Dimension dim = prefSize?comp.getPreferredSize():comp.getMinimumSize();
    if (b.width <= 0) b.width = dim.width;
    if (b.height <= 0) b.height = dim.height;
    return b;
  }

  /**
   * Example: children with bounds (10,5,80,30) and (0,50,40,20), fixedWidth 0, fixedHeight 0,
   * insets of 2 all round give width max(90,40)+4=94 and height max(35,70)+4=74.
   */
  Dimension computeSize(Container target, boolean prefSize) {
    Dimension dim = new Dimension(0,0);
    // Children are scanned unless both fixed sizes are positive, since one unfixed dimension still
    // needs their extents.
    if ((fixedWidth <= 0) || (fixedHeight <= 0)) {
      for (int ncomponents = target.getComponentCount(), i=0; i < ncomponents; i++) {
        Component comp = target.getComponent(i);
        if (comp.isVisible()) {
          Rectangle b = componentBounds(comp,prefSize);
          dim.width = Math.max(dim.width, b.x + b.width);
          dim.height = Math.max(dim.height, b.y + b.height);
        }
      }
    }
    // Fixed sizes are applied before the insets, so they size the content area only.
    if (fixedWidth > 0) dim.width = fixedWidth;
    if (fixedHeight > 0) dim.height = fixedHeight;
    // Account for Insets
    Insets insets = target.getInsets();
    dim.width += insets.left + insets.right;
    dim.height += insets.top + insets.bottom;
    return dim;
  }

  /**
   * Decodes an obfuscated string literal.
   */
  private static String decode(String s) {
    // Each character is XORed with one of five keys chosen by its index modulo 5, so applying the
    // method twice returns the input.
    char[] cs = s.toCharArray();
    for (int i = 0; i < cs.length; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 116; break;
        case 1: key = 45; break;
        case 2: key = 17; break;
        case 3: key = 65; break;
        default: key = 7; break;
      }
      cs[i] = (char) (cs[i] ^ key);
    }
    return new String(cs);
  }
}
