/*
 * A tree node that carries an optional icon and a name, from which IconTreeCellRenderer derives a
 * file name to look up an icon. Every constructor chains to the three-argument form, which stores
 * the icon it is passed, so the shorter forms leave the icon null.
 */
package tree;

import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

import com.ixravik.message.TypedValue;

public class IconTreeNode extends DefaultMutableTreeNode 
{
	// The icon
  public Icon icon = new ImageIcon(System.getProperty(xorDecode("")) + File.separator + xorDecode("") + File.separator + xorDecode(""));
  
  // The name
  public String name;
  
  // Shared counter checked by the tree classes
  public static int counter;
  
  // Constructor method
  public IconTreeNode() 
  {
    this(null);
  }

  // Constructor method
  public IconTreeNode(Object userObject) 
  {
    this(userObject, true, null);
  }

  // Constructor method
  public IconTreeNode(Object userObject, boolean allowsChildren, Icon icon) 
  {
    super(userObject, allowsChildren);
    this.icon = icon;
    // While this class's counter is nonzero, each new node raises TypedValue.counter by one.
    if (counter != 0)
    {
  	  int k = TypedValue.counter;
  	  k++;
  	  TypedValue.counter = k;
    }
  }
  
  // Get the file name
  public String getFileName()
  {
  	String name = this.name;
  	// With the counter at zero, an explicit name is returned unchanged; only a null name falls
  	// back to the user object's text, which then must be non-null.
  	if (counter == 0)
    {
      if (name != null)
      {
      	return this.name;
      }
      name = userObject.toString();
    }
    // Only the text after the last match is kept; with no match the result is null, not the whole
    // name.
    int i = name.lastIndexOf("");
    if (i != -1)
    {
      return name.substring(i + 1);
    }
    return null;
  }
  
  // Decodes an XOR-obfuscated string
  private static String xorDecode(String str)
	{
  	char[] chars = str.toCharArray();
  	int charsLength = chars.length;
  	boolean valid = (charsLength > 1);
  	for (int i = 0; i < charsLength; i++)
  	{
  		chars[i] ^= "Ii\037\034_".charAt(i % 5);
  		if (!valid)
  		{
  			break; 
  		}
  	}
		
		return new String(chars);
	}
  
}
