/*
 * Handles clicks on buttons by comparing their text with two labels. For the first label, with
 * constructionDepth 0, it removes the combo box's selected value from the static items vector. It
 * then searches the grandchildren of the options tree root for a node whose text equals the combo
 * box's toString, unchecks that node, removes the selected combo entry and repaints the tree. For
 * the second label it adds the typed name to items when it is not blank and not already present,
 * then pushes items into the combo box with addUniqueItems.
 */
package com.ixravik.listeners;

import com.ixravik.tree.CheckableItem;
import com.ixravik.t.d.a.combo.ItemComboBox;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

public class ListButtonHandler implements MouseListener {
	
	/**
	 * Static, so every handler shares one list of names; both the add and remove branches edit it.
	 */
	public static Vector items = new Vector();
	
	public void mouseClicked(MouseEvent e) {
		
		int x = ListEditorPanel.constructionDepth;
		boolean linkFound = false;
		
		//gets the button label
		JButton source = (JButton)e.getSource();
		String buttonText = source.getText();
		String label = decodeString("");
		
		// When constructionDepth is nonzero the remove branch is skipped and only the second label
		// is tested.
		if (x == 0) {
			if (label.equals(buttonText)) {
				//gets the selected item
				String item = ItemComboBox.getInstance().getSelectedValue().toString();
				System.out.println(decodeString("") + item);
				
				//use the remove method of the Vector class
				System.out.println(decodeString("") + ItemComboBox.getInstance().getSelectedValue());
				if (items.contains(item)) {
					boolean comp = items.remove(item);
					System.out.println(decodeString("") + item + decodeString("") + comp);
				} else {
					System.out.println(decodeString("") + item);
				}

				System.out.println(decodeString("") + items);
				
				if(ItemComboBox.getInstance().getItemCount() != 0) {
					System.out.println(decodeString(""));

					// The combo box's own toString is what gets matched against tree node text,
					// not its selected value.
					String nodeName = ItemComboBox.getInstance().toString();
					//to be used to compare with the user object of the node
					
					MutableTreeNode rootParent = OptionsPanel.getInstance().sharedOptions.root;
					int rootChild = rootParent.getChildCount();
					// linkFound records whether any grandchild matched, so the fallback removal
					// below runs only when none did.
					for (int j = 0; j<rootChild; ++j) {
						System.out.println(decodeString("")+ rootChild);
					
						DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) rootParent.getChildAt(j);
						System.out.println(decodeString("")+ ((CheckableItem)childNode.getUserObject()));
						int linkCount = childNode.getChildCount();
						for(int k=0; k<linkCount; ++k) {
							System.out.println(decodeString("")+ linkCount);
							boolean match = nodeName.equals((childNode.getChildAt(k).toString())); 
							if(match){
								linkFound = true;
								DefaultMutableTreeNode nodeToUncheck = (DefaultMutableTreeNode)childNode.getChildAt(k);
								((CheckableItem)nodeToUncheck.getUserObject()).selected = false;
								ItemComboBox.getInstance().removeItemAt(ItemComboBox.getInstance().getSelectedIndex());
								System.out.println(decodeString("")+ nodeToUncheck);
								OptionsPanel.getInstance().sharedOptions.getTree().repaint();
								System.out.println(decodeString(""));
							}				
						}
						System.out.println(linkFound);
					}
					// With no matching node the selected combo entry is still removed, and only
					// the repaint follows.
					if(!linkFound){
						ItemComboBox.getInstance().removeItemAt(ItemComboBox.getInstance().getSelectedIndex());
						
						OptionsPanel.getInstance().sharedOptions.getTree().repaint();
					}

				}
				return;
			}
			// Switches to the second label, so the add branch runs when the button text matches
			// it.
			buttonText = source.getText();
			label = decodeString("");
		}
		
		if (label.equals(buttonText)) {
			
			// Starts from ControlPanel's enabled flag and drops to false when the combo box
			// already holds the typed name; for example, with entries a and b and typed b, the
			// match at index 1 clears it and nothing is added.
			boolean done = ControlPanel.getInstance().enabled;
			
			JComboBox comboBox = ItemComboBox.getInstance();
			
			//used to hold the name of the typed name
			String itemName = ControlPanel.instance.nameField.getText();
			
			int size = comboBox.getItemCount();
			
			boolean empty = itemName.equals("");
			
			if (x == 0) {
				if (empty)
					return;
				
				// An empty combo box skips the duplicate scan, and the name is added only if items
				// lacks it.
				if (size != 0) {
					for (int i=0; i<size; i++) {
						boolean flag = comboBox.getItemAt(i).equals(itemName);
						if (flag) {
							done = false;
						}
					}
					
					if (done) {
						//checks if the vector collection already contains the string
						boolean exists = items.contains(itemName);
						if (!exists)
							items.add(itemName);
						
						ItemComboBox.getInstance().addUniqueItems(items);
					}
					return;
				}
				
				if (!items.contains(itemName))
					items.add(itemName);
			}
			
			// When constructionDepth is nonzero, items is pushed into the combo box without any
			// blank or duplicate check.
			ItemComboBox.getInstance().addUniqueItems(items);
		}
	}
	
	public void mousePressed(MouseEvent e) {}

	public void mouseReleased(MouseEvent e) {}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}
	
	//xor each character with a repeating five-value key
	private static String decodeString(String define) {
		char[] string = define.toCharArray();
		int n  = string.length;
		int i = 0;
		while (i < n) {
			switch(i%5) {
				case 0:
					string[i] ^= 0x3e;
					break;
				case 1:
					string[i] ^= 0x1b;
					break;
				case 2:
					string[i] ^= 0x63;
					break;
				case 3:
					string[i] ^= 0x25;
					break;
				default:
					string[i] ^= 0x29;
					break;
			}
			++i;
		}
		return new String(string);
	}

}
