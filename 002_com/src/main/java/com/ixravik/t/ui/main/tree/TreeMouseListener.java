/*
 * Handles mouse presses on a TreePanel's tree by flipping the checked state of the selected node's
 * CheckableItem. A leaf flips alone. A node with children sets itself and each direct child to the
 * opposite of its own previous state. The panel's refreshSelection then republishes the checked
 * names, and the tree repaints. Presses do nothing while TreePanel.updateCount is non-zero; while
 * the panel is busy, a press only clears the busy flag.
 */
package com.ixravik.t.ui.main.tree;

import com.ixravik.tree.CheckableItem;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

class TreeMouseListener implements MouseListener {
	private final TreePanel panel;

	TreeMouseListener(TreePanel treePanel) {
		this.panel = treePanel;
	}

	public void mouseClicked(MouseEvent e) {

	}

	public void mousePressed(MouseEvent e) {
		int fg = TreePanel.updateCount;
		JTree tree = (JTree) e.getSource();
		// A busy panel absorbs one press: that press sets busy back to false and changes no check
		// state, so the next press is handled normally.
		boolean busy = TreePanel.isBusy(this.panel);
		if (fg == 0) {
			if (!busy) {
				// The node comes from the tree's selection path, not from the event's coordinates;
				// with no selection the press is ignored.
				Object object = this.panel.tree.getSelectionPath();
				if (object == null)
					return;
				object = this.panel.tree.getSelectionPath()
						.getLastPathComponent();

				final DefaultMutableTreeNode mutableTreeNode = (DefaultMutableTreeNode) object;
				int n = mutableTreeNode.getChildCount();
				// A leaf toggles only its own selection.
				if (n == 0) {
					Object ret = mutableTreeNode.getUserObject();
					CheckableItem nodeInfo = (CheckableItem) ret;
					if (nodeInfo.selected) {
						nodeInfo.selected = false;
						// refreshSelection runs after the flip, so the shared combo box reflects
						// the new state before the repaint.
						this.panel.refreshSelection();
					} else {
						nodeInfo.selected = true;
						this.panel.refreshSelection();
					}
					this.panel.tree.repaint();
					return;
				}
				n = mutableTreeNode.getChildCount();

				// A group toggles itself together with all of its children.
				if (n > 0) {
					final Object object2 = mutableTreeNode.getUserObject();
					CheckableItem nodeInfo2 = (CheckableItem) object2;
					// The group's own previous state decides the value for all of its children.
					// For example, a checked group with A checked and B unchecked ends with all
					// three unchecked. Only direct children change.
					final boolean b = nodeInfo2.selected;
					if (b) {
						nodeInfo2.selected = false;
						System.out.println(decode(""));
						nodeInfo2.selected = false;
						final int childCount = mutableTreeNode.getChildCount();
						for (int j = 0; j < childCount; ++j) {
							final Object next = mutableTreeNode.getChildAt(j);
							// Each child's user object is cast to CheckableItem, so a child
							// holding any other type throws ClassCastException.
							Object userObject = ((DefaultMutableTreeNode) next).getUserObject();
							CheckableItem nodeInfo3 = (CheckableItem) userObject;
							nodeInfo3.selected = false;
						}
						this.panel.refreshSelection();
					} else {
						System.out.println(decode(""));
						nodeInfo2.selected = true;
						final int childCount2 = mutableTreeNode.getChildCount();
						for (int k = 0; k < childCount2; ++k) {
							final Object next2 = mutableTreeNode.getChildAt(k);
							Object ret2 = ((DefaultMutableTreeNode) next2).getUserObject();
							CheckableItem nodeInfo4 = (CheckableItem) ret2;
							nodeInfo4.selected = true;
						}
						this.panel.refreshSelection();
					}
					this.panel.tree.repaint();
				}
				return;
			}
			TreePanel.setBusy(this.panel, false);
		}
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	// XOR-decodes an obfuscated string literal.
	private static String decode(String s) {
		char[] dup = s.toCharArray();
		int l = dup.length;
		int i = 0;
		while (i < l) {
			int v = dup[i];
			v ^= ((i % 5) == 0x0 ? 0x66
					: (i % 5) == 0x1 ? 0x52 : (i % 5) == 0x2 ? 0x52 : (i % 5) == 0x3 ? 0x39 : 0x3E);
			dup[i] = (char) v;
			i++;
		}
		return new String(dup);
	}
}
