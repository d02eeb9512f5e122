/*
 * A Swing combo box listing the lines read from a file at a path built from a system property, or
 * the AppState entry defaults when it is built with headers. The no-arg constructor fills the box
 * and registers it as the static instance, which getInstance returns or creates on first use. Fill
 * loops stop after one element while ItemComboBox.flag is true.
 */
package com.ixravik.h.c.a.combo;

import com.ixravik.io.lines.LineFileVector;
import com.ixravik.message.TypedValue;
import com.ixravik.app.ui.registry.AppState;

import java.io.File;
import java.util.Vector;

import javax.swing.JComboBox;

public class DirComboBox extends JComboBox
{
	public static DirComboBox instance;
	
	public DirComboBox()
	{
		super();		
		 
		loadEntries();
		
		instance = this;
	}
	
	public static DirComboBox getInstance()
	{
		boolean bln11 = ItemComboBox.flag;
		DirComboBox cmb = instance;
		
		if(!bln11)
		{
			if(cmb == null)
			{
				cmb = new DirComboBox();
				
			}
			cmb = instance;
		}
		return cmb;
	}
	
	public void loadEntries()
	{
		boolean bln13 = ItemComboBox.flag;
		
		Vector lvFileNames				= null;
		String lvConfigDir				= System.getProperty(str("")) + File.separator + 
										  str("") + File.separator + 
										  str("") + File.separator +
										  str("");
		
		lvFileNames						= new LineFileVector(lvConfigDir);
		
		for(int i14 = 0;i14 < lvFileNames.size();i14++)
		{
				addItem(lvFileNames.elementAt(i14));
			if(bln13)
			{
				int i15;
				// In that single-element case TypedValue.count is also raised by one.
				// ConfigComboBox.loadEntries reads that count when deciding whether to toggle the
				// shared flag.
				i15 = TypedValue.count;
				i15+=1;TypedValue.count = i15;
				break;
			}
		}

	}
	
	public String toString()
	{

		// Needs a selected item; with none, toString is called on null and throws
		// NullPointerException.
		return getSelectedItem().toString();
		
	}

	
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

	public DirComboBox(boolean useHeaders)
	{
		super();
		
		boolean bln28 = ItemComboBox.flag;
		 
		// Without headers nothing is added and the empty box becomes instance. With headers and
		// the flag true, the constructor returns right after the first element, so instance is
		// left unchanged.
		if (useHeaders)
		{
		  	Vector vec = AppState.getInstance().defaultsForEntries();
		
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
						s[i] = (char) (s[i] ^ 0x7b);
						break;
	
					case 1:
						s[i] = (char) (s[i] ^ 0x02);
						break;
	
					case 2:
						s[i] = (char) (s[i] ^ 0x48);
						break;
	
					case 3:
						s[i] = (char) (s[i] ^ 0x37);
						break;
	
					default:
						s[i] = (char) (s[i] ^ 0x21);
						break;
				}
				bln = false;
			}
	
			return (new String(s));
		}

}
