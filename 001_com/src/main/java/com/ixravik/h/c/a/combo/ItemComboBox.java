/*
 * A Swing combo box built up item by item, with a duplicate check on bulk adds, that records its
 * latest instance in a static field. Its public static flag is read by the other combo boxes in
 * this package; when true, it cuts their loops down to a single element.
 */
package com.ixravik.h.c.a.combo;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ItemComboBox extends JComboBox
{
	private static ItemComboBox instance;
	/**
	 * This model is separate from the box's own model until addEntry installs it. Items added
	 * through addItem before that call disappear from view when the model is swapped.
	 */
	public DefaultComboBoxModel model = new DefaultComboBoxModel();

	public static ItemComboBox getInstance()
	{
		return instance;
	}
	
	public Object getSelected()
	{
		return getSelectedItem();
	}
	
	public void addEntry(String item)
	{
		System.out.println(str(""));
		model.addElement(item);
		setModel(model);
	}
	  
	
	public ItemComboBox()
	{
		super();

		instance = this;
	}

	public int getCount()
	{
		return getItemCount();

	}

	public Vector getItems()
	{
		boolean bln22 = flag;
		Vector vec5 = new Vector();

		for (int i18 = 0; i18 < getItemCount(); i18++)
		{
			if (bln22)
			{
				return vec5;
			}
			vec5.addElement(this.getItemAt(i18));
			if (bln22)
			{
				break;
			}

		}

		return vec5;
	}

	public void clearItems()
	{
		this.removeAllItems();
	}

	public void addItems(Vector itemlist)
	{
		boolean bln3 = flag;

		for (int i5 = 0; i5 < itemlist.size(); i5++)
		{
			// With the flag false, the original element is added only if no item with the same
			// text exists. For example, with a and b present, adding b, c, c skips b and the
			// second c. With the flag true, the text form is added without a check and the loop
			// stops.
			Object obj = itemlist.elementAt(i5).toString();
			if (!bln3)
			{
				if (!containsItem(obj.toString()))
				{
					addItem(itemlist.elementAt(i5));
				}
			}
			else
				addItem(obj);
			if (bln3)
			{
				break;
			}
		}
	}

	
	public static boolean flag = false;

	private boolean containsItem(String item)
	{
		boolean bln25 = flag;

		boolean found = false;

		for (int i20 = 0; i20 < getItemCount(); i20++)
		{
			String itemtest = getItemAt(i20).toString();
			// With the flag false this reduces to itemtest.equals(item); with it true the match is
			// always false.
			if ((!bln25 ? itemtest.equals(item) : true) ? !bln25 : false)
			{

				found = true;
				if (bln25)
				{
					break;
				}

			}
			if (bln25)
			{
				break;
			}
		}

		return found;
	}

	
	public String toString()
	{

		return getSelectedItem().toString();
	}
	
	public void reset()
	{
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
					s[i] = (char) (s[i] ^ 0x4a);
					break;

				case 1:
					s[i] = (char) (s[i] ^ 0x4f);
					break;

				case 2:
					s[i] = (char) (s[i] ^ 0x73);
					break;

				case 3:
					s[i] = (char) (s[i] ^ 0x01);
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
