/*
 * Draws tree rows that hold a CheckItem as one reused JCheckBox showing its label and checked
 * flag, and uses the default label rendering for other rows. The static CheckTreePanel.mode steers
 * every branch: when it is 0, values that are not DefaultMutableTreeNode and user objects that are
 * not CheckItem fall back to the default renderer, and selected rows get selection colors. Each
 * constructor call overwrites the static instance that getInstance returns.
 */
package com.ixravik.tree2;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class CheckBoxCellRenderer extends DefaultTreeCellRenderer
	{
		/**
		 * One check box serves every row, because Swing only paints the returned component, so
		 * reconfiguring it on each call is enough.
		 */
		protected JCheckBox checkBox;
		private static CheckBoxCellRenderer instance = null;

		public CheckBoxCellRenderer()
		{
			checkBox = new JCheckBox();

			instance = this;
		}
		public Component getTreeCellRendererComponent(final JTree tree, final Object value,
				final boolean selected, final boolean expanded,
				final boolean leaf, final int row, final boolean hasFocus)
		{
			int LEOp = CheckTreePanel.mode;
			Object p = value;
			if (LEOp == 0)
			{
				if (!(p instanceof DefaultMutableTreeNode))
				{
					return super.getTreeCellRendererComponent(tree, value, selected,
							expanded, leaf, row, hasFocus);
				}
				 p = ((DefaultMutableTreeNode)value).getUserObject();
			} else
			{
				p = ((DefaultMutableTreeNode)value).getUserObject();
			}
			if (LEOp != 0)
			{
				final CheckItem item = (CheckItem)p;
				updateCheckBox(item, selected);
				return checkBox;
			}

			if (p instanceof CheckItem)
			{
				final CheckItem item = (CheckItem)p;
				updateCheckBox(item, selected);
				return checkBox;
			}
			return super.getTreeCellRendererComponent(tree, value, selected,
					expanded, leaf, row, hasFocus);
		}
		public static CheckBoxCellRenderer getInstance() {
			return instance;
		}

		/**
		 * Under mode 0 a selected row gets the selection colors and returns early. Otherwise the
		 * foreground is set only under mode 0, and the background is always the non-selection
		 * color.
		 */
		protected void updateCheckBox(final CheckItem item, final boolean selected)
		{
			int LEx = CheckTreePanel.mode;
			checkBox.setText(item.label);
			checkBox.setSelected(item.checked);

			if (LEx==0) {
				if (selected)
				{
					checkBox.setForeground(getTextSelectionColor());
					checkBox.setBackground(getBackgroundSelectionColor());
					return;
				}
				checkBox.setForeground(getTextNonSelectionColor());
			}
			checkBox.setBackground(getBackgroundNonSelectionColor());
		}
	}
