/*
 * Deletes the file selected in the owning panel's list when the list is clicked, then asks the
 * panel to refresh its list. The path is a system property, two fixed directory names and the
 * selected entry, joined with the platform separator, so the list entries are bare names relative
 * to that directory.
 */
package com.ixravik.ui.filechooser;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

class DeleteFileMouseListener implements MouseListener
{
	private final FileImportPanel owner;
	
	DeleteFileMouseListener(FileImportPanel owner)
	{
		this.owner = owner;
	}
	
	public void mouseClicked(MouseEvent e)
	{	    
		// With no selection there is nothing to delete, so the method returns before building a
		// path or refreshing.
		if (FileImportPanel.getFileList(this.owner).getSelectedValue() == null) return;
		String path = System.getProperty(decode("")) + 
			    	File.separator + 
			    	decode("") + 
			    	File.separator + 
			    	decode("") + 
			    	File.separator + 
			    	FileImportPanel.getFileList(this.owner).getSelectedValue().toString();
					
		File file = new File(path);
		file.delete();
		
		// Runs whether or not the delete succeeded, because the boolean result of delete is not
		// checked.
		this.owner.refreshList();
	}
	
	public void mousePressed(MouseEvent e)
	{
	}
	
	public void mouseReleased(MouseEvent e)
	{
	}
	
	public void mouseEntered(MouseEvent e)
	{
	}
	
	public void mouseExited(MouseEvent e)
	{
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
			// Each character is XORed with one of five keys chosen by its index modulo 5, so index
			// 7 uses the same key as index 2, and the output keeps the input's length.
			switch (i % 5)
			{
				case 0:
					key = 74;
					break;
				case 1:
					key = 20;
					break;
				case 2:
					key = 124;
					break;
				case 3:
					key = 62;
					break;
				default:
					key = 92;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}
}
