/*
 * Tree user object that pairs a fixed label with a mutable checked state; toString returns the
 * label, so node text comparisons use it. The static flag is read by CheckboxTreeCellRenderer.
 */
package com.ixravik.tree;

public class CheckableItem {
	
	public static boolean flag;
	public final String label;
	public boolean selected;
	
	public CheckableItem(String name) {
		this.label = name;
	}
	
	public String toString() {
		return label;
	}

}
