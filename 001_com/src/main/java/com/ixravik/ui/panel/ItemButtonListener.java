/*
 * Serves as the mouse listener for two buttons, telling them apart by their text: one removes
 * ItemComboBox's selected value, the other adds the text from ToolbarPanel's input field. The
 * static items vector records added strings across all listener instances and feeds
 * ItemComboBox.addUniqueItems. On removal it also unchecks a matching TreeItem in SettingsPanel's
 * tree and repaints it. Only mouseClicked does any work.
 */
package com.ixravik.ui.panel;

import com.ixravik.ui.checkbox.TreeItem;
import com.ixravik.d.d.a.combo.ItemComboBox;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

public class ItemButtonListener implements MouseListener
{
	/**
	 * Shared by every instance; the add branch appends strings to it and the remove branch drops
	 * them again.
	 */
	public static Vector items = new Vector();
	
	@Override
	public void mouseClicked(MouseEvent arg0)
	{
      JButton buttonClicked = (JButton) arg0.getSource();
      
     
      // The remove branch runs when the clicked button's text matches the first label.
      if (rStr("").equals(buttonClicked.getText()))
	  {
    	  String comboSelected = ItemComboBox.getInstance().getSelectedValue().toString();
    	  System.out.println(rStr("") + comboSelected);
    	  
    	  System.out.println(rStr("") + ItemComboBox.getInstance().getSelectedValue());
    	  
    	  
    	  // Uses String equality; Vector.remove drops only the first equal entry.
    	  if( items.contains(comboSelected) )
    	  {
	    	  boolean removed = items.remove(comboSelected);
	    	  System.out.println(rStr("") + comboSelected  + rStr("") + removed);
    	  }
    	  else
    		  System.out.println(rStr("") + comboSelected);
    	  
    	  System.out.println(rStr("") + items);
         
    	  ItemComboBox combo = ItemComboBox.getInstance();
    	  // The tree is searched only while the combo still holds entries.
    	  if ( combo.getItemCount() != 0 ) 
    	  {
	    	  System.out.println(rStr(""));
		      	  
	    	  combo = ItemComboBox.getInstance();
	     			  
	    	  // The combo's own toString is the text compared with each grandchild node's
	    	  // toString.
	    	  String intersect = combo.toString();
	     	   
	    	  MutableTreeNode nodeRoot = (MutableTreeNode) SettingsPanel.getInstance().settings.getTree().getModel().getRoot();
	    	  
	    	  int childCount = nodeRoot.getChildCount();
	    	  
	    	  // stays set once any child node has matched
	    	  boolean flag = false;
	    	  
	    	  // Walks two levels: each child of the root, then each of that child's children.
	    	  for (int k=0;k<childCount;k++) 	      
	    	  {
	    	    	System.out.println(rStr("") + childCount);
	    	    	
	    	        DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodeRoot.getChildAt(k);
	    	        
	    	        System.out.println(rStr("") + (TreeItem) node.getUserObject());
	    	        
	    	        int range = node.getChildCount();
	    	        for (int i =0;i<range;i++)
	    	        {
	    	        	System.out.println(rStr("") + range);
	    	        	
	    	        	// On a match, the TreeItem is unchecked, the selected combo entry is
	    	        	// removed and the tree is repainted.
	    	        	if ( intersect.equals( node.getChildAt(i).toString() ) )
	    	        	{
	    	                flag=true;
    	                    MutableTreeNode node0 = (DefaultMutableTreeNode) node.getChildAt(i);
	    	                ((TreeItem) ((DefaultMutableTreeNode) node0).getUserObject()).checked = false;
	  	                  	ItemComboBox.getInstance().removeItemAt( ItemComboBox.getInstance().getSelectedIndex() );
	    	                System.out.println(rStr("") + node0);
	    	                SettingsPanel.getInstance().settings.repaint();
	    	                System.out.println(rStr(""));
	    	            }
	    	        }
	    	        System.out.println(flag);
	    	        
	    	        // flag stays true after any match, so this runs for each top-level child
	    	        // visited before the first match. With three children and a match under the
	    	        // second, it runs once, for the first child.
	    	        if ( flag == false )
	    	        {
	    	          ItemComboBox.getInstance().removeItemAt( ItemComboBox.getInstance().getSelectedIndex() );
	    	          SettingsPanel.getInstance().settings.repaint();
	    	        }
	    	  } 
    	  }
    	  // Returning here keeps the add branch's text test from also running on a remove click.
    	  return;
	  }
       
       // add button pressed
       
       if (rStr("").equals(buttonClicked.getText()))
       {
	    	// The text is read from ToolbarPanel's static options input field.
	    	String itemString = ToolbarPanel.options.input.getText();
	    	
	        // Works on a local copy, so the toolbar's own active field is never changed here.
	        boolean activeItem = ToolbarPanel.getInstance().active;
	        
	        int size = ItemComboBox.getInstance().getItemCount();
	        // Empty input is ignored.
	        if (itemString.equals(""))
	          return;
	        // The scan stops at the first combo entry equal to the input.
	        for ( int i=0; i<size && activeItem == true;i++ )
	        {
	          if ( ItemComboBox.getInstance().getItemAt(i).equals(itemString) == true )
	          	activeItem = false;
	        }
	            
	        // If the combo holds "x", typing "x" does nothing; typing "y" records y in items once
	        // and passes the whole vector to addUniqueItems.
	        if (activeItem || size == 0) 
	        {
	           boolean val = items.contains(itemString);
	           if (!val) items.add(itemString); 
	           ItemComboBox.getInstance().addUniqueItems(items);
	        }
	   }
	
	}
	
	/**
	 * XORs each char with one of five fixed keys picked by index mod 5; XOR makes a second pass
	 * restore the input.
	 */
	private static String rStr(final String str)
	  {
	    char[] buf = str.toCharArray();
	    final int len = buf.length;
	    int i = 0;
	    while (i < len)
	    {
	      buf[i] = (char) (buf[i] ^ (i % 5 == 0 ? 110 : (i % 5 == 1 ? 83
	        : (i % 5 == 2 ? 65 : (i % 5 == 3 ? 102 : 69)))));
	      i++;
	    }
	    return new String(buf);
	  }

	/**
	 * The remaining mouse events are ignored.
	 */
	@Override
	public void mousePressed(MouseEvent arg0)
	{
	}

	@Override
	public void mouseReleased(MouseEvent arg0)
	{
	}

	@Override
	public void mouseEntered(MouseEvent arg0)
	{
	}

	@Override
	public void mouseExited(MouseEvent arg0)
	{
	}
}
