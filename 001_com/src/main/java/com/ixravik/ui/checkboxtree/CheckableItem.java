/*
 * Holds a tree entry's fixed label and mutable checked state, and shows the label as its string
 * form.
 */
package com.ixravik.ui.checkboxtree;

public class CheckableItem {
	public final String label;

	public boolean selected;

	public static boolean showSelection = false;

	public CheckableItem(String str) {
		label = str;
	}

	// 转成字符串
	public String toString() {
		return label;
	}
}
