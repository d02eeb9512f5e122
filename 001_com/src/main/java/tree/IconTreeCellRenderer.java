package tree;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import com.ixravik.message.TypedValue;

// This class extends the default tree cell renderer and displays 
// icons associated with tree nodes in the JTree
public class IconTreeCellRenderer extends DefaultTreeCellRenderer {

	//method to render the cell
	public Component getTreeCellRendererComponent(JTree tree, 
		Object value, boolean selected, boolean expanded, 
		boolean leaf, int row, boolean hasFocus){
		//super
		super.getTreeCellRendererComponent(tree, value, 
			selected, expanded, leaf, row, hasFocus);

		//get icon from node
		Icon icon = ((IconTreeNode)value).icon;

		//if the node has its own icon
		if(IconTreeNode.initializing == 0 && icon != null) {
			//set icon
			setIcon(icon);
		}
		else {
			//get client property from the tree to see if it is bound to 
			//a Hashtable of icons
			Object property = (IconTreeNode.initializing == 0) ?
				tree.getClientProperty(decode("")) : icon;

			//get reference to hash table
			Hashtable iconCache = (Hashtable)property;
			//get file name to get reference to image icon in cache
			String fileName = ((IconTreeNode)value).getFileName();

			//if there is an icon in file cache for this filename
			if(iconCache != null && fileName != null
				&& IconTreeNode.initializing == 0) {
				//get the image
				icon = (Icon)iconCache.get(fileName);

				//if an image was found
				if(icon != null)
					//set icon
					setIcon(icon);
			}
			if(IconTreeNode.initializing != 0) {
				//set icon
				setIcon(icon);
			}
		}
			
		//update the node counter
		if(TypedValue.count != 0)
			IconTreeNode.initializing++;
		
		return this;
	}

    // XOR-decodes an obfuscated string literal
    private static String decode(String str) {
        char[] charArray = str.toCharArray();
        int length = charArray.length;
        int i = 0;

        while (i < length) {
            int key;
            switch (i % 5) {
                case 0: key = 127; break;
                case 1: key = 100; break;
                case 2: key = 41; break;
                case 3: key = 5; break;
                default: key = 79;
            }

            charArray[i] = (char) (charArray[i] ^ key);
            i++;
        }

        return new String(charArray);
    }

}
