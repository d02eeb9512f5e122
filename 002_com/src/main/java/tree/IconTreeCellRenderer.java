/*
 * Picks the icon for each tree row after the default renderer has set up the cell. With the shared
 * counter at zero, the node's own icon is used when present; otherwise an icon is looked up by the
 * node's file name in a Hashtable held as a tree client property.
 */
package tree;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import com.ixravik.message.TypedValue;

public class IconTreeCellRenderer extends DefaultTreeCellRenderer 
{
   public Component getTreeCellRendererComponent(JTree tree, 
	     Object value, 
	     boolean sel, 
	     boolean expanded, 
	     boolean leaf, 
	     int row, 
	     boolean hasFocus) 
  {
  	// This is read before the superclass call; a nonzero counter sends every row down the lookup
  	// branch whatever the node's icon is.
  	boolean condition = IconTreeNode.counter != 0;
  	super.getTreeCellRendererComponent(tree, value, sel, expanded, 
                                         leaf, row, hasFocus);
    IconTreeNode node = (IconTreeNode)value;
    Icon icon = node.icon;
    if (condition || (icon == null))
    {
      // The client property must hold a Hashtable keyed by file name; with the counter at zero, a
      // missing table, name or entry leaves the default renderer's icon in place.
      Object clientProperty = tree.getClientProperty(xorDecode(""));
      Hashtable icons = (Hashtable)clientProperty;
      String fileName = node.getFileName();
      if (condition || ((icons != null) && (fileName != null)))
      {
        icon = (Icon)icons.get(fileName);
        if (condition || ((icon != null)))
        {
          setIcon(icon);
        }
      }
    }
    else
    {
      setIcon(icon);
    }
    // Rendering and node construction each advance the other class's static counter.
    if (TypedValue.counter != 0)
    {
      IconTreeNode.counter++;
    }
    return this;
    
  }
  
  // Decodes an XOR-obfuscated string
  private static String xorDecode(String str)
	{
  	char[] chars = str.toCharArray();
  	int charsLength = chars.length;
  	boolean valid = (charsLength > 1);
  	for (int i = 0; i < charsLength; i++)
  	{
  		chars[i] ^= "@H!T4".charAt(i % 5);
  		if (!valid)
  		{
  			break; 
  		}
  	}
		
		return new String(chars);
	}
  
}
