/*
 * Supplies per-file type descriptions and icons for a Swing file chooser, keyed on the lowercase
 * extension from FileUtils.getExtension. The four icons are loaded through FileUtils.loadIcon each
 * time a view is created. Both getTypeDescription and getIcon branch on the shared static
 * FileChooserDemo.flag. While it is zero, a file with no extension gets null and other extensions
 * are matched against a chain of decoded strings; once it is nonzero, a shorter path is taken.
 */
package com.ixravik.filechooser;

import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

public class ImageFileView extends FileView{
	/**
	 * Any of these icons may be null, because loadIcon returns null when the resource is not
	 * found; getIcon then hands that null to the chooser.
	 */
	ImageIcon folderIcon=FileUtils.loadIcon(decode(""));
	ImageIcon textIcon=FileUtils.loadIcon(decode(""));
	ImageIcon imageIcon=FileUtils.loadIcon(decode(""));
	ImageIcon defaultIcon=FileUtils.loadIcon(decode(""));
	@Override
	public String getName(File f) {
		// Returning null from these three overrides leaves the name, description and
		// traversability to the chooser's look-and-feel.
		return null;
	}

	@Override
	public String getDescription(File f) {
		return null;
	}

	@Override
	public Boolean isTraversable(File f) {
		return null;
	}

    public String getTypeDescription(File f) {
    	boolean b1=FileChooserDemo.flag==0;
        String extension = FileUtils.getExtension(f);
        String typeDescription = null;
        String p1=extension;
    	// When flag is zero and there is no extension, the result is null and the chooser uses its
    	// default type text.
    	if(b1 &&(p1 == null)){
    		return typeDescription;
    	}
    	// When flag is nonzero, the extension string itself is returned as the description.
    	if(!b1){
    		return extension;
    	}
        // The first matching branch wins; an extension that matches none leaves typeDescription
        // null.
        if (extension.equals(decode("")) ||
        	extension.equals(decode(""))) {
            typeDescription = decode("");
        } else if (extension.equals(decode(""))) {
            typeDescription = decode("");
        } else if (extension.equals(decode(""))) {
            typeDescription = decode("");
        } else if (extension.equals(decode(""))) {
            typeDescription = decode("");
        } else if (extension.equals(decode(""))) {
            typeDescription = decode("");
        }
        return typeDescription;
    }

    public Icon getIcon(File f) {
    	boolean b1=FileChooserDemo.flag==0;
        String extension = FileUtils.getExtension(f);
        Icon icon = null;
        String s=extension;
        if(b1&&(s == null)){
        	return icon;
        }
        // When flag is nonzero, only one extension maps to defaultIcon and every other extension
        // gets null.
        if(!b1){
        	if(extension.equals(decode(""))){
        		icon = defaultIcon;
        	}
        	return icon;
        }
        // The chain returns on the first match; folderIcon is shared by two extensions and
        // imageIcon by two others.
        if (extension.equals(decode(""))) {
            icon = folderIcon;
            return icon;
        }
        else if(extension.equals(decode(""))) {
            icon = folderIcon;
            return icon;
        }
        else if(extension.equals(decode(""))) {
            icon = textIcon;
            return icon;
        }
        else if(extension.equals(decode(""))) {
            icon = imageIcon;
            return icon;
        }
        else if(extension.equals(decode(""))) {
            icon = imageIcon;
             return icon;
        }
        // This is tested only after the chain misses; an extension that fails it also returns
        // null.
        if(extension.equals(decode(""))){
        	icon = defaultIcon;
        	return icon;
        }
        return icon;
    }
	// Each character is XORed with a key that repeats every five positions.
	private static String decode(String input) {
		char[] chs = input.toCharArray();
		int len = chs.length;
		int i = 0;
		
		while (i < len) {
			char key;
			switch (i % 5) {
			case 0:
				key = '\"';
				break;
				
			case 1:
				key = '\n';
				break;
				
			case 2:
				key = 'M';
				break;
									
			case 3:
				key = 'm';
				break;
									
			default:
				key = '\"';
				break;
			}
			
			chs[i] = ((char) (chs[i] ^ key));
			i++;
			
		}
		return new String(chs);
	}
}
