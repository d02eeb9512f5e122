/*
 * A Swing combo box of the file names in a directory whose path starts at a system property, or of
 * the AppState model defaults when it is built with headers. The no-arg constructor fills the box
 * and makes it the static instance. getInstance returns that instance, or creates it on first use
 * while ItemComboBox.flag is false. Every fill loop stops after one element when that flag is
 * true.
 */
package com.ixravik.h.c.a.combo;

import com.ixravik.app.ui.registry.AppState;

import java.io.File;
import java.util.Vector;

import javax.swing.JComboBox;

public class ListingComboBox extends JComboBox
{
	public static ListingComboBox instance;
	
	public ListingComboBox()
	{
		super();		
		 
		loadFiles();
		
		instance = this;
	}
	
	public static ListingComboBox getInstance()
	{
		boolean bln11 = ItemComboBox.flag;
		ListingComboBox cmb = instance;
		
		if(!bln11)
		{
			if(cmb == null)
			{
				cmb = new ListingComboBox();
				
			}
			cmb = instance;
		}
		return cmb;
	}
	
	public void loadFiles()
	{
		boolean bln13 = ItemComboBox.flag;
		
		File dir							= null;
		Vector vec14						= new Vector();
		
		try
		{
			dir = new File(System.getProperty(str("")) + File.separator + 
						   str("") + File.separator + 
						   str(""));
								
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// Lists the directory afresh on each pass and adds only the bare file names, not their
		// paths.
		for(int i7 = 0;i7 < dir.listFiles().length;i7++)
		{
			addItem(dir.listFiles()[i7].getName());   
			if(bln13)
			{
				break;
			}
		}		

	}
	
	public String toString()
	{

		boolean bln17 = ItemComboBox.flag;
		
		// An empty selection yields an empty string here instead of a call on null.
		if(!bln17)
		{
			Object o1 = getSelectedItem();
			if(o1== null)
			{
				return "";
			}
			return getSelectedItem().toString();
		}
		else return getSelectedItem().toString();
		
	}

	
	/**
	 * Replaces all current items with the given ones, in their order.
	 */
	public void setItems(Vector items)
	{
		boolean bln19 = ItemComboBox.flag;
		
		removeAllItems();
		for(int i7 = 0;i7 < items.size();i7++)
		{
			 addItem(items.elementAt(i7));
			if(bln19)
			{
				break;
			}
		}
	}
	
	public Vector getItems()
	{
		boolean bln5 = ItemComboBox.flag;
		
		Vector vec3 = new Vector();
		
		for(int i3 = 0;i3 < getItemCount();i3++)
		{
			if(bln5)
			{
				return vec3;
			}
			vec3.addElement(this.getItemAt(i3));
			if(bln5)
			{
				break;
			}
		}

		
		return vec3;
	}

	public ListingComboBox(boolean useHeaders)
	{
		super();
		
		boolean bln28 = ItemComboBox.flag;
		
		// Without headers the empty box becomes instance. With headers and the flag true, the
		// constructor returns after the first element, before that assignment is reached.
		if (useHeaders)
		{
			Vector vec = AppState.getInstance().defaultsForModel();
		
			for(int i24 = 0;i24 < vec.size();i24++)
			{
		 		addItem(vec.elementAt(i24));
				if(bln28)
				{
					return;
				}
				if(bln28)
				{
					break;
				}
			}
			// a box filled from the registry is not kept as the shared instance
			if(!bln28)
			{
				return;
			}
		}
		instance = this;
	}

	// XOR decoding with a repeating five-value key
	private static String str(String str)
	{
		char[] s = str.toCharArray();
		int sl = s.length;
		boolean bln = sl <= 1;

		for (int i = 0; i < sl; i++)
		{

			switch (i % 5)
			{
				case 0:
					s[i] = (char) (s[i] ^ 0x3c);
					break;

				case 1:
					s[i] = (char) (s[i] ^ 0x35);
					break;

				case 2:
					s[i] = (char) (s[i] ^ 0x4d);
					break;

				case 3:
					s[i] = (char) (s[i] ^ 0x62);
					break;

				default:
					s[i] = (char) (s[i] ^ 0x48);
					break;
			}
			bln = false;
		}

		return (new String(s));
	}

}
