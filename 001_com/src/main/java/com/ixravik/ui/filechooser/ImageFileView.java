package com.ixravik.ui.filechooser;

import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

/**
 * Handles file views
 */
public class ImageFileView extends FileView 
{
	ImageIcon imageIcon = FileIcons.loadIcon(decode(""));
    ImageIcon documentIcon = FileIcons.loadIcon(decode(""));
    ImageIcon archiveIcon = FileIcons.loadIcon(decode(""));
    ImageIcon genericIcon = FileIcons.loadIcon(decode(""));
    /** The name of the filedisplayed in JLists and JTrees */
    public String getName(File f) 
    {
        return null; //let the L&F FileView figure this out
    }

    /** The description of this file. */
    public String getDescription(File f) 
    {
        return null; //let the L&F FileView figure this out
    }

    /** Whether the directory is traversable or not. */
    public Boolean isTraversable(File f) 
    {
        return null; //let the L&F FileView figure this out
    }

    /** The type description for this file. */
    public String getTypeDescription(File f) 
    {
    	String extension = FileIcons.getFileExtension(f);
    	if (FileImportPanel.flag == 0)
    	{
            String type = null;

            if (extension == null) 
            {
                return type;
            }
            
            if (extension.equals(decode("")) || extension.equals(decode("")))
            {
                type = decode("");
            } 
            else if (extension.equals(decode("")))
            {
                type = decode("");
            }
            else if (extension.equals(decode("")))
            {
                type = decode("");
            }
            else if (extension.equals(decode("")))
            {
                type = decode("");
            }
            else if (extension.equals(decode("")))
            {
                type = decode("");
            }
    		return type;
    	}
    	
    	return extension;
    }

    /** The icon of this file type. */
    public Icon getIcon(File f) 
    {
    	String extension = FileIcons.getFileExtension(f);
    	if (FileImportPanel.flag == 0)
    	{
            Icon icon = null;

            if (extension == null) 
            {
                return icon;
            }
            
            if (extension.equals(decode("")) || extension.equals(decode("")))
            {
            	icon = imageIcon;
            }
            else if (extension.equals(decode(""))) 
            {
                icon = documentIcon; 
            } 
            else if (extension.equals(decode("")) || extension.equals(decode("")))
            {
            	icon = archiveIcon;
            } 
            else if (extension.equals(decode(""))) 
            {
            	icon = genericIcon;
            } 
            return icon;
    	}
    	
    	if (extension.equals(decode("")))
    	{
    		return genericIcon;
    	}
        return null;
    }
    
	/**
	 * Decodes an encoded string literal
	 */
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 28;
					break;
				case 1:
					key = 77;
					break;
				case 2:
					key = 59;
					break;
				case 3:
					key = 69;
					break;
				default:
					key = 54;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}
}
