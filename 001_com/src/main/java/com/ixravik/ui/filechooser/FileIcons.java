/*
 * Provides shared helpers for the file chooser: getting a lower-case file extension, and loading
 * an icon image as a class-path resource. The class used for resource lookup is found by name once
 * and cached in the static iconClass field, so later loadIcon calls reuse it. Both helpers take
 * their usual path only while FileImportPanel.flag is zero.
 */
package com.ixravik.ui.filechooser;

import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;

public class FileIcons 
{
	public static final String imageDirectory = "";
	public static final String thumbnailDirectory = "";
	public static final String pngExtension = "";
	public static final String cacheDirectory = "";
	public static final String gifExtension = "";
	public static final String iconDirectory = "";

	public static String getFileExtension(File f) 
	{
		String extension = null;
		String filename = f.getName();
		// For "photo.JPG" the last dot is at index 5, so the result is "jpg". A name with no dot
		// (index -1) or a leading dot (index 0) returns null while the flag is zero. A trailing
		// dot skips the substring and also gives null.
		int i = filename.lastIndexOf('.');
		if (FileImportPanel.flag == 0 && i <= 0)
		{
			return extension;
		}
		if (i < filename.length() - 1) 
		{
			extension = filename.substring(i + 1).toLowerCase();
		}
		return extension;
	}
	/** Returns an ImageIcon, or null if the path was invalid. */
	protected static ImageIcon loadIcon(String path)
	{
		Class iconClass = FileIcons.iconClass;
		
		// The lookup class is loaded on first use and kept in the static field for every later
		// call.
		if (FileImportPanel.flag == 0)
		{
			if (iconClass == null) 
			{
				iconClass = loadClass(decode(""));
				FileIcons.iconClass = iconClass;
			}
		}
		
		URL url = iconClass.getResource(path);
		
		if (FileImportPanel.flag == 0)
		{
			if (url != null)
			{
				return new ImageIcon(url);
			}
			else
			{
				System.err.println(decode("") + path);
			}
		}

		return null;
	}
	
	static Class iconClass;
	static Class loadClass(String className) 
	{
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class becomes an unchecked NoClassDefFoundError with the same message, so
			// callers need no checked-exception handling.
			throw new NoClassDefFoundError(e.getMessage());
		}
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
					key = 3;
					break;
				case 1:
					key = 63;
					break;
				case 2:
					key = 16;
					break;
				case 3:
					key = 13;
					break;
				default:
					key = 97;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}
}
