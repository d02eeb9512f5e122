/*
 * Shows a preview of the image selected in a list. On mouse press it builds the file path from a
 * system property, two fixed directory names and the selected entry, loads the file as an
 * ImageIcon, scales it to the owning panel's current size and sets it on the panel's status label.
 * It also increments the shared FileImportPanel.flag when TypedValue.count is nonzero, which
 * changes the branches taken in FileIcons and ImageFileFilter.
 */
package com.ixravik.ui.filechooser;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JList;

import com.ixravik.message.TypedValue;

class ImagePreviewMouseListener implements MouseListener
{
	private final FileImportPanel owner;
		
	ImagePreviewMouseListener(FileImportPanel owner)
	{
		this.owner = owner;
	}
	
	public void mouseClicked(MouseEvent e)
	{
	}
	
	public void mousePressed(MouseEvent e)
	{
		System.out.println(decode(""));
		// The event source must be a JList with a selected value, because the cast and the path
		// both depend on it.
		JList listSource = (JList)e.getSource();
		
		String path = System.getProperty(decode("")) + 
    	File.separator + 
    	decode("") + 
    	File.separator + 
    	decode("") + 
    	File.separator + 
    	listSource.getSelectedValue().toString();
    				
		ImageIcon imageIcon = new ImageIcon(path);
		// Both target dimensions are given, so the image is stretched to exactly the panel's size
		// without keeping its aspect ratio; a 400x300 image in a 200x200 panel becomes 200x200.
		imageIcon = new ImageIcon(imageIcon.getImage().getScaledInstance(this.owner.getWidth(), this.owner.getHeight(), java.awt.Image.SCALE_DEFAULT));
		
		FileImportPanel.getStatusLabel(owner).setIcon(imageIcon);
		FileImportPanel.getStatusLabel(owner).setPreferredSize(new Dimension(this.owner.getWidth(), this.owner.getHeight()));
		if (TypedValue.count != 0)
		{
			FileImportPanel.flag++;
		}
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
			switch (i % 5)
			{
				case 0:
					key = 48;
					break;
				case 1:
					key = 119;
					break;
				case 2:
					key = 33;
					break;
				case 3:
					key = 105;
					break;
				default:
					key = 20;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}
}
