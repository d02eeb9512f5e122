/*
 * Shows file report rows in a table that can be exported, and keeps them up to date. One of the
 * refresh methods must run first, because it fills tableData from the FileReport model and then
 * creates the table, which later calls read and write. Row updates find rows by comparing the
 * first column without regard to case, then rebuild them from the model. Export hands every table
 * row to a ReportJob and opens the generated file in a FileViewer.
 */
package com.ixravik.ui.panel2;

import com.ixravik.message.TypedValue;
import com.ixravik.disk.report.FileReport;
import com.ixravik.data.database.Database;
import com.ixravik.report.ReportJob;
import com.ixravik.table3.ClassCellRenderer;
import com.ixravik.table3.DataTable;
import com.ixravik.ui.text.Messages;
import com.ixravik.ui.dialog.FileViewer;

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

public class TablePanel extends BorderedPanel

{

	String userHome = System.getProperty(decrypt(""));

	String separator = File.separator;

	/**
	 * Evaluated once, at construction, from userHome. It always ends with the platform separator.
	 */
	String basePath = new StringBuffer().append(userHome).append(separator).append(decrypt("")).append(separator).toString();

  Messages messages = new Messages();

	Database dataSource = Database.getInstance();

	/**
	 * Eight localized headings looked up when the panel is built. getColumnNames repeats the same
	 * lookups into a Vector for export.
	 */
	public String[] columnNames = {
			messages.lookup(decrypt("")),
			messages.lookup(decrypt("")),
			messages.lookup(decrypt("")),
			messages.lookup(decrypt("")),
			messages.lookup(decrypt("")),
			messages.lookup(decrypt("")),
			messages.lookup(decrypt("")),
			messages.lookup(decrypt(""))



	};

	Icon logoIcon = new ImageIcon(new StringBuffer().append(System.getProperty(decrypt(""))).append(File.separator).append(decrypt("")).append(File.separator).append(decrypt("")).toString());

	Icon bannerIcon = new ImageIcon(new StringBuffer().append(System.getProperty(decrypt(""))).append(File.separator).append(decrypt("")).append(File.separator).append(decrypt("")).toString());

	/**
	 * Stays null until a refresh method runs. createTablePane checks it to decide whether the
	 * table gets data and the database.
	 */
	Object[][] tableData = null;

	FileReport dataModel = null;

	public DataTable table = null;

	JComboBox comboBox = null;

	JTextField textField = null;

	JDialog dialog = null;

	String path, filter = null, title, status = null;

	boolean modified = false;

	JToolBar toolBar = null;

	public TablePanel() {
		dataModel = new FileReport();
		if (guard != 0) {
			TypedValue.count++;
		}
	}

	/**
	 * Loads rows into the model, converts the collected metrics to a two-dimensional array, then
	 * lays out the table pane and the button panel.
	 */
	public void refresh() {

		dataModel.loadRows();
		tableData = dataModel.toTable(dataModel.collectMetrics());
		setLayout(new java.awt.BorderLayout());
		add(createTablePane(), decrypt(""));

		add(createButtonPanel(), decrypt(""));
	}

	/**
	 * Same as refresh, except the model's entries come from the caller rather than from loadRows.
	 */
	public void refreshFrom(Vector criteria) {
		dataModel.setEntries(criteria);

		tableData = dataModel.toTable(dataModel.collectMetrics());
		setLayout(new java.awt.BorderLayout());
		add(createTablePane(), decrypt(""));
		add(createButtonPanel(), decrypt(""));
	}

	public void refreshWithColumns(Vector columns) {
		dataModel.setEntries(columns);

		// The same vector serves both as the model's entries and as the selection of metrics to
		// collect.
		tableData = dataModel.toTable(dataModel.collectMetricsFor(columns));
		setLayout(new java.awt.BorderLayout());
		add(createTablePane(), decrypt(""));
		add(createButtonPanel(), decrypt(""));

	}

	public JPanel createHeaderPanel() {
		JPanel banner = new JPanel(new BorderLayout());
		banner.add(createLogoPanel(), decrypt(""));
		return banner;
	}

	public JPanel createButtonPanel() {
		JPanel panel = new JPanel();
		FlowLayout flowLayout = new FlowLayout();

		flowLayout.setAlignment(FlowLayout.RIGHT);

		panel.setLayout(flowLayout);

		JButton exportButton = new JButton(decrypt(""));
		// The listener receives this panel, so its action can reach this panel's methods.
		exportButton.addActionListener(new ButtonListener(this));

		panel.add(exportButton);
		panel.setBackground(Color.white);
		panel.repaint();
		panel.validate();
		panel.revalidate();

		return panel;
	}

	public JPanel createLogoPanel() {
		JPanel panel = new JPanel();

		FlowLayout flowLayout = new FlowLayout();

		flowLayout.setAlignment(FlowLayout.LEFT);

		panel.setLayout(flowLayout);
		// The image path is built again on each call from a system property and two fixed names.
		javax.swing.ImageIcon headerIcon = new javax.swing.ImageIcon(new StringBuffer().append(System.getProperty(decrypt(""))).append(File.separator).append(decrypt("")).append(File.separator).append(decrypt("")).toString());
		JLabel headerLabel = new JLabel(headerIcon);
		headerLabel.setBackground(Color.white);
		panel.add(headerLabel);
		panel.setBackground(Color.white);
		panel.repaint();
		panel.validate();
		panel.revalidate();
		if (TypedValue.count != 0) {
			guard++;
		}
		return panel;

	}

	/**
	 * Each criterion is compared with column 0 of every row. For example, criteria ["a.txt"]
	 * against rows "A.TXT" and "b" rebuilds only row 0.
	 */
	public void updateMatchingRows(Vector criteria) {
		for (int n = 0; n < criteria.size(); n++) {
			String name = criteria.elementAt(n).toString();
			for (int f = 0; f < table.getRowCount(); f++) {
				String value = table.getModel().getValueAt(f, 0).toString();
				boolean match = value.equalsIgnoreCase(name);
				if (match) {
					fillRow(name, f);
				}
			}

		}
	}

  /**
   * Null or empty names only print a message. Otherwise every row whose first cell matches is
   * rebuilt, and if none matches, a new record is built and passed to table.setData.
   */
  public void addOrUpdateRow(String name) {
   
	boolean match = false;
	if (name == null) {
	  System.out.println(decrypt(""));
	  return;
	}  
	if (!name.equals("")) {
	  for (int n = 0; n < table.getRowCount(); n++) {
		String value = table.getModel().getValueAt(n, 0).toString();

		if (value.equalsIgnoreCase(name)) {
		  fillRow(name, n);	 
		  System.out.println(decrypt(""));
		  match = true;
		}

	  }
	  if (match == false) {
		Vector row = dataModel.buildRecordFor(name);
		table.setData(row);	  
		System.out.println(decrypt(""));	 
	  }
	}
	else {
	  System.out.println(decrypt(""));	 
	}
  }

	/**
	 * The record from buildRecordFor must have at least as many elements as the table has columns,
	 * or elementAt throws. A data-changed event is fired after each cell is written.
	 */
	private void fillRow(String name, int rowNo) {

		Vector row = dataModel.buildRecordFor(name);
		for (int f = 0; f < table.getColumnCount(); f++) {
			table.getModel().setValueAt(row.elementAt(f), rowNo, f);
			table.model.fireTableDataChanged();

		}
	}

	/**
	 * Requires that a refresh method has already created the table.
	 */
	public void reloadData() {

		dataModel.loadRows();
		tableData = dataModel.toTable(dataModel.collectMetrics());
		table.setData(tableData);
	}

	/**
	 * Builds a new DataTable on each call. Names and data must be set before initialize, and the
	 * database is attached only when data exists.
	 */
	public JScrollPane createTablePane() {
		if (tableData == null) {

			table = new DataTable();
			table.columnNames = columnNames;
			table.tableData = null;

		}
		else {
			table = new DataTable();
			table.columnNames = columnNames;
			table.tableData = tableData;
			table.database = dataSource;

		}
		table.initialize();

		JScrollPane scroller = new JScrollPane(table);
		scroller.repaint();
		scroller.validate();
		scroller.revalidate();
		scroller.setBorder(getTitledBorder(""));

		// The renderer class is loaded once and cached in the static rendererClass. Later panels
		// reuse it.
		table.setDefaultRenderer(
			(rendererClass == null) ? (rendererClass = loadClass(decrypt(""))) : rendererClass,
			new ClassCellRenderer());

		return scroller;

	}

	public Vector getFirstColumnValues() {
		Vector columnValues = new Vector();
		for (int n = 0; n < table.getRowCount(); n++) {
			Object value = table.getValueAt(n, 0);
			columnValues.addElement(value);
		}
		return columnValues;
	}

	public Vector getColumnNames() {
		Vector columnNames = new Vector();
		columnNames.addElement(messages.lookup(decrypt("")));
		columnNames.addElement(messages.lookup(decrypt("")));
		columnNames.addElement(messages.lookup(decrypt("")));
		columnNames.addElement(messages.lookup(decrypt("")));
		columnNames.addElement(messages.lookup(decrypt("")));
		columnNames.addElement(messages.lookup(decrypt("")));
		columnNames.addElement(messages.lookup(decrypt("")));
		columnNames.addElement(messages.lookup(decrypt("")));
		return columnNames;
	}

	/**
	 * Each row is copied cell by cell through the table view.
	 */
	public Vector getAllRows() {
		Vector values = new Vector();
		Vector singleRow = new Vector();
		for (int r = 0; r < table.getRowCount(); r++) {
			for (int c = 0; c < table.getColumnCount(); c++) {
				Object value = table.getValueAt(r, c);
				singleRow.addElement(value);

			}
			values.addElement(singleRow);
			// A fresh vector for each row keeps the rows from sharing one list.
			singleRow = new Vector();
		}
		return values;
	}

	public static void main2(String[] args) {

		TablePanel tablePanel = new TablePanel();
		tablePanel.refresh();
		tablePanel.showInFrame(tablePanel);

	}

	/**
	 * Opens a visible 500 by 500 frame holding the given panel, and returns it.
	 */
	public JFrame showInFrame(JPanel p) {

		JFrame resultsFrame = new JFrame();
		resultsFrame.getContentPane().add(p);

		resultsFrame.setSize(500, 500);
		resultsFrame.setTitle(decrypt(""));
		resultsFrame.setVisible(true);
		return resultsFrame;
	}

	void saveRows() {
		Vector allRows = getAllRows();
		exportRows(allRows);

	}


	/**
	 * An empty vector only shows an information dialog. Otherwise the job is given fixed names, a
	 * format, the column headings and the database, the report is generated, and the file at a
	 * path built from a system property is opened.
	 */
	public void exportRows(Vector rows) {
		if (rows.size() != 0) {
			ReportJob job = new ReportJob();

			job.templateName = messages.lookup(decrypt(""));
			job.outputName = decrypt("");
			job.format = messages.lookup(decrypt(""));
			job.outputPath = decrypt("");
			job.arguments = getColumnNames();
			job.settings = dataSource;
			job.generate(rows);
			String path = new StringBuffer().append(System.getProperty(decrypt(""))).append(File.separator).append(decrypt("")).append(File.separator).append(decrypt("")).toString();

			openFile(path);
		}
		else {
			JOptionPane.showMessageDialog(
				null,
				messages.lookup(decrypt("")),
				decrypt(""),
				JOptionPane.INFORMATION_MESSAGE);
		}
	}

	public void openFile(String path) {

		// Backslashes become forward slashes, so Windows paths suit the prefixed form passed to
		// the viewer.
		path = path.replace('\\', '/');

		FileViewer help = new FileViewer(new StringBuffer().append(decrypt("")).append(path).toString());
	}

	static Class rendererClass;

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers
	 * such as createTablePane need no catch clause.
	 */
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * XORs each character with a key that cycles with index mod 5, so index 6 (6 % 5 = 1) uses
	 * 103. The output has the same length as the input, and applying the method twice restores the
	 * input.
	 */
	private static String decrypt(String s) {
		final char[] buf = s.toCharArray();
		final int l = buf.length;
		int i = 0;
		while (i < l) {
			buf[i] ^= (i % 5) == 0 ? 28 : (i % 5) == 1
				? 103 : (i % 5) == 2 ? 55 : (i % 5) == 3 ? 34 : 104;
			i++;
		}
		return new String(buf);
	}

}
