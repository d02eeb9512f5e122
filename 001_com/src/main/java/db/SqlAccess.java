/*
 * Builds and runs SQL text over a single JDBC connection that the constructor obtains from
 * ConnectionFactory. It inserts rows from Properties or Vectors, reads tables back as Vectors, and
 * runs ad hoc queries. The SQL fragments come from decode, and the values pass through escape.
 * Every loop stops early once ConnectionProvider.initializing becomes true. The shared values
 * field is reset at the start of each insert call.
 */
package db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

public class SqlAccess {

	private String name, query;
	public Connection connection;
	private ResultSet resultSet;
	private String values = "";
	
	public SqlAccess() {
		// The factory must be initialized before provider is read, or getConnection cannot be
		// reached.
		ConnectionFactory.initialize();
		
		connection = ConnectionFactory.provider.getConnection();
	}
	
	public int insertProperties(String tableName, Properties properties) {
		int lines = 0;		
		values = "";
		String columns = "";
		Object key, value;
		int i = 0;
		
		try{
			properties.elements();
			Iterator iterator = properties.keySet().iterator();
			
			// The separator goes after every item except the last one. With three keys it is added
			// at i=0 and i=1, but not at i=2.
			for(i = 0; iterator.hasNext() && (!ConnectionProvider.initializing); i++) {

				key = iterator.next();
				columns += key;
				
				value = properties.get(key);
				values = values + "" + escape(value.toString()) + "";
				
				if(i != properties.size()-1) {
					columns += decode("");
					values += decode("");
				}
			}
			
			Statement statement = connection.createStatement();
			// Returns the update count, or 0 when an SQLException or NullPointerException (for
			// example a null value) is caught.
			lines = statement.executeUpdate(decode("") + tableName + decode("") + columns + decode("") + values + decode(""));
			
		}
		catch(java.sql.SQLException e) {
			e.printStackTrace();
		}
		catch(java.lang.NullPointerException e) {
			e.printStackTrace();
		}
		
		return lines;
	}
	
	public Vector select(String tableName) {
		Vector data = new Vector();
		Properties properties = new Properties();
		Vector columnNames = getColumnNames(tableName);
		Vector rows = queryRows(decode("") + tableName);
		
		for(int i = 0; (i < rows.size()) && (!ConnectionProvider.initializing); i++) {
			
			Vector rowData = (Vector)rows.elementAt(i);
			
			// Row values are matched to column names by position, so both lists must come from the
			// same column order.
			for(int j = 0; (j < columnNames.size()) && (!ConnectionProvider.initializing);j++) {
				properties.put(columnNames.elementAt(j), rowData.elementAt(j));
			}
			data.addElement(properties);
			// Each row gets a new Properties object so that the stored rows never share one map.
			properties = new Properties();
		}
		return data;
	}
	
	public Vector getColumnNames(String tableName) {
		Vector columnName = new Vector();
		
		try {
			Vector colVector = new Vector();
			// A null table name returns an empty Vector without running a query.
			if(tableName != null) {
				Statement statement = connection.createStatement();
				ResultSet resultSet = statement.executeQuery(decode("") + tableName);
			
				ResultSetMetaData metaData = resultSet.getMetaData();				 
				int numColumns = metaData.getColumnCount();
			
				// JDBC column indexes start at 1, which is why the loop runs from 1 to numColumns
				// inclusive.
				for(int i = 1; (i < numColumns+1) && (!ConnectionProvider.initializing); i++)
					columnName.addElement(metaData.getColumnName(i));
			}	
			
		}
		catch(java.sql.SQLException e) {
			e.printStackTrace();
		}
		return columnName;
	}
	
	private Vector queryRows(String query) {
		Vector outerVector = new Vector();
		
		try {
			
			Vector columnNames = new Vector();

			if(query != null) {

				Statement statement = connection.createStatement();
				ResultSet resultSet = statement.executeQuery(query);
				
				ResultSetMetaData metaData = resultSet.getMetaData();
				
				while(resultSet.next()) {
					Vector row = new Vector();
					if(!ConnectionProvider.initializing) {
					
						for(int i = 1; (i <= metaData.getColumnCount()) && (!ConnectionProvider.initializing); i++) {
						
							Object obj = resultSet.getString(i);
						
							String item = resultSet.getString(i);
							
							if(!ConnectionProvider.initializing) {
								
								// SQL NULL columns are stored as a decoded placeholder instead of
								// null.
								if(item == null) {
									row.addElement(decode(""));
									continue;
								}
								
								item = resultSet.getString(i);
							}
						
							if(!item.equals(decode("")))
								row.addElement(obj);
							else row.addElement(decode(""));
						}
						outerVector.addElement(row);
					}
					else break;
				}
			}
		}
		catch(java.sql.SQLException e) {
			e.printStackTrace();
		}
		return outerVector;
	}
	
	public int insertValues(String tableName, Vector data) throws java.sql.SQLException {
		int lines = 0;
		values = "";
		
		try {
			Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			
			for(int i = 0; (i < data.size()) && (!ConnectionProvider.initializing); i++) {
			
				String item = data.elementAt(i).toString();
				values = values + "" + escape(item) + "";
				
				if(i != data.size()-1) values = values + decode("");
			}
			lines = statement.executeUpdate(decode("") + tableName + decode("") + values + decode(""));
			
			// The connection is closed after the insert, so this instance cannot run further
			// statements. The close in the catch block can itself throw the declared SQLException.
			connection.close();
		}
		catch(java.sql.SQLException e) {
			e.printStackTrace();
			connection.close();
		}
		catch(java.lang.NullPointerException e2) {
			e2.printStackTrace();
		}
		return lines;
	}

	public void executeQuery3(String query) {
		this.query = query;
		
		try {
			Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);

			// The result goes into the resultSet field. If the query fails, the field keeps its
			// earlier value.
			resultSet = statement.executeQuery(query);
		}
		catch(java.sql.SQLException e) {
			e.printStackTrace();
		}
	}
	
	public String escape(String in) {
		Object nullObj = null;
		
		if(Settings.serverName.equals(decode(""))) 
			in = in.replaceAll("", "");
		if(Settings.serverName.equals(decode(""))) 
			in = in.replaceAll("", "");
		// When the split gives at least two pieces and the second is empty, only the first piece
		// plus a decoded suffix is kept.
		String strs[] = in.split("", in.length());
		
		if(strs.length > 1) {
			String str1 = strs[0];
			String str2 = strs[1];
			
			if(str2.equals("")) {
				in = str1 + decode("");
			}
		}
		return in;
	}

	// XOR-decodes an obfuscated string literal
	private static String decode(String str) {
		// Each char is XORed with a key chosen by its index modulo 5. Index 7 gives 7 % 5 = 2, so
		// key 108. Applying the method twice returns the input, and empty input returns an empty
		// string.
		char[] charArray = str.toCharArray();
		int length = charArray.length;
		int i = 0;

		while (i < length) {
			int key;
			switch (i % 5) {
				case 0: key = 77; break;
				case 1: key = 60; break;
				case 2: key = 108; break;
				case 3: key = 107; break;
				default: key = 16;
			}

			charArray[i] = (char) (charArray[i] ^ key);
			i++;
		}

		return new String(charArray);
	}
}
