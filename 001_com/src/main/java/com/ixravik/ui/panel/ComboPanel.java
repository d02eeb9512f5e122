/*
 * Builds one horizontal row: a caption, a left combo of available items, an add button, a right
 * combo of chosen items and a remove button. The constructor creates the parts and registers
 * itself as the static instance. buildPanel lays the row out and wires AddItemListener and
 * RemoveItemListener, which read leftModel, rightModel and active directly. getRightItems returns
 * a snapshot of the chosen items.
 */
package com.ixravik.ui.panel;

import com.ixravik.desktop.data.search.shared.SharedData;
import com.ixravik.runtime.flow.state.flags.ControlFlags;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ComboPanel extends JPanel
{
	private JButton addButton;

	private JButton removeButton;

	private JComboBox leftCombo;

	private JComboBox rightCombo;

	private JLabel label;

	public DefaultComboBoxModel leftModel;

	private DefaultComboBoxModel rightModel;

	/**
	 * Holds the most recently constructed panel; it is null until the first constructor runs.
	 */
	private static ComboPanel instance = null;
	
	/**
	 * Starts true; AddItemListener clears it while scanning for a duplicate and then sets it back.
	 */
	public boolean active;

	/**
	 * Raised once per buildPanel call while ControlFlags.counter is nonzero.
	 */
	public static int flag;

	public ComboPanel(boolean load)
	{

		super();
    	
		addButton = new JButton(rStr(""));
		
		removeButton = new JButton(rStr(""));
		
		leftCombo = new JComboBox();
		
		rightCombo = new JComboBox();
		
		label = new JLabel(rStr(""));
		
		leftModel = new DefaultComboBoxModel();
		
		rightModel = new DefaultComboBoxModel();
		
    	
    	// Registered before any loading, so even a panel built with load false becomes the
    	// instance.
    	instance = this;
    	
    	active = true;
    	
    	
    	if ( load )
    		loadItems();
    	else
    		return;
	}
	
    /**
     * Appends every element of SharedData's shared items vector to the left model; calling it
     * twice lists each item twice.
     */
    public void loadItems() 
    {
       Vector items = SharedData.getInstance().items;
       
       for ( int i=0; i<items.size();i++ )
       {
     	  leftModel.addElement( items.elementAt( i ) );
       }
    	
    }

	/**
	 * Builds the combo panel that will be presented to the user
	 * 
	 * @return The combo panel
	 */
	public JPanel buildPanel()
	{

		// Configures and returns this panel itself. Each call adds another box and another pair of
		// listeners, so it should run once.
		final JPanel p = this;

		// A one-by-one grid makes the single box fill the whole panel.
		p.setLayout(new GridLayout(1, 1));

		// Set up combo panel borders
		p.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));

		// Set up components of the combo panel.
		label.setPreferredSize(new Dimension(132, 20));
		addButton.setPreferredSize(new Dimension(100, 20));
		removeButton.setPreferredSize(new Dimension(100, 20));

		removeButton.addActionListener(new RemoveItemListener(this));
		addButton.addActionListener(new AddItemListener(this));

		// Models are attached here, so items loaded in the constructor appear once the panel is
		// built.
		leftCombo.setModel(leftModel);
		rightCombo.setModel(rightModel);

		/* Add the components */
		final Box[] boxes = { Box.createHorizontalBox() };

		boxes[0].add(label);
		boxes[0].add(leftCombo);
		boxes[0].add(addButton);
		boxes[0].add(rightCombo);
		boxes[0].add(removeButton);
		p.add(boxes[0]);

		if (ControlFlags.counter != 0)
			flag++;

		return p;
	}
	
	public static ComboPanel getInstance()
    {
  	   return instance;
    }
	
	
	
	/**
	 * Appends without checking for duplicates, unlike AddItemListener's path into the right model.
	 */
	public void addItems(Vector items) {

	 	   for ( int i=0; i<items.size();i++ )
	     	         leftModel.addElement( items.elementAt( i ) );
      
	}


	public void addRightItem(Object item)
	{

		rightModel.addElement(item);
	}


	/**
	 * Copies into a new Vector, so callers can change the result without touching the combo.
	 */
	public Vector getRightItems()
	{

		final Vector items = new Vector();
		for (int i = 0, max = rightModel.getSize(); i < max; i++)
		{
			items.addElement(rightModel.getElementAt(i));
		}
		return items;
	}

	/**
	 * Package-level access for AddItemListener and RemoveItemListener.
	 */
	static DefaultComboBoxModel getRightModel(ComboPanel panel)
	{
		return panel.rightModel;
	}
	
	/**
	 * XORs each char with one of five fixed keys picked by index mod 5; XOR makes a second pass
	 * restore the input.
	 */
	private static String rStr(final String str)
	  {
	    char[] buf = str.toCharArray();
	    final int len = buf.length;
	    int i = 0;
	    while (i < len)
	    {
	      buf[i] = (char) (buf[i] ^ (i % 5 == 0 ? 98 : (i % 5 == 1 ? 22
	        : (i % 5 == 2 ? 121 : (i % 5 == 3 ? 20 : 126)))));
	      i++;
	    }
	    return new String(buf);
	  }
}
