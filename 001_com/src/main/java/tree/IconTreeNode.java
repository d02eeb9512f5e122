package tree;

import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

import com.ixravik.message.TypedValue;

public class IconTreeNode extends DefaultMutableTreeNode {
    
    public Icon icon = new ImageIcon(System.getProperty(decode("")) + File.separator + decode("") + File.separator + decode(""));

	public String label;

	public static int initializing;
	
	public IconTreeNode() {
		this(null);
	}

	//constuctor sets the user object and allows the node to have children
	public IconTreeNode(Object userObject) {
		this(userObject, true, null);
	}

	//constructor sets the user object, allows children & graphics resource
	public IconTreeNode(Object userObject, boolean allowsChildren, Icon icon1){
		//invoke super constructor
		super(userObject, allowsChildren);
		
		//set icon
		this.icon = icon1;
		
		if(initializing != 0)
			TypedValue.count++;
	}

	//method to get the file name from this node
	public String getFileName(){
		//start with the label
		String name = label;

		if(initializing == 0) {
			//a set label is returned as it is
			if(name != null)
				return label;

			//otherwise use the user object
			name = userObject.toString();
		}

		//get last index of the separator
		int lastIndex = name.lastIndexOf("");

		//if the separator was found
		if(lastIndex != -1)
			//return the part after it
			return name.substring(++lastIndex);

		return null;
	}

    // XOR-decodes an obfuscated string literal
    private static String decode(String str) {
        char[] charArray = str.toCharArray();
        int length = charArray.length;
        int i = 0;

        while (i < length) {
            int key;
            switch (i % 5) {
                case 0: key = 124; break;
                case 1: key = 51; break;
                case 2: key = 8; break;
                case 3: key = 68; break;
                default: key = 15;
            }

            charArray[i] = (char) (charArray[i] ^ key);
            i++;
        }

        return new String(charArray);
    }
}
