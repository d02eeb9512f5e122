/*
 * A Swing combo box whose entries come either from a line-based file under a path rooted at a
 * system property, or, through the boolean constructor, from the AppState settings defaults. The
 * box is kept as one shared instance in a static field. The constructors set that field, and
 * getInstance reads it or creates the box on first use. Every fill loop reads ItemComboBox.flag
 * first and stops after one element while that flag is true. loadEntries can also flip the flag,
 * depending on TypedValue.count.
 */
package com.ixravik.h.c.a.combo;

import com.ixravik.io.lines.LineFileVector;
import com.ixravik.message.TypedValue;
import com.ixravik.app.ui.registry.AppState;

import java.io.File;
import java.util.Vector;

import javax.swing.JComboBox;

public class ConfigComboBox extends JComboBox
{
	public static ConfigComboBox instance;
	
	public ConfigComboBox()
	{
		super();		
		 
		loadEntries();
		
		instance = this;
	}
	
	/**
	 * While the flag is false, a missing instance is created through the no-arg constructor, which
	 * stores itself in instance, so the field is read again afterwards. While the flag is true,
	 * the field is returned as is and can be null.
	 */
	public static ConfigComboBox getInstance()
	{
		boolean bln12 = ItemComboBox.flag;
		ConfigComboBox cmb12 = instance;
		
		if(!bln12)
		{
			if(cmb12 == null)
			{
				cmb12 = new ConfigComboBox();
				
			}
			cmb12 = instance;
		}
		return cmb12;
	}
	
	public void loadEntries()
	{
		boolean bln18 = ItemComboBox.flag;
		
		Vector lvFileNames				= null;
		
		String lvConfigDir				= System.getProperty(str("")) + File.separator + 
										  str("") + File.separator + 
										  str("") + File.separator +
										  str("");
		
		lvFileNames						= new LineFileVector(lvConfigDir);
		
		for(int i14 = 0;i14 < lvFileNames.size();i14++)
		{
				addItem(lvFileNames.elementAt(i14));
			if(bln18)
			{
				break;
			}
		}
		// Once TypedValue.count is nonzero, the shared flag is set to the opposite of the value
		// read at the start. A call that began with the flag false therefore turns it on for every
		// combo box.
		int j2 = TypedValue.count;
		if(j2 != 0)
		{
			ItemComboBox.flag = !bln18;
			
		}

	}
	
	public String toString()
	{

		boolean bln17 = ItemComboBox.flag;
		
		// Returns an empty string when nothing is selected, instead of calling toString on null.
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

	public ConfigComboBox(boolean useHeaders)
	{
		super();
		
		boolean bln19 = ItemComboBox.flag;
		if(!bln19)
		{
			 
			// This block only runs while the flag is false, so the checks inside the loop never
			// fire. The box is stored as instance even when useHeaders is false, in which case it
			// stays empty.
			if (useHeaders)
			{
			  	Vector vec = AppState.getInstance().defaultsForSettings();
			
			  	for(int k10 = 0;!bln19 ? k10 < vec.size(): true;k10++)
				{
			 		addItem(vec.elementAt(k10));
					if(bln19)
					{
						return;
					}
					if(bln19)
					{
						break;
					}
				}
			}
			instance = this;

		}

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
						s[i] = (char) (s[i] ^ 0x16);
						break;
	
					case 1:
						s[i] = (char) (s[i] ^ 0x5c);
						break;
	
					case 2:
						s[i] = (char) (s[i] ^ 0x04);
						break;
	
					case 3:
						s[i] = (char) (s[i] ^ 0x4d);
						break;
	
					default:
						s[i] = (char) (s[i] ^ 0x7c);
						break;
				}
				bln = false;
			}
	
			return (new String(s));
		}

}
