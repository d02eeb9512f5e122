/*
 * Takes a connection from the default ConnectionFactory and runs SQL queries on it, copying each
 * result into flat string arrays. The constructor stores the connection in statementConnection and
 * the public connection field, and runQuery builds its statement on statementConnection. Each
 * runQuery call replaces values and columnNames, while rowsRead keeps counting across calls.
 */
package com.ixravik.h.query;

import com.ixravik.app.data.properties.PropertyReader;
import com.ixravik.d.c.query.LabeledValue;

import db.ConnectionFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

public class QueryResult {

	public int 			 rowsRead			= 0;
	public Connection    connection         = null; 
	public String[]		 columnNames		= null;
	public String[]      values			    = null;
	private ResultSet	 resultSet 			= null;
	private String 		 query;
	private Connection	 statementConnection;
	private int			 maxRows;
	private String		 schema;
	public int			 columnIndex = 0;
	/** Set when a report run is cancelled (db.cache.ReportGenerator). */
	public static boolean cancelled;
	

	public QueryResult
	( 
	  String        schema,
	  LabeledValue connectionInfo
	) {
		
		try {
			
			ConnectionFactory.getDefault();
			
			statementConnection = ConnectionFactory.instance.getConnection();
			
			connection = statementConnection;
			
		} catch(Exception e) {
			
			// If getting the connection fails, a dialog is shown and statementConnection stays
			// null.
			JOptionPane.showMessageDialog
			(
				null,
				deCrypt(""),
				deCrypt(""),
				JOptionPane.INFORMATION_MESSAGE
			);
			
			e.printStackTrace();
		}
	}

	public void reset() {
		
	}

	public void runQuery 
	(
		String   _query
	)
	{
		query = _query;
		
		this.values = null;
		
		try
		{
			// The statement must be scrollable because runQuery jumps to the last row to count the
			// rows and then back to the first.
			Statement statement = statementConnection.createStatement(

					ResultSet.TYPE_SCROLL_INSENSITIVE, 
					ResultSet.CONCUR_UPDATABLE 
					);

			resultSet = statement.executeQuery(query);

		} 
		catch(SQLException e)
		{
			e.printStackTrace();
			// A failed query leaves values as a zero-length array, not null, and columnNames keeps
			// its earlier contents.
			values = new String[0]; 
			
			return;
		}
		
		int numRows = 0;

		try
		{
			resultSet.last();

			numRows = resultSet.getRow();
			
			ResultSetMetaData resultMetaData = resultSet.getMetaData();

			int numColumns = resultMetaData.getColumnCount();

			// values is stored row by row: 3 rows and 2 columns give 6 slots, and row 1, column 0
			// sits at index 2.
			values = new String[numRows * numColumns];

			resultSet.first();

			columnNames = new String[numColumns];
			
			for (columnIndex = 0; columnIndex < numColumns; ++columnIndex) {
				
				String colName = resultSet.getMetaData().getColumnName(columnIndex + 1);
				columnNames[columnIndex] = colName;
			}
			
			// Second pass replaces each non-null name with PropertyReader.resolveFilePath's
			// result, and a null name stays null.
			for (columnIndex = 0; columnIndex < numColumns; ++columnIndex) {
				
				String colName = resultSet.getMetaData().getColumnName(columnIndex + 1);
				
				if (colName != null) {
					
					String colName2 = new PropertyReader().resolveFilePath(colName, deCrypt(""));
					
					columnNames[columnIndex] = colName2;
				}
				else columnNames[columnIndex] = colName;
			}

		} 
		catch(SQLException e)
		{
			e.printStackTrace();
		}

		try
		{
			// columnIndex holds the number of columns whose names were read
			int offset = 0;
			
			for (int row = 0; row < numRows; ++row)
			{
				for (int col = 0; col < columnIndex; ++col) {
					
				  values[offset + col] = resultSet.getString(col+1);
				}
				
				offset += columnIndex;
				
				rowsRead++;
				
				resultSet.next();
			}

		} 
		catch(SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	private static String deCrypt(String text) {

		char ac[] = text.toCharArray();
		for(int i = 0; i < ac.length; i++)
			ac[i] = (char)(ac[i] ^ KEYS[i % KEYS.length]);

		return new String(ac);
	}

	private static final int KEYS[] = {
		23, 79, 57, 23, 121
	};

}
