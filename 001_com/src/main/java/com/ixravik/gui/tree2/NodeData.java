package com.ixravik.gui.tree2;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;

public class NodeData
{

	public void adjustRowIndex(boolean isIncrease)
	{
		if (isIncrease)
		{
			rowIndex++;
			if (ProjectTree.bypass)
			{
				rowIndex--;
			}
		}
		else
		{
			rowIndex--;
		}
	}

	public void adjustDepth(boolean isIncrease)
	{
		if (isIncrease)
		{
			depth++;
			if (ProjectTree.bypass)
			{
				depth--;
			}
		}
		else
		{
			depth--;
		}
	}

	public void adjustChildCount(boolean isIncrease)
	{
		if (isIncrease)
		{
			childCount++;
			if (ProjectTree.bypass)
			{
				childCount--;
			}
		}
		else
		{
			childCount--;
		}
	}


	/*
	 * Converts node to String.
	 */

	public String toString()
	{
		return label;
	}


	/*
	 * Constructs a new NodeData object.
	 *
	 * Arguments:
	 *
	 * theFont           Font to use in node label
	 * theColor          Color to use in node label
	 * theLabel          node label
	 * theIcon           icon displayed in node label
	 * theToolTip        the tooltip
	 * key               the node key
	 */

	protected NodeData(Font theFont,
					   Color theColor,
					   String theLabel,
					   Icon theIcon,
					   String theToolTip,
					   String key)
	{
		font = theFont;
		color = theColor;
		label = theLabel;
		icon = theIcon;
		toolTip = theToolTip;
		this.key = key;

		loaded = false;
	}


	/**
	 * Creates a new text node.
	 *
	 * @param theFont the font to use in node label
	 * @param theColor the color to use in node label
	 * @param theLabel the node label
	 * @param theIcon the icon displayed in node label
	 * @param theToolTip the tooltip for this node
	 * @param key the node key
	 * @return the created node.
	 */
	public static NodeData createTextNode(Font theFont, Color theColor, String theLabel, Icon theIcon, String theToolTip, String key)
	{
		return new NodeData(theFont, theColor, theLabel, theIcon, theToolTip, key);
	}


	/*
	 * Constructs a new NodeData object.
	 *
	 * Arguments:
	 *
	 * theFont           Font to use in node label
	 * theColor          Color to use in node label
	 * theLabel          node label
	 * theIcon           icon displayed in node label
	 * theExpandedIcon   icon less node label, expanded state
	 * theCollapsedIcon  icon less node label, collapsed state
	 */

	protected NodeData(Font theFont,
					   Color theColor,
					   String theLabel,
					   Icon theIcon,
					   Icon theExpandedIcon,
					   Icon theCollapsedIcon)
	{
		font = theFont;
		color = theColor;
		label = theLabel;
		icon = theIcon;
		expandedIcon = theExpandedIcon;
		collapsedIcon = theCollapsedIcon;

		loaded = true;
	}


	/*
	 * Creates a new icon node.
	 *
	 * Arguments:
	 *
	 * theFont           Font to use in node label
	 * theColor          Color to use in node label
	 * theLabel          node label
	 * theIcon           icon displayed in node label
	 * theExpandedIcon   icon less node label, expanded state
	 * theCollapsedIcon  icon less node label, collapsed state
	 *
	 * Returns:
	 *
	 * the created node
	 */

	public static NodeData createIconNode(Font theFont,
										  Color theColor,
										  String theLabel,
										  Icon theIcon,
										  Icon theExpandedIcon,
										  Icon theCollapsedIcon)
	{
		return new NodeData(theFont, theColor, theLabel, theIcon, theExpandedIcon, theCollapsedIcon);
	}


	public String key = "";
	public String toolTip;
	public Icon icon;
	public Icon expandedIcon;
	public Icon collapsedIcon;
	public String label;
	public Font font;
	public Color color;
	public boolean selected;
	protected boolean marked;
	public int depth;
	public int rowIndex;
	public int childCount;
	public boolean loaded;

}
