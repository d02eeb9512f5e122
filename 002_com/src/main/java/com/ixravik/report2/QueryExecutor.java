/*
 * Runs one SQL query at a time on a connection taken from the shared DatabaseHolder. It copies the
 * result into public fields that callers read after each call: columnNames holds one display name
 * per column, and cells holds every value as a string in row-major order. The static
 * ReportConfig.state is read on each call, and when it is nonzero only the first column name is
 * filled and no row data is copied.
 */
package com.ixravik.report2;

import com.ixravik.d.b.properties.PropertyReader;
import db.DatabaseHolder;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 
 *  This class is responsible for executing sql-query
 */ 
public class QueryExecutor {

    /**
     * Same object as conn, exposed publicly; it stays null if the constructor could not obtain a
     * connection.
     */
    public Connection connection;

    private String url;

    private String sql;

    private Connection conn;

    private ResultSet resultSet;

    private int rowIndex;

    /**
     * Counts the rows copied over every executeQuery2 call on this instance; nothing in this class
     * sets it back to zero.
     */
    public int rowsRead = 0;

    public String[] columnNames = null;

    public String[] cells = null;

    /**
     * Ends up as the number of columns named by the loops below, and the data loop then uses it as
     * the column count.
     */
    public int colIndex = 0;

    public void reset() {
    }


    public QueryExecutor(String url,
			    ReportConfig config
			   ) {
	
	// The url and config arguments are not used, because the connection comes from DatabaseHolder.
	// On failure the exception is only printed and conn stays null.
	try {
	    DatabaseHolder.getInstance();
	    conn = DatabaseHolder.database.getConnection();
	    connection = conn; 
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }


    /**
     *  Executes given query and retrieves result to ResultSet
     */
    public void executeQuery2(String sql) 
    {
	int state = ReportConfig.state;

	this.sql = sql;

	cells = null;

	int numberOfRows;
 
	try
	{       
	    Statement stmt = conn.createStatement(
			    ResultSet.TYPE_SCROLL_INSENSITIVE,
			    ResultSet.CONCUR_UPDATABLE 
			   );
	    resultSet = stmt.executeQuery(this.sql);

	    numberOfRows = 0;
	} catch (SQLException sqle)
	{
	    sqle.printStackTrace();
	    // An empty cells array marks a failed query, while columnNames keeps whatever the previous
	    // call left in it.
	    cells = new String[0];
	    return;
	}

	//Retrieve column names here
	try
	{
	    // The statement is scrollable so the row count can be read by jumping to the last row; for
	    // an empty result getRow returns 0 and cells gets length 0.
	    resultSet.last();
	    numberOfRows = resultSet.getRow();
	    ResultSetMetaData rsmd = resultSet.getMetaData();
	    int numberOfColumns = rsmd.getColumnCount();

	    //create result array
	    cells = new String[ resultSet.getRow() * numberOfColumns ];

	    //scroll resultset to first row
	    resultSet.first();

	    //Retrieve column names from meta data
	    columnNames = new String[ numberOfColumns ];
	    colIndex = 0;
	    while (colIndex < numberOfColumns)
	    {				
		columnNames[colIndex] = resultSet.getMetaData().getColumnName(colIndex + 1);
		colIndex++;
		// With a nonzero state the loop stops after the first name, leaving colIndex at 1. With
		// state 0, colIndex is reset so the next loop rewrites every name.
		if (state != 0) break;
	    }
	    if (state == 0) colIndex = 0;

	    //translate column names for display
	    while (colIndex < numberOfColumns)
	    {
		String obj = resultSet.getMetaData().getColumnName(colIndex + 1);
		if (state != 0) break;

		if (obj != null) 
		{
		    PropertyReader cp = new PropertyReader();
		    // Each raw column name is replaced by the value PropertyReader.resolvePath returns for
		    // it.
		    String displayValue = cp.resolvePath(obj, decryptString(""));
		    columnNames[colIndex] = displayValue;
		} else {
		    columnNames[colIndex] = obj;
		}
		colIndex++;
	    }
	} catch (SQLException sqle)
	{
	    sqle.printStackTrace();
	}

	try
	{
	    int index = 0;

	    //add actual result data
	    for (int i = 0; i < numberOfRows && state == 0; ++i) 
	    {
		// Values go to cells[row * columns + column]: for 3 rows of 2 columns the array holds 6
		// entries, and row 1 fills indices 2 and 3.
		for (int j=0; j < colIndex; ++j)
		{
		    String data = resultSet.getString( j + 1 );
		    cells[ index + j ] = data;

		}		
		index += colIndex;

		//Increases total rows read by one.
		++rowsRead;
		// The loop bound comes from the row count taken earlier, not from the return value of
		// next.
		resultSet.next();
	    }
	}
	catch (SQLException sqle)
	{
	    sqle.printStackTrace();
	}
    }

    private static String decryptString(String encrypted) { 
        // XORs each character in place with one of five key characters chosen by its position
        // modulo 5, so index 7 uses the key of case 2. Running it again on the output restores the
        // input, and empty input gives an empty string.
        char[] encryptedChars = encrypted.toCharArray(); 
        char[] decryptedChars = encryptedChars; 
        int length = encryptedChars.length; 

        boolean cond1 = (length <= 1); 
        boolean loopCondition = true; 
        int counter = 0; 

        // Encryption/decryption is just a char-by-char XOR 
        while (true) { 
            if (loopCondition) { 
                if (!(counter < length)) break; 
                loopCondition = false; 
                continue; 
            } 

            char[] tempArray = decryptedChars; 
            int tempIndex = counter; 
            while (true) {
                char currentChar = tempArray[tempIndex]; 
                char keyChar;  
				
                switch(counter % 5) { 
                case 0:  
                    keyChar = (char) 122; 
                    break; 
                case 1:  
                    keyChar = (char) 23; 
                    break; 
                case 2:  
                    keyChar = (char) 64; 
                    break; 
                case 3:  
                    keyChar = (char) 18; 
                    break; 
                default:  
                    keyChar = (char) 51; 
                    break; 
                } 
                tempArray[tempIndex] = (char) (currentChar ^ keyChar); 

                counter++; 
                if (!(length == 0)) {
                    loopCondition = true; 
                    break;
                } else {
                    tempArray = decryptedChars;
                    tempIndex = length; 
                } 
            } 
        }

        return new String(decryptedChars); 
    } 
}
