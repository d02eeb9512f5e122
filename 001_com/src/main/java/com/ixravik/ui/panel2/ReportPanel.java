/*
 * Shows report entries from a ListingLoader as a DataTable inside a titled scroll pane, with an
 * export button beneath, and turns the table's rows into a generated report. One of reload,
 * loadData or loadDataWithHeaders must run first, since each fills rows and calls
 * createScrollPane, which creates the table that the row-editing, refresh and export methods read.
 * The button's ButtonActionListener calls exportRows, which copies the table and hands it to
 * exportData to run a ReportJob and open its output through Launcher.
 */
package com.ixravik.ui.panel2;

import com.ixravik.database.DatabaseManager2;
import com.ixravik.file.ListingLoader;
import com.ixravik.report.ReportJob;
import com.ixravik.state.Registry;
import com.ixravik.ui.table3.DataTable;
import com.ixravik.ui.table3.TextAreaCellRenderer;
import com.ixravik.browser.Launcher;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.io.File;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/** 
 * Class: 			ReportPanel.java
 * Description:		Creates the panel that shows the table of reports
 */
public class ReportPanel extends BorderedPanel 
{
	String userHome = System.getProperty(decryptString(""));
	String fileSeparator = File.separator;
	String basePath = 
		userHome 
		+ fileSeparator 
		+ decryptString("") 
		+ fileSeparator;
	
	/**
	 * Must stay declared above columnNames and the other initializers that call strings.echo,
	 * because field initializers run in textual order and a later declaration would still be null
	 * when they run.
	 */
	Registry strings = new Registry();
	/**
	 * The shared instance from getInstance becomes the table's helper in createScrollPane and the
	 * report's data source in exportData.
	 */
	DatabaseManager2 settings = DatabaseManager2.getInstance();
	
	// Each element of column array is for a separate column
	
	public String[] columnNames = 
	{ 
	  strings.echo(decryptString("")),
	  strings.echo(decryptString("")),
	  strings.echo(decryptString("")),
	  strings.echo(decryptString("")),
	  strings.echo(decryptString("")),
	  strings.echo(decryptString("")),
	  strings.echo(decryptString("")),
	  strings.echo(decryptString(""))
	};
	
	Icon headerIcon = new ImageIcon(System.getProperty(decryptString(""))
	 + File.separator + decryptString("") + File.separator + decryptString(""));

	Icon logoIcon = new ImageIcon(System.getProperty(decryptString(""))
	 + File.separator + decryptString("") + File.separator + decryptString(""));

	/**
	 * Stays null until a load method fills it; createScrollPane reads it to decide whether the new
	 * table gets data.
	 */
	Object[][] rows = null;
	
	ListingLoader dataModel = null;
	
	/**
	 * Null until createScrollPane runs, and replaced by a new DataTable on each load call.
	 */
	public DataTable table = null;
	
	JComboBox comboBox = null;

	JTextField textField = null;
    
	JDialog dialog = null;
	
	String label;
	String selection = null;
	String title;
	String filter = null;
	
	boolean loaded = false;
	
    JToolBar toolBar = null;
	
	public ReportPanel()
	{
		super();

	    dataModel = new ListingLoader();	
	}

	/** 
	 *	Loads data on first usage
	 */
	public void reload()
	{
		dataModel.loadAllRows();
		rows = dataModel.toTable(dataModel.collectEntries());
			
    	// Add buttons
		this.setLayout(new BorderLayout());
		this.add(createScrollPane(), decryptString(""));		
		this.add(createButtonPanel(), decryptString(""));
	}
	
	/** 
	 *	Loads new data into existing panel
	 */
	public void loadData(Vector objects)
	{
		dataModel.setItems(objects);
		rows = dataModel.toTable(dataModel.collectEntries());
		
    	// Add buttons
		this.setLayout(new BorderLayout());
		this.add(createScrollPane(), decryptString(""));		
		this.add(createButtonPanel(), decryptString(""));
	}
	
	
	public void loadDataWithHeaders(Vector objects)
	{
		dataModel.setItems(objects);
		// Unlike loadData, the entries are collected from the passed vector itself rather than
		// from the loader's stored items.
		Vector collectedObjects = dataModel.collectEntriesFrom(objects);
		
		rows = dataModel.toTable(collectedObjects);
		
		// Add buttons
		this.setLayout(new BorderLayout());
		this.add(createScrollPane(), decryptString(""));		
		this.add(createButtonPanel(), decryptString(""));
	}
	
	/**
	 * Create the header panel containing the logo
	 */
	public JPanel createHeaderPanel() 
	{
	    JPanel panel = new JPanel(new BorderLayout());
		
		// Add image panel
	    panel.add(createLogoPanel(), decryptString(""));					

	    return panel;
	}

	public JPanel createButtonPanel()
	{
		JPanel panel = new JPanel();		
		FlowLayout layout = new FlowLayout();
		layout.setAlignment(FlowLayout.RIGHT);
		panel.setLayout(layout);
		
	    JButton button = new JButton(decryptString(""));
		
	    button.addActionListener(new ButtonActionListener( this )); 
	    
		panel.add(button);
		
		panel.setBackground(Color.white);
		panel.repaint();
		panel.validate();
		panel.revalidate();
		
		return panel;
	}
		
	public JPanel createLogoPanel()
	{
		JPanel panel = new JPanel();		
		FlowLayout layout = new FlowLayout();
		layout.setAlignment(FlowLayout.LEFT);
		panel.setLayout(layout);
		
		ImageIcon imageIcon = new ImageIcon(System.getProperty(decryptString(""))
		 + File.separator + decryptString("") + File.separator + decryptString(""));

		JLabel image = new JLabel(imageIcon);
		image.setBackground(Color.white);
		
		panel.add(image);
		panel.setBackground(Color.white);
		panel.repaint();
		panel.validate();
		panel.revalidate();
		
		return panel;
	}

	// Refresh every row whose key matches an object in 'other' vector
	public void updateRows(Vector other)
	{
		// Compares each key against every row, so the cost is keys times rows; the match is
		// case-insensitive on the first model column, and every matching row is rebuilt, not just
		// the first.
		for(int j=0; j<other.size(); j++)
		{
			String object = other.elementAt(j).toString();
			
			for(int i=0; i<table.getRowCount(); i++)
			{
				String name = table.getModel().getValueAt(i,0).toString();
				
				// If first column equals key
				if(name.equalsIgnoreCase(object))
				{
					fillRow(object,i);
				}
			}
		}		
	}
	
	public void addRow(String object)
	{
	    if(object == null)
		{
		  System.out.println(decryptString(""));
		  return;
		}
		
		// A null key and an empty key each only print a message. Otherwise every case-insensitive
		// match is refilled in place, and a new row is appended only when none matched; adding abc
		// when a row holds ABC refreshes that row and adds nothing.
		if (!object.equals(""))
		{			
			boolean exists = false;
			
			// Key already exists
			for(int i=0; i<table.getRowCount(); i++)
			{
				String name = table.getModel().getValueAt(i,0).toString();
				
				// If first column equals key
				if(name.equalsIgnoreCase(object))
				{
					fillRow(object,i);
					System.out.println(decryptString(""));
					exists = true;
				}		
			}
			
			if(!exists)
			{
				// Key does not exist!
				Vector row = dataModel.buildRow(object);
				table.addVectorRow(row);			
				System.out.println(decryptString(""));
			}
		}
		else
		{
			System.out.println(decryptString(""));
		}
	}
	
	private void fillRow(String key, int rowIndex)
	{
		// Rebuilds the row from the loader by key and copies it column by column, so buildRow must
		// return at least as many elements as the table has columns; the change event fires once
		// after each column.
		Vector newRow = dataModel.buildRow(key);
		
		// For every column
		for(int i=0; i<table.getColumnCount(); i++)
		{
			table.getModel().setValueAt(newRow.elementAt(i),rowIndex,i);						
			table.model.fireTableDataChanged();
		}	
	}

	public void refresh()
	{
		// Reloads from the loader and pushes the new array into the existing table without
		// rebuilding components, so a load method must have run first.
		dataModel.loadAllRows();
		rows = dataModel.toTable(dataModel.collectEntries());
		table.setData(rows);
	}
	
	/**
	 * Create the scroll panel containing the table
	 */
	public JScrollPane createScrollPane() 
	{
		Class renderedClass = null;
		
		// Without rows the table is still created, with null data and no helper, so later calls
		// still find a table.
		if(rows != null)
		{
    	  table = new DataTable();

    	  table.columnNames = columnNames;
  	      table.rowData = rows;
  	      table.helper = settings;
          table.refreshModel();		

		}
		else
		{
		  table = new DataTable();
		  table.columnNames = columnNames;
	      table.rowData = null;
		
		  table.refreshModel();
		}

      JScrollPane pane = new JScrollPane(table);
	  pane.repaint();
	  pane.validate();
	  pane.revalidate();
      pane.setBorder(createTitledBorder(""));
	
	  // renderedClass is always null here, so the class named by the decrypted string is loaded on
	  // every call and given the text-area renderer.
	  table.setDefaultRenderer(renderedClass == null?(renderedClass=loadClass(decryptString(""))):renderedClass, new TextAreaCellRenderer());
				
      return pane;
	}

	public Vector getFirstColumn()
	{
		Vector objects = new Vector();
		
		// Reads through the table rather than its model, so values come in the on-screen row
		// order.
		for(int i=0; i<table.getRowCount(); i++)
		{
			// get data from first column
			Object object = table.getValueAt(i,0);
			objects.addElement(object);
		}
		
		return objects;
	}
	
	public Vector defaultColumnNames()
	{
		Vector columnNames = new Vector();

		columnNames.addElement(strings.echo(decryptString("")));
		columnNames.addElement(strings.echo(decryptString("")));
		columnNames.addElement(strings.echo(decryptString("")));
		columnNames.addElement(strings.echo(decryptString("")));
		columnNames.addElement(strings.echo(decryptString("")));
		columnNames.addElement(strings.echo(decryptString("")));
		columnNames.addElement(strings.echo(decryptString("")));
		columnNames.addElement(strings.echo(decryptString("")));

		return columnNames;
	}

	public Vector collectRows()
	{
		int r = table.getRowCount();
		int c = table.getColumnCount();

		Vector row = new Vector();
		Vector rows = new Vector();
		
		for(int i=0; i<r; i++)
		{
			for(int j=0; j<c; j++)
			{
				row.addElement(table.getValueAt(i,j));
			}
			
			rows.addElement(row);
			// A fresh vector per row keeps each exported row distinct; reusing one would make
			// every entry the same object.
			row = new Vector();
		}

		return rows;
	}
	
	public static void runStandalone(String[] args)
	{
	   ReportPanel panel = new ReportPanel();
	   panel.reload();
	   // reload must come first, since it adds the scroll pane and button panel that the frame
	   // then shows.
	   panel.showInFrame(panel);
	}
	
	public JFrame showInFrame(JPanel panel)
    {
	   JFrame frame = new JFrame();
	   frame.getContentPane().add(panel);
	   frame.setSize(500,500);
	   frame.setTitle(decryptString(""));
	   frame.setVisible(true);    
	   
	   return frame;
	}

	// Exports all rows currently shown in the table
	void exportRows()
	{
	  Vector rows = collectRows();
	  
	  exportData(rows);
	}
	
	// Generates a report from the passed rows and opens the resulting file
	public void exportData(Vector rows)
	{
	  // An empty table shows an information dialog instead of a report. Otherwise the column names
	  // become the report parameters, and the return after opening the file skips that dialog.
	  if(rows.size() != 0)
	  {
	    ReportJob reporter = new ReportJob();

	    reporter.reportFile = strings.echo(decryptString(""));
	    reporter.outputName = decryptString("");
	    reporter.subReport = strings.echo(decryptString(""));
	    reporter.exportDir = decryptString("");
	    reporter.parameterList = defaultColumnNames();
	    reporter.source = settings;

		// Pass over vector of vectors used to generate table
        reporter.generateReport(rows);

	    openFile(System.getProperty(decryptString("")) 
        +  File.separator + decryptString("") + File.separator + decryptString(""));
		return;
	  }

      JOptionPane.showMessageDialog(null, 
		strings.echo(decryptString("")),
        decryptString(""), JOptionPane.INFORMATION_MESSAGE);
	}

	public void openFile(String filename)
	{	
	    String datafile = filename;
	    // Backslashes become forward slashes before the prefix is added, so a\b\c is passed on as
	    // a/b/c.
	    datafile = datafile.replace('\\','/');
	    new Launcher(decryptString("") + datafile);
	}
	   
	  static Class loadClass(String className) 
	  {
		Class clazz;
		try {
		   clazz = Class.forName(className);
		} catch (ClassNotFoundException e) 
		{
			// Wrapping the exception in NoClassDefFoundError makes a missing class an unchecked
			// failure that callers need not catch.
			throw new NoClassDefFoundError(e.getMessage());
		}
        return clazz;
	  }
		
	  private static String decryptString(String raw) {
	    char[] workingArray=raw.toCharArray();
	    boolean hack=false;
	    if(workingArray.length<=1){
	        hack=true;
	    }
	    for(int i=0;i<workingArray.length;i++){
	        // Each character is XORed with a key picked by its index modulo 5: 124, 27, 19 and 114
	        // for remainders 0 to 3 and 106 for 4, so index 7 uses 19; applying the method twice
	        // restores the input.
	        int iMod=(i%5);
	        
	        int key=106;
	        switch(iMod){
	        case 0 : key=124; break;
	        case 1 : key=27;  break;
	        case 2 : key=19;  break;
	        case 3 : key=114; break;
	        }
	        workingArray[i]=(char) (workingArray[i] ^ key);
	        if(hack) break;
	    }
	    return new String(workingArray);
	  } 	   
}
