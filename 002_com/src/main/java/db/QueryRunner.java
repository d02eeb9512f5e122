package db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

public class QueryRunner 
{
	// Connection source for the database
	public Connection connection;

	// The query, table name
	private String query, tableName;

  // The result set
  private ResultSet resultSet;
  
  // The values string
  private String values = "";
  
  // Constructor
  public QueryRunner()
  {
    DatabaseHolder.getInstance();
   	connection = DatabaseHolder.database.getJdbcConnection();
  }
  
  // Updates a Properties object into a database on a specific table
  public int updateWithProperties(String table, Properties w)
  {
  	String fields = "";
  	values = "";
  	
  	int j = 0;
 
  	try 
    {
  		// Get the values
      Enumeration elements = w.elements();
  		
      // Get the keys
      Iterator keys = w.keySet().iterator();
      while (keys.hasNext()) 
      {
        Object key = keys.next();
        fields = fields + key;
        if (j != w.size() - 1)
        {
       	  fields = fields + xorDecode("");
        }
        Object value = w.get(key);
        values = values + "" + escapeValue(value.toString()) + "";
        if (j != w.size() - 1)
        {
        	values = values + xorDecode("");
        }
        j++;
      }
    
  		try
  		{
  			// Create a statement
  			Statement statement = connection.createStatement();
    
  			String q = xorDecode("") + table + xorDecode("") + fields + xorDecode("") + values + xorDecode("");
    
  			// Execute the query
  			int result = statement.executeUpdate(q);
    
        return result;
  		
  		}
  		catch (SQLException e)
  		{
  			e.printStackTrace();
  		}
    }
  	catch (NullPointerException e)
  	{
  		e.printStackTrace();
  	}
    
  	return 0;
    
  }
  
  // Queries the database based on a specific query and returns each row as a Properties object
  public Vector queryMaps(String query)
  {
  	// Return vector, properties object for holding maps, vector for holding column names, vector for holding rows
  	Vector queryVector = new Vector();
  	Properties maps = new Properties();
  	Vector columnNames;
  	Vector rows;
  	
  	columnNames = getColumnNames(query);
  	rows = queryRows(xorDecode("") + query);
  	for (int i = 0; i < rows.size(); i++)
  	{
  		Vector row = (Vector)rows.elementAt(i);
  		for (int j = 0; j < columnNames.size(); j++)
  		{
        maps.put(columnNames.elementAt(j), row.elementAt(j));
  		}
  		queryVector.addElement(maps);
  		maps = new Properties();
  	}
  	return queryVector;
  	
  }
  
  // Get the column names
  public Vector getColumnNames(String query)
  {
  	// Vector for holding column names
  	Vector columnNames = new Vector();
  	
    // Create the metadata
    ResultSetMetaData metadata = null;
		
		if (query != null)
		{
	  	// Create a statement
      try
      {
				Statement statement = connection.createStatement();
				
				// Create a result set
				ResultSet resultSet = statement.executeQuery(xorDecode("") + query);
				
				// Grab the metadata
				metadata = resultSet.getMetaData();
				
			  // Set up the number of columns
		  	int numberColumns = metadata.getColumnCount();
		
        for (int i = 1; i < numberColumns + 1; i++)
        {
        	// Add the column header to the vector
        	columnNames.addElement(metadata.getColumnName(i));
        }
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
		return columnNames;
  }
  
  // Query the database
  private Vector queryRows(String query)
  {
  	Vector rows = new Vector();
  	
  	if (query != null)
  	{
  		try
  		{
		  	Statement statement = connection.createStatement();
				ResultSet resultSet = statement.executeQuery(query);
		
		  	// Create the metadata
		  	ResultSetMetaData metadata = resultSet.getMetaData();
		
		    // Add each row to the vector
		    while (resultSet.next())
		    {
		      Vector newRow = new Vector();
          for (int i = 1; i <= metadata.getColumnCount(); i++)
          {
			      String value = resultSet.getString(i);
			      if (resultSet.getString(i) == null)
			      {
			      	newRow.addElement(xorDecode(""));
			      }
			      else if (!resultSet.getString(i).equals(xorDecode("")))
			      {
			        newRow.addElement(value);
			      }
			      else
			      {
			      	newRow.addElement(xorDecode(""));
			      }
		      }
		      
		      rows.addElement(newRow);
		    }
  		}
  		catch (SQLException e)
  		{
  			e.printStackTrace();
  		}
  	}
  	
  	return rows;
  	
  }
  
  // Updates a database table with a vector of values
  public int updateWithValues(String table, Vector values) throws SQLException
  {
    	try 
    	{
  	  	// Create a statement
  	    Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
  
  	    for (int i = 0; i < values.size(); i++)
  	    {
  	      String value = values.elementAt(i).toString();
  	      this.values = this.values + "" + escapeValue(value) + "";
  	      if (i != values.size() - 1)
  	      {
  	      	this.values = this.values + xorDecode("");
  	      }
  	    }
  	    
  	    // The SQL query
  	    String q = xorDecode("") + table + xorDecode("") + this.values + xorDecode("");
  	    
  	    // Execute the query
  	    int result = statement.executeUpdate(q); 

        connection.close();
      
        return result;
      }
      catch (SQLException e)
      {
      	e.printStackTrace();
      	
      	connection.close();
      }
      catch (NullPointerException e)
      {
      	e.printStackTrace();
      }
      
      return 0;
  }
  
  // Set the query
  public void setQuery(String query)
  {
  	this.query = query;
  	try 
  	{
  		Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
      resultSet = statement.executeQuery(query);
    }
  	catch (SQLException e) 
    {
  		e.printStackTrace();
    }
    
  }
  
  // Escapes a value before it is put into a query
  public String escapeValue(String value)
  {
  	String[] valuesList = null;
  	
  	if (ConfigStrings.key.equals(xorDecode("")))
  	{
  		value = value.replaceAll("", "");
  	}
  	if (ConfigStrings.key.equals(xorDecode("")))
  	{
  		value = value.replaceAll("", "");
  	}
  	valuesList = value.split("", value.length());
  	
  	if (valuesList.length <= 1)
  	{
  		return value;
  	}
  	else
  	{
  		String key1 = valuesList[0];
  		String value1 = valuesList[1];
  		if (value1.equals(""))
  		{
  			return key1 + xorDecode("");
  		}
  		return value;
  	}
  	
  }
  
  // Decodes an XOR-obfuscated string
  private static String xorDecode(String str)
	{
  	char[] chars = str.toCharArray();
  	int charsLength = chars.length;
  	boolean valid = (charsLength > 1);
  	for (int i = 0; i < charsLength; i++)
  	{
  		chars[i] ^= "s Iv_".charAt(i % 5);
  		if (!valid)
  		{
  			break; 
  		}
  	}
		
		return new String(chars);
	}
  
}
