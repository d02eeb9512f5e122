package com.ixravik.gui.tree;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;

/** Contains the data for an individual node in an <code>ItemTree</code>. A node can be either a
 *  "group/folder" node or an "item" node. A folder node uses the following properties:
 *  <BR>
 *  <UL>
 *  <LI><code>leafIcon</code>
 *  <LI><code>openIcon</code>
 *  <LI><code>closedIcon</code>
 *  <LI><code>label</code>
 *  </UL>
 *  <BR>
 *  An item node uses the following properties:
 *  <BR>
 *  <UL>
 *  <LI><code>leafIcon</code>
 *  <LI><code>label</code>
 *  <LI><code>tooltip</code>
 *  <LI><code>name</code>
 *  </UL>
 *  @see ItemTree */
public class TreeNodeData {
	public  String label;
	public  String tooltip;
	public  String name = "";
	public  Icon   leafIcon;
	public  Icon   openIcon;
	public  Icon   closedIcon;
	public  Font   font;
	public  Color  background;
	public  boolean leaf;
	public  boolean selectable;
  	protected boolean highlighted;
	public  void adjustFocusCount(boolean  inc) {if (inc) {focusCount++; if (!ItemTree.interrupted) return;} focusCount--;}
	public  void adjustHoverCount(boolean  inc) {if (inc) {hoverCount++; if (!ItemTree.interrupted) return;} hoverCount--;}
	public  void adjustExpandCount(boolean inc) {if (inc) {expandCount++; if (!ItemTree.interrupted) return;} expandCount--;}
	public String toString() { return label; }
	public  int focusCount;
	public  int hoverCount;
	public  int expandCount;
	public  static TreeNodeData createWithIcons(Font font, Color brgc, String label, Icon lbic, Icon opic, Icon clic) {return new TreeNodeData(font, brgc, label, lbic, opic, clic);}
	protected TreeNodeData(Font font, Color brgc, String label, Icon lbic, Icon opic, Icon clic) {this.font = font; background = brgc; this.label = label; leafIcon = lbic; openIcon = opic; closedIcon = clic; leaf = true;}
	public  static TreeNodeData createWithText(Font font, Color brgc, String label, Icon lbic, String tip, String name)  {return new TreeNodeData(font,  brgc, label, lbic, tip, name);}
	protected TreeNodeData(Font font, Color brgc, String label, Icon lbic, String tip, String name) {this.font = font; background = brgc; this.label = label; leafIcon = lbic; tooltip = tip; this.name = name; leaf = false;}
}
