/*
 * Static helpers position windows and components, disable component trees, find an enclosing Frame
 * and add children to GridBag containers. The public mode field, which SplashWindow also reads and
 * raises, switches several helpers between two behaviors. Results therefore depend on which
 * windows have already been constructed. The GridBag overloads all funnel into the Insets version,
 * filling in default insets, fill and anchor.
 */
package com.ixravik.gui.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;

public class uiUtils {
	public static int mode = 0;

	public static void centerWindow( Window oWin) {
		Dimension oBounds = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension oCurrent = oWin.getSize();

		// In mode 0 the height is clamped to the screen and the width is then compared with the
		// screen width. Otherwise the height is compared, and an oversized height sets the width
		// to the screen's. Only the location is applied: in mode 0, a 2000 by 600 window on a 1920
		// by 1080 screen is placed at (0, 240).
		int size = oCurrent.height;
		int limit = oBounds.height;
		if (mode == 0) {
			if (oCurrent.height > oBounds.height) {
				oCurrent.height = oBounds.height;
			}
			size = oCurrent.width;
			limit = oBounds.width;
		}
		if (size > limit) {
			oCurrent.width = oBounds.width;
		}
		oWin.setLocation((oBounds.width - oCurrent.width) / 2,
				(oBounds.height - oCurrent.height) / 2);

	}

	/**
	 * Recursively disables components on gui.
	 * 
	 * @param parent
	 *            Container to search disable.
	 */
	public static void disableRecursively(Container parent) {
		Component cArray[] = parent.getComponents();
		for (int i = 0; i < cArray.length; i++) {
			// Mode 0 recurses into each child container before disabling the child, covering the
			// whole tree below parent. Any other mode disables only the first child and stops.
			if (mode == 0 && cArray[i] instanceof Container) {
				uiUtils.disableRecursively((Container) cArray[i]);
			}
			cArray[i].setEnabled(false);
			if (mode != 0) {
				break;
			}
		}
	}

	/**
	 * Add a component to a GridBag Layout container.
	 * 
	 * @param parent
	 *            Parent container.
	 * @param oChild
	 *            Component to add.
	 * @param riCol
	 *            Column in the grid.
	 * @param riRow
	 *            Row in the grid.
	 * @param riWid
	 *            Width in columns.
	 * @param riHgt
	 *            Height in rows.
	 * @param rdWgtX
	 *            Horizontal growth.
	 * @param rdWgtY
	 *            Vertical growth.
	 * 
	 */
	public static void addToGrid(Container parent, Component oChild,
			int riCol, int riRow, int riWid, int riHgt, double rdWgtX,
			double rdWgtY) {
		// The defaults are 5-pixel insets on every side and horizontal fill, with a centered
		// anchor added by the ten-argument overload.
		addToGrid(parent, oChild, riCol, riRow, riWid, riHgt, rdWgtX, rdWgtY,
				5, GridBagConstraints.HORIZONTAL);
	}

	public static void placeNear(Component toPlace, Component nearTo) {
		placeNearWithOffset(toPlace, nearTo, 20, 20);
	}

	public static void placeNearWithOffset(Component toPlace,
			Component nearTo, int xOffset, int yOffset) {
		// location and move are the older names for getLocation and setLocation, so the offset is
		// measured in nearTo's parent coordinates.
		Point loc = nearTo.location();
		toPlace.move(loc.x + xOffset, loc.y + yOffset);
	}

	/**
	 * Calling this native method before its library is loaded throws UnsatisfiedLinkError.
	 */
	public static native String GetSystemDirectory();

	public static Frame getFrame(Component win) {
		// In mode 0 this climbs parents until it finds a Frame; if there is none, getParent is
		// called on null and throws NullPointerException. In other modes it throws after one step
		// unless win is itself a Frame.
		while (true) {
			if (win instanceof Frame) {
				break;
			}
			win = win.getParent();

			if (mode != 0) {
				throw new NullPointerException( decodeString( ""));
			}
		}
		return (Frame) win;
	}

	public static void placeBeside(Container nearTo, Container second) {
		Point oWinLoc = null;
		Dimension oWinSize = null;

		// check if nearTo is null
		if (mode != 0 || nearTo != null) {
			oWinLoc = nearTo.location();
			oWinSize = nearTo.getSize();
		}
		if (mode != 0 || nearTo == null) {
			oWinLoc = new Point(0, 0);
			oWinSize = Toolkit.getDefaultToolkit().getScreenSize();
		}

		// If second fits, it is centered across and placed one third down the free height: a
		// reference at (100,50) sized 800 by 600 and a 400 by 300 window give (300,150). Otherwise
		// it sits 10 pixels in from the corner, except that a nonzero mode still ends at the
		// centered place.
		if (mode == 0 && second.getSize().height <= oWinSize.height
				&& second.getSize().width <= oWinSize.width) {
			second.move(oWinLoc.x
					+ (oWinSize.width - second.getSize().width) / 2,
					oWinLoc.y
							+ (oWinSize.height - second.getSize().height)
							/ 3);
			return;
		}
		second.move(oWinLoc.x + 10, oWinLoc.y + 10);
		if (mode != 0) {
			second.move(oWinLoc.x
					+ (oWinSize.width - second.getSize().width) / 2,
					oWinLoc.y
							+ (oWinSize.height - second.getSize().height)
							/ 3);
		}
	}

	public static void addToGrid(Container parent, Component oChild, int riCol,
			int riRow, int riWid, int riHgt, double rdWgtX, double rdWgtY,
			int rInset, int rType, int rAnchor) {
		addToGrid(parent, oChild, riCol, riRow, riWid, riHgt, rdWgtX, rdWgtY,
				new Insets(rInset, rInset, rInset, rInset), rType, rAnchor);
	}

	public static void addToGrid(Container parent, Component oChild, int riCol,
			int riRow, int riWid, int riHgt, double rdWgtX, double rdWgtY,
			int rInset, int rType) {
		addToGrid(parent, oChild, riCol, riRow, riWid, riHgt, rdWgtX, rdWgtY,
				new Insets(rInset, rInset, rInset, rInset), rType,
				GridBagConstraints.CENTER);
	}

	public static void addToGrid(Container parent, Component oChild, int riCol,
			int riRow, int riWid, int riHgt, double rdWgtX, double rdWgtY,
			Insets oInsets, int rType, int rAnchor) {
		// parent must use a GridBagLayout, or this cast throws ClassCastException.
		GridBagLayout oLayout = (GridBagLayout) parent.getLayout();
		GridBagConstraints oConstraints = new GridBagConstraints();

		oConstraints.fill = rType;
		oConstraints.gridx = riCol;
		oConstraints.gridy = riRow;
		oConstraints.gridwidth = riWid;
		oConstraints.gridheight = riHgt;
		oConstraints.weightx = rdWgtX;
		oConstraints.weighty = rdWgtY;
		oConstraints.anchor = rAnchor;
		oConstraints.insets = oInsets;
		oLayout.setConstraints(oChild, oConstraints);
		parent.add(oChild);
	}

	// XOR-decodes an obfuscated string with a repeating five-character key
	private static String decodeString(String s) {
		char c[] = s.toCharArray();
		int i = c.length;
		int k = 0;
		while (k < i) {
			c[k] ^= "\tZ\\!R".charAt(k % 5);
			k++;
		}
		return new String(c);
	}
}
