/*
 * A Swing combo box of the file names found in one directory whose path starts at a system
 * property. loadFiles adds the names straight to the box at construction. getFiles only lists
 * them, and refreshModel clears the backing model and refills it from getFiles. The boolean
 * constructor fills the box from the RegistryHub title list instead, and the static instance
 * follows the same lazy getInstance pattern as the other combo boxes.
 */
package com.ixravik.h.c.a.combo;

import com.ixravik.registry.RegistryHub;

import java.io.File;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class FileComboBox extends JComboBox
{
	public static FileComboBox instance;
	/**
	 * This is the box's own model, cast. A plain JComboBox starts with a DefaultComboBoxModel, and
	 * field initializers run after super(), so the cast reads the model created there.
	 */
	public DefaultComboBoxModel model = (DefaultComboBoxModel) getModel();

	public static FileComboBox getInstance()
	{
		boolean bln12 = ItemComboBox.flag;
		FileComboBox cmb12 = instance;

		if (!bln12)
		{
			if (cmb12 == null)
			{
				cmb12 = new FileComboBox();

			}
			cmb12 = instance;
		}
		return cmb12;
	}

	public FileComboBox()
	{
		super();

		loadFiles();

		instance = this;
	}

	public void loadFiles()
	{

		File dir = null;
		Vector vec14 = new Vector();

		try
		{
			dir = new File(System.getProperty(str("")) + File.separator + str("") + File.separator
					+ str(""));
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// listFiles is called again on each pass, so the directory is re-read every iteration and
		// the names follow the order it returns.
		for (int i7 = 0; i7 < dir.listFiles().length; i7++)
		{
			addItem(dir.listFiles()[i7].getName());
			if (ItemComboBox.flag)
			{
				break;
			}
		}
	}

	public Vector getFiles()
	{
		boolean bln20 = ItemComboBox.flag;

		File dir = null;
		Vector vec13 = new Vector();

		try
		{
			dir = new File(System.getProperty(str("")) + File.separator + str("") + File.separator
					+ str(""));
		} catch (Exception e5)
		{
			e5.printStackTrace();
		}
		for (int i10 = 0; i10 < dir.listFiles().length; i10++)
		{
			if (bln20)
			{
				return vec13;
			}
			vec13.addElement(dir.listFiles()[i10].getName());
			if (bln20)
			{
				break;
			}
		}

		return vec13;

	}

	
	public void refreshModel()
	{

		Vector vec = getFiles();

		model.removeAllElements();

		for (int i = 0; i < vec.size(); i++)
		{
			// Each name is printed to standard output before it is added.
			System.out.println(vec.elementAt(i));
			model.addElement(vec.elementAt(i));
			if (ItemComboBox.flag)
			{
				break;
			}
		}
	}
	

	public String toString()
	{

		return getSelectedItem().toString();

	}

	public void setItems(Vector items)
	{
		boolean bln = ItemComboBox.flag;

		removeAllItems();
		// Copies exactly getMaximumRowCount() elements, 8 unless changed. items must therefore
		// hold at least that many, or elementAt throws; any items past that count are ignored.
		for (int i8 = 0; i8 < getMaximumRowCount(); i8++)
		{
			addItem(items.elementAt(i8));
			if (bln)
			{
				break;
			}
		}
	}

	public Vector getItems()
	{
		boolean bln6 = ItemComboBox.flag;

		Vector vec4 = new Vector();

		// Reads getMaximumRowCount() slots whatever the item count. With 3 items and the default
		// of 8, the result is the 3 items followed by 5 nulls, because the default model returns
		// null for an index out of range.
		for (int i4 = 0; i4 < getMaximumRowCount(); i4++)
		{
			if (bln6)
			{
				return vec4;
			}
			vec4.addElement(this.getItemAt(i4));
			if (bln6)
			{
				break;
			}
		}

		return vec4;
	}

	public FileComboBox(boolean useHeaders)
	{
		super();
		boolean bln25 = ItemComboBox.flag;

		if (useHeaders)
		{
			Vector vec = RegistryHub.getInstance().createTitleList();

			for (int i22 = 0; i22 < vec.size(); i22++)
			{
				addItem(vec.elementAt(i22));
				if (bln25)
				{
					return;
				}
				if (bln25)
				{
					break;
				}
			}
			// a box filled from the registry is not kept as the shared instance
			if (!bln25)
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
					s[i] = (char) (s[i] ^ 0x79);
					break;

				case 1:
					s[i] = (char) (s[i] ^ 0x4f);
					break;

				case 2:
					s[i] = (char) (s[i] ^ 0x1c);
					break;

				case 3:
					s[i] = (char) (s[i] ^ 0x55);
					break;

				default:
					s[i] = (char) (s[i] ^ 0x0c);
					break;
			}
			bln = false;
		}

		return (new String(s));
	}

}
