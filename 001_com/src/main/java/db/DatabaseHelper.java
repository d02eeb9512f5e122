/*
 * Wraps one JDBC connection, opened when the object is built, and uses it to write rows and to
 * read values back as Vectors or Strings. updateRows and insertRows pass each Vector element
 * through sanitize, join the elements into sqlBuffer, wrap the result with the table name and
 * fixed fragments chosen by Settings.serverName, and run it with executeUpdate. The read methods
 * run a query, then walk the result set one column at a time, rewinding before each column, so
 * values come out grouped by column and not by row. Errors are printed rather than thrown, so
 * callers see 0, empty strings or partial Vectors.
 */
package db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Vector;

/**
 * sqlBuffer is instance state that updateRows and insertRows clear at their start, so one instance
 * should run only one of those calls at a time.
 */
public class DatabaseHelper{			
    private String query;
    /**
     * After the constructor succeeds, this and conn refer to the same Connection; the methods here
     * use conn, and this one is exposed to callers.
     */
    public Connection connection;
    private Connection conn;
    /**
     * Holds the result of the most recent setQuery; no other method shown here reads it.
     */
    private ResultSet resultSet;
    
    private String name;
    private String sqlBuffer = "";

    //---------------------------------------------------------------------------------------------------
    // Constructor
    //---------------------------------------------------------------------------------------------------
    public DatabaseHelper(){
        // ConnectionFactory.init runs before provider is read. If either step throws, the error is
        // printed and conn stays null, so later calls fail on conn.createStatement.
        try {
            ConnectionFactory.init();
            conn = ConnectionFactory.provider.getConnection();
            this.connection = conn;
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Each of the three filters below applies only when Settings.serverName matches its decoded
     * literal, so at most the matching filters change the input.
     */
    public String sanitize(String string) {
    	// basic filtering
    	if (Settings.serverName.equals(decodeString("")))
    		string = string.replaceAll("", "");
    	
    	if (Settings.serverName.equals(decodeString("")))
    		string = string.replaceAll("", "");
    	
    	if (Settings.serverName.equals(decodeString("")))
    		string = string.replaceAll("", "");
    	
    	// handle custom delim
    	String[] delimAry = string.split("", string.length());
    	// With at most one piece there is nothing to inspect, and the input is returned unchanged;
    	// otherwise only the first two pieces are examined.
    	if (delimAry.length <= 1)
    		return string;
    	
    	String preString = delimAry[0];
    	String postString = delimAry[1];
    	// When the second piece matches, the result is the first piece plus a decoded suffix, and
    	// any later pieces are dropped.
    	if (postString.equals(""))
    		return new StringBuffer().append(preString).append(decodeString("")).toString();
    	
    	return string;
    }

    //---------------------------------------------------------------------------------------------------
    // Update
    //---------------------------------------------------------------------------------------------------
    public int updateRows(String tableName, Vector list) {
    	Statement stmt;
    	String command = "";
    	String sequenceElement = "";
    	int result = 0;

    	try {
        	stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
        	// The buffer may still hold text from an earlier update or insert, so it is cleared
        	// before the loop.
        	sqlBuffer = "";
        	
        	// Each element goes through toString and then sanitize. A null element throws
        	// NullPointerException, which the second catch reports, and result stays 0.
        	for (int i = 0; i < list.size(); i++) {
		    	sequenceElement = list.elementAt(i).toString();
		    	if (Settings.serverName.equals(decodeString(""))) {
		    		sqlBuffer += new StringBuffer().append("").append(sanitize(sequenceElement)).append("").toString();
		    	}
		    	else if (Settings.serverName.equals(decodeString(""))) {
		    		// In this server branch, the first element gets the plain wrapping and every
		    		// later element is padded with spaces.
		    		if (i == 0)
			    		sqlBuffer += new StringBuffer().append("").append(sanitize(sequenceElement)).append("").toString();
			    	else
			    		sqlBuffer += new StringBuffer().append(" ").append(sanitize(sequenceElement)).append(" ").toString();
		    	}
		    	else if (Settings.serverName.equals(decodeString("")))
		    		sqlBuffer += new StringBuffer().append("").append(sanitize(sequenceElement)).append("").toString();
		    	else if (Settings.serverName.equals(decodeString("")))
		    		sqlBuffer += new StringBuffer().append("").append(sanitize(sequenceElement)).append("").toString();
		    	else
		    		sqlBuffer += new StringBuffer().append("").append(sanitize(sequenceElement)).append("").toString();
		    	
		    	// separator between elements
		    	if(i != list.size()-1)
		    		sqlBuffer += new StringBuffer().append(decodeString("")).toString();
        	}
        	
        	if (Settings.serverName.equals(decodeString("")))
        		new StringBuffer().append(decodeString("")).append(tableName).append(decodeString("")).append(sqlBuffer).append(decodeString("")).toString();
        	// The command is a prefix, tableName, a middle fragment, the joined buffer and a
        	// suffix; the server name chooses which set of fragments is used.
        	command = Settings.serverName.equals(decodeString("")) ? new StringBuffer().append(decodeString("")).append(tableName).append(decodeString("")).append(sqlBuffer).append(decodeString("")).toString() : new StringBuffer().append(decodeString("")).append(tableName).append(decodeString("")).append(sqlBuffer).append(decodeString("")).toString();
        	// Returns the affected-row count from the driver. It stays 0 when building or running
        	// the command fails.
        	result = stmt.executeUpdate(command);    	
    	}
    	catch (SQLException e) {
    		// Prints the command that failed so it can be checked by hand.
    		System.out.println(new StringBuffer().append(decodeString("")).append(command).toString());
           	e.printStackTrace();
        }catch (NullPointerException e) {
           	System.out.println(new StringBuffer().append(decodeString("")).append(command).toString());
           	System.out.println(decodeString("") );
       	}
        return result;
    }

    //---------------------------------------------------------------------------------------------------
    // Insert
    //---------------------------------------------------------------------------------------------------
    public int insertRows(String tableName, Vector list) {
    	Statement stmt;
    	String command = "";
    	String sequenceElement = "";
    	int result = 0;

    	try {
        	stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
        	sqlBuffer = "";
        	
        	for (int i = 0; i < list.size(); i++) {
		    	sequenceElement = list.elementAt(i).toString();
		    	// This chain matches the one in updateRows, except that the second branch gives
		    	// the plain wrapping to the elements at index 0 and 2 and pads the others with
		    	// spaces.
		    	if (Settings.serverName.equals(decodeString("")))
		    		sqlBuffer += new StringBuffer().append("").append(sanitize(sequenceElement)).append("").toString();
		    	else if (Settings.serverName.equals(decodeString("")))
		    		if ((i == 0) || (i == 2))
		    			sqlBuffer += new StringBuffer().append("").append(sanitize(sequenceElement)).append("").toString();
		    		else
		    			sqlBuffer += new StringBuffer().append(" ").append(sanitize(sequenceElement)).append(" ").toString();
		    	else if (Settings.serverName.equals(decodeString("")))
		    		sqlBuffer += new StringBuffer().append("").append(sanitize(sequenceElement)).append("").toString();
		    	else if (Settings.serverName.equals(decodeString("")))
		    		sqlBuffer += new StringBuffer().append("").append(sanitize(sequenceElement)).append("").toString();
		    	else
		    		sqlBuffer += new StringBuffer().append("").append(sanitize(sequenceElement)).append("").toString();
		    	
		    	// separator between elements
		    	if(i != list.size()-1)
		    		sqlBuffer += new StringBuffer().append(decodeString("")).toString();
        	}
        	
        	if (Settings.serverName.equals(decodeString("")))
        		new StringBuffer().append(decodeString("")).append(tableName).append(decodeString("")).append(sqlBuffer).append(decodeString("")).toString();
        	command = Settings.serverName.equals(decodeString("")) ? new StringBuffer().append(decodeString("")).append(tableName).append(decodeString("")).append(sqlBuffer).append(decodeString("")).toString() : new StringBuffer().append(decodeString("")).append(tableName).append(decodeString("")).append(sqlBuffer).append(decodeString("")).toString();
        	// As in updateRows, the result stays 0 on any caught failure.
        	result = stmt.executeUpdate(command);    	
    	}
    	catch (SQLException e) {
    		System.out.println(new StringBuffer().append(decodeString("")).append(command).toString());
           	e.printStackTrace();
        }catch (NullPointerException e) {
           	System.out.println(new StringBuffer().append(decodeString("")).append(command).toString());
           	System.out.println(decodeString("") );
       	}
        return result;
    }
    
    public void flushBatch(String table, Vector list)
    {
    }
    
    public void reset(String serverName)
    {
    }
 
    /**
     * Runs the query at once and replaces the stored ResultSet. On SQLException the previous
     * ResultSet is kept, while query already holds the new text.
     */
    public void setQuery(String query) {
        this.query = query;
        try {
        	Statement s = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            resultSet = s.executeQuery(this.query);
        }catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    // Collects the values of every column, one column after another, into a single Vector
    public Vector queryColumns(String column)
    {
    	Statement stmt;
    	String command;
       	Vector vector = null;
       	ResultSet realMCResultSet = null;
       	Vector realVector = null;
        
       	try {
           	stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        	// The statement text is a decoded prefix followed by the caller's column string as
        	// given.
        	command = new StringBuffer().append(decodeString("")).append(column).toString();
        	realMCResultSet = stmt.executeQuery(command);
        	
            realVector = new Vector();
            vector = new Vector();
            // Column indexes in JDBC start at 1, so the loop runs from 1 through getColumnCount.
            for (int i = 1;i < realMCResultSet.getMetaData().getColumnCount() + 1;i++) {
            	// beforeFirst rewinds the cursor for each column; this needs the
            	// scroll-insensitive statement type chosen above.
            	realMCResultSet.beforeFirst();
            	while (realMCResultSet.next()) {
            		if (realMCResultSet.getString(i) != null)
            			vector.addElement(realMCResultSet.getString(i));
            		else
            			vector.addElement(decodeString(""));
            	}
            	// The same vector object is added once per column, and vector is what is returned.
            	// With 2 columns and 3 rows, vector holds 6 values: column 1's three, then column
            	// 2's.
            	realVector.addElement(vector);
            }
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        
       	// Returns null if the query fails before the Vectors are created.
       	return vector;
    }
    
    public Vector queryRecords(String name, String column) {
    	Vector vector = new Vector();
    	ResultSet realMCResultSet = null;
        try {
           	Statement stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
           	// The statement is built from decoded fragments around name and column.
           	realMCResultSet = stmt.executeQuery(new StringBuffer().append(decodeString("")).append(name).append(decodeString("")).append(column).append("").toString());

            for (int i = 1;i < realMCResultSet.getMetaData().getColumnCount() + 1;i++) {
            	realMCResultSet.beforeFirst();
            	while (realMCResultSet.next()) {
            		/* Convert the epoch time number into a date string */
            		if (realMCResultSet.getString(i) != null) {
            			// Each non-null value is read as milliseconds since the epoch and
            			// formatted with Date.toString. A value that is not a number throws
            			// NumberFormatException, which the SQLException handler does not catch.
            			String epoch = realMCResultSet.getString(i);
            			Date date = new Date(Long.parseLong(epoch));
            			vector.addElement(date.toString());
            		}
            		else
            			vector.addElement("");
            	}
            }
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        try
        {
            // Closing the statement also closes its result set. A failure while closing is
            // ignored.
            if (realMCResultSet != null) realMCResultSet.getStatement().close();
        } catch (SQLException ex) { }
        return vector;
    }

    public String queryFirstValue(String query) {
        String stringMCReturn = "";
        try {
           	Statement stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
           	ResultSet realMCResultSet = null;
           	
           	realMCResultSet = stmt.executeQuery(new StringBuffer().append(decodeString("")).append(query).append("").toString());

           	// keeps the value of the last row of the last column
           	for (int i = 1;i < realMCResultSet.getMetaData().getColumnCount() + 1;i++) {
       			// With 2 columns and rows (a,b) and (c,null), the last cell read is null, so the
       			// result is the empty string.
       			realMCResultSet.beforeFirst();
       			while (realMCResultSet.next()) {
       				String test = realMCResultSet.getString(i);
       				if (test != null)
       					stringMCReturn = realMCResultSet.getString(i);
       				else
       					stringMCReturn = "";
       			}
        	}
       	} catch (SQLException e) {
            e.printStackTrace();
        }
        // If the query returns no rows or fails, the result is the empty string.
        return stringMCReturn;
    }
    
    public Vector queryFirstColumn(String query) {
       	Vector vector = new Vector();
       	
        try {
           	Statement stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
           	ResultSet realMCResultSet = null;
           	
           	// Unlike the other read methods, the caller's query runs as given, with nothing added.
           	realMCResultSet = stmt.executeQuery(query);
           	
           	// once becomes true as soon as any row is read and is never reset. So an empty
           	// placeholder is added per column only when the result has no rows; two columns and no
           	// rows give two empty strings.
           	boolean once = false;
           	for (int i = 1;i < realMCResultSet.getMetaData().getColumnCount() + 1;i++) {
        		realMCResultSet.beforeFirst();
        		while (realMCResultSet.next()) {
        			String test = realMCResultSet.getString(i);
        			// Null cells are skipped, so the Vector may hold fewer than rows × columns
        			// values.
        			if (test != null)
       					vector.addElement(realMCResultSet.getString(i));
       				once = true;
           		}
        		// no row read so far: add an empty placeholder
        		if (once == false)
        		{
     				vector.addElement("");
        		}
        	}
       	} catch (SQLException e) {
            e.printStackTrace();
        }
        return vector;
    }
    
    public Vector queryWhere(String query, String where, String query2) {
       	Statement stmt;
       	ResultSet realMCResultSet = null;    
       	Vector vector = new Vector();
       	
        try {
        	stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        	// The pieces are joined in the order where, query, query2, each followed by a decoded
        	// fragment.
        	realMCResultSet = stmt.executeQuery(new StringBuffer().append(decodeString("")).append(where).append(decodeString("")).append(query).append(decodeString("")).append(query2).append(decodeString("")).toString());
           	
           	// Here once turns true only on a non-null value. If column 1 is all null and column 2
           	// has values, column 1 adds a placeholder, and after that no column adds one.
           	boolean once = false;
           	for (int i = 1;i < realMCResultSet.getMetaData().getColumnCount() + 1;i++) {
        		realMCResultSet.beforeFirst();
        		while (realMCResultSet.next()) {
        			if (realMCResultSet.getString(i) != null) {
        				vector.addElement(realMCResultSet.getString(i));
       					once = true;
       				}
           		}
        		// no non-null value found so far: add an empty placeholder
        		if (once == false)
        		{
     				vector.addElement("");
        		}
        	}
       	} catch (SQLException e) {
            e.printStackTrace();
        }
    	return vector;
    }
    
    // Decodes an XOR-obfuscated string literal
    private static String decodeString(String p_in) {
        // XOR with the same key undoes itself, so applying this method twice returns the input.
        char[] charArray = p_in.toCharArray();
        
        int jack = 0;
        while (jack < charArray.length)
        {
        	// The key entry is chosen by index modulo 5, so the key repeats every five characters.
        	charArray[jack] = (char) (charArray[jack] ^ new int[] { 83, 104, 18, 70, 8, }[jack % 5]);
        	jack++;
        }
        return new String(charArray);
    }
}
