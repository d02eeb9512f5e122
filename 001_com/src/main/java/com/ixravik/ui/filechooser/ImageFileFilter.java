/*
 * Decides which files the chooser lists: directories, and files whose lower-case extension from
 * FileIcons.getFileExtension equals one of six encoded strings. While FileImportPanel.flag is
 * zero, each comparison returns true as soon as it matches, and otherwise moves on to the next
 * encoded string. The filter's description is another encoded string.
 */
package com.ixravik.ui.filechooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Handles file extensions that
 * are accepted by the program
 */
public class ImageFileFilter extends FileFilter 
{
	/**
	 * Returns true for directories
	 * and accepted extensions
	 */
    public boolean accept(File f) 
    {
    	if (FileImportPanel.flag == 0)
    	{
    		if (f.isDirectory()) 
    		{
    			return true;
    		}
    	}
    	
        // The extension is lower-cased, so matching ignores the case of the file name; "A.XyZ"
        // gives "xyz".
        String extension = FileIcons.getFileExtension(f);
        
        if (FileImportPanel.flag == 0) 
        {
            if (extension == null) 
            {
                return false;
            }
        }
        
        // The candidates are compared in order and the first match wins. When the flag is nonzero,
        // the branches below are skipped and only this first comparison decides the result.
        boolean bValue = extension.equals(decode(""));
    	if (FileImportPanel.flag == 0)
    	{
    		if (bValue)
            {
                return true;
            }
            bValue = extension.equals(decode(""));
    	}
    	
    	if (FileImportPanel.flag == 0)
    	{
    		if (bValue)
            {
                return true;
            }
            bValue = extension.equals(decode(""));
    	}
    	
    	if (FileImportPanel.flag == 0)
    	{
    		if (bValue)
            {
                return true;
            }
            bValue = extension.equals(decode(""));
    	}
    	
    	if (FileImportPanel.flag == 0)
    	{
    		if (bValue)
            {
                return true;
            }
            bValue = extension.equals(decode(""));  
    	}
    	
    	if (FileImportPanel.flag == 0)
    	{
    		if (bValue)
            {
                return true;
            }
            bValue = extension.equals(decode(""));
    	}
    	
    	// Holds the last comparison's outcome when the flag is zero, or the first one's otherwise.
    	if (bValue)
        {
            return true;
        }

        return false;
    }

    /** The description of this filter. */
    public String getDescription() 
    {
        return decode("");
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
					key = 57;
					break;
				case 1:
					key = 95;
					break;
				case 2:
					key = 93;
					break;
				case 3:
					key = 53;
					break;
				default:
					key = 33;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}
}
