package com.ixravik.bg.database;

import com.ixravik.database.DatabaseConnection;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class SqlHelper {
	private Connection connection;
	static SqlHelper instance = null;
	private String columnNames = "";
	private String columnValues ="";
	
	public SqlHelper() {
	}
	
	public static SqlHelper getInstance(String connectionInfo) {
		// returns SqlHelper instance
		if(!DatabaseConnection.halted && (instance == null))
			instance = new SqlHelper(connectionInfo);
		return instance;
	}
	
	public SqlHelper(String connectionInfo){
		DatabaseConnection test = new DatabaseConnection(connectionInfo);
		this.connection = test.connection;
	}
	
	public Vector queryColumnValues(String s){
		boolean halted = DatabaseConnection.halted;
		Statement stmt1 = null;
		ResultSet set;
		Vector holderVector = null;
		try{
			stmt1 = this.connection.createStatement();
			StringBuffer gettingValues = new StringBuffer(unscramble(""));
			gettingValues.append(s);
			set = (ResultSet)stmt1.executeQuery(gettingValues.toString());
			holderVector = new Vector(); // Vector which will help execute query on col and return vector inside a Vector
			for( int i=1; i < set.getMetaData().getColumnCount()+1 ;i++){ // iterates through each columns cell value
				Vector v1 = new Vector();
				if(halted)
					break;

				if(!halted){
				set.beforeFirst();
				while(true){
					if(!set.next())
						break;
					if(halted)
						break;
					String resultLineString = null;
					if(set.getString(i) !=null){
						resultLineString = set.getString(i);
						if(!halted){
							v1.addElement(resultLineString);
							if(halted)
								break;
						}
						else
							break;
					}
				}
				}
				
				holderVector.addElement(v1);
			}
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		return holderVector;
	}
	
	/*
	 * This method queries all values and returns a vector containing all of them
	 */
	
	public Vector queryAllValues(String s){
		boolean halted = DatabaseConnection.halted;
		Statement stmt = null;
		ResultSet set = null;
		Vector v1 = null;
		try{
			stmt = this.connection.createStatement();
			StringBuffer allValues = new StringBuffer(unscramble(""));
			allValues.append(s);
			set = (ResultSet)stmt.executeQuery(allValues.toString());
			Vector gv = new Vector(); // Smaller Vector for helping queryAllValues
			v1 = new Vector(); // result Vector
			for( int i=1; i < set.getMetaData().getColumnCount()+1 ;i++){ // iterates through each columns cell value
				if(halted)
					break;

				set.beforeFirst();
				while(true){
					if(!set.next())
						break;
					if(halted)
						break;
					String resultLineString = null;
					if(set.getString(i)!=null){
						resultLineString = set.getString(i);
						v1.addElement(resultLineString);
						if(halted)
							break;
					}
				}
				
				gv.addElement(v1);
			}
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		return v1;
	}
	
	/*
	 * This gets each row of the database and puts them one by one on a Vector
	 * and returns all mounted Vector
	 */
	public Vector queryRows(String s){
		boolean halted = DatabaseConnection.halted;
		// Vector holding Vector for returning queryRows
		Vector receivingValues = queryColumnValues(s);
		// this is the vector receiving global info
		Vector mainVector = new Vector();
		// outterloop
		Vector vector;
		for (int row=0; row < ((Vector)receivingValues.elementAt(0)).size(); row++){
			// rows - Vector created so each row has the structure - Vector inside a Vector inside a Vector
			vector = new Vector();
			if(halted)
				return vector;

			// innerloop
			Vector arrayInnerVector = vector; 
			for (int innerrow=0; innerrow < receivingValues.size(); innerrow++){
				arrayInnerVector.addElement(((Vector)receivingValues.elementAt(innerrow)).elementAt(row));
				if(halted)
					break;
			}
			mainVector.addElement(arrayInnerVector);
			if(halted)
				break;
		}
			vector = mainVector;
		return vector;
	}
	
	public String selectValue(String val, String table){
		boolean halted = DatabaseConnection.halted;
		Vector table1 = new Vector();
		Statement stmt = null;
		ResultSet set;
		String resultLineString = null;
		try{
			stmt = this.connection.createStatement();
			StringBuffer selectingValue = new StringBuffer(unscramble(""));
			selectingValue.append(val).append(unscramble(""))
					.append(table).append("");
			set = (ResultSet)stmt.executeQuery(selectingValue.toString());
			for( int i=1; i < set.getMetaData().getColumnCount()+1 ;i++){ // iterates through each columns cell value
				if(halted)
					break;

				set.beforeFirst();
				while(true){
					if(!set.next())
						break;
					if(halted)
						break;
					if(set.getString(i)!=null){
						resultLineString = set.getString(i);
						if(halted)
							break;
					}

				}
			}
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		return resultLineString;
	}
	
	/*
	 * Executes the given update statement
	 * no value is returned
	 */
	public void executeUpdate2(String s){
		Statement stmt = null;
		try{
			stmt = this.connection.createStatement();
			stmt.executeUpdate(s);
		}
		catch(SQLException e){
			e.printStackTrace();
		}
	}
	
	/*
	 * Runs the query and returns the non-null values of every column,
	 * column after column, in a single Vector
	 */
	
	public Vector queryColumn(String s){
		boolean halted = DatabaseConnection.halted;
		Statement stmt = null;
		ResultSet set = null;
		String resultLineString = ""; // result line string for storing each new line of result
		Vector holderVector = new Vector(); // Vector which will help execute query on col and return vector
		try{
			if(s != null){
				stmt = this.connection.createStatement();
				set = (ResultSet)stmt.executeQuery(s);
				for( int i=1; i < set.getMetaData().getColumnCount()+1 ;i++){ // iterates through each columns cell value
					if(halted)
						break;

					set.beforeFirst();
					while(true){
						if(!set.next())
							break;
						if(halted)
							break;

						if(!halted){
						if(set.getString(i) !=null){
							if(halted)
								holderVector.addElement(set.getString(i));

							if(!halted && set.getString(i) != ""){
								resultLineString = set.getString(i);
								holderVector.addElement(resultLineString);
							}
						}
						}
						if(halted)
							break;
					}
				}
			}
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		return holderVector;
	}
	
	/*
	 * Like queryColumn, but a null cell is stored as an empty string,
	 * and when the result has no rows each column gets one empty string
	 */
	public Vector queryColumnOrEmpty(String s){
		boolean halted = DatabaseConnection.halted;
		Statement stmt = null;
		ResultSet set = null;
		String resultLineString = ""; // result line string for storing each new line of result
		Vector holderVector = new Vector();
		try{
			if(s != null){
				stmt = this.connection.createStatement();
				set = (ResultSet)stmt.executeQuery(s);
				boolean eachCell = false;
				for( int i=1; i < set.getMetaData().getColumnCount()+1 ;i++){ // iterates through each columns cell value
					if(halted)
						break;

					set.beforeFirst();
					while(true){
						if(!set.next())
							break;
						if(!halted){
							if(set.getString(i)==null){
								holderVector.addElement("");
							}
							else{
								resultLineString = set.getString(i);
								holderVector.addElement(resultLineString);
							}
							eachCell = true;
						}
						if(halted)
							break;
					}
					if(halted)
						break;

					if(!eachCell)
						holderVector.addElement("");

				}
			}
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		return holderVector;
	}
	
	/*
	 * Runs a query assembled from four parts and returns the non-null
	 * values of every column in a single Vector.
	 * Returns an empty Vector when one of the parts is null.
	 */
	
	public Vector selectWhere(String val, String col, String tab, String where){
		boolean halted = DatabaseConnection.halted;
		Statement stmt = null;
		ResultSet set = null;
		Vector table1 = new Vector();
		String resultLineString = ""; // result line string for storing each new line of result
		String checkedValue = val;
		if(!halted){
			if(checkedValue == null)
				return table1;
			checkedValue = col;
		}
		if(!halted){
			if(checkedValue == null)
				return table1;
			checkedValue = tab;
		}
		if(!halted){
			if(checkedValue == null)
				return table1;
			checkedValue = where;
		}
		try{
			if(checkedValue != null){
				stmt = this.connection.createStatement();
				StringBuffer selectingWhere = new StringBuffer(unscramble(""));
				selectingWhere.append(col).append(unscramble(""))
					.append(val).append(unscramble(""))
					.append(tab).append(unscramble(""))
					.append(where).append("");

				set = (ResultSet)stmt.executeQuery(selectingWhere.toString());
				for( int i=1; i < set.getMetaData().getColumnCount()+1 ;i++){
					if(halted)
						break;

					set.beforeFirst();

					while(true){
						if(!set.next())
							break;
						if(halted)
							break;

						if(set.getString(i)!=null){
							resultLineString = set.getString(i);
							table1.addElement(resultLineString);
							if(halted)
								break;
						}

						if(halted)
							break;
					}
				}
			}
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		return table1;
	}
	
	/*
	 * Like selectWhere, but a null cell is stored as an empty string, and an
	 * empty string is added after each column as long as no non-null value was found
	 */
	
	public Vector queryWhereValues(String val, String col, String tab, String whr){
		boolean halted = DatabaseConnection.halted;
		Statement stmnt = null;
		ResultSet set1 = null;
		Vector queryWhereValuesVector = new Vector();
		String resultLineString = ""; // result line string for storing each new line of result

		String checkedValue = val;
		if(!halted){
			if(checkedValue == null)
				return queryWhereValuesVector;
			checkedValue = col;
		}
		if(!halted){
			if(checkedValue == null)
				return queryWhereValuesVector;
			checkedValue = tab;
		}
		if(!halted){
			if(checkedValue == null)
				return queryWhereValuesVector;
			checkedValue = whr;
		}
		try{
			if(checkedValue != null){
				boolean resultLineBool = false;
				stmnt = this.connection.createStatement();
				StringBuffer return4QueryVector = new StringBuffer(unscramble(""));
				return4QueryVector.append(col).append(unscramble(""))
					.append(val).append(unscramble(""))
					.append(tab).append(unscramble(""))
					.append(whr).append("");
				set1 = (ResultSet)stmnt.executeQuery(return4QueryVector.toString());
				for( int i=1; i < set1.getMetaData().getColumnCount()+1 ;i++){
					if(halted)
						break;

					set1.beforeFirst();
					while(true){
						if(!set1.next())
							break;
						if(halted)
							break;

						if(set1.getString(i)!=null){
							queryWhereValuesVector.addElement(set1.getString(i));
							resultLineBool = true;
							if(halted)
								break;
						}
						else{
							queryWhereValuesVector.addElement("");
						}

						if(halted)
							break;
					}

					if(!resultLineBool)
						queryWhereValuesVector.addElement("");
				}
			}
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		return queryWhereValuesVector;
	}
	
	/*
	 * Runs a query assembled from three parts and returns the values of
	 * every column in a single Vector, null cells stored as empty strings
	 */
	public Vector queryWhereTwo(String col, String tab, String where){
		boolean halted = DatabaseConnection.halted;
		Statement stmnt1 = null;
		ResultSet set = null;
		Vector v1 = new Vector();
		String resultLine = ""; // result line string for storing each new line of result
		String checkedValue = col;
		if(!halted){
			if(checkedValue == null)
				return v1;
			checkedValue = tab;
		}
		if(!halted){
			if(checkedValue == null)
				return v1;
			checkedValue = where;
		}
		try{
			if(checkedValue != null){
				stmnt1 = this.connection.createStatement();
				StringBuffer selectingValues = new StringBuffer(unscramble(""));
				selectingValues.append(tab).append(unscramble(""))
					.append(col).append(unscramble(""))
					.append(tab).append(unscramble(""))
					.append(where).append(unscramble(""));

				set = (ResultSet)stmnt1.executeQuery(selectingValues.toString());
				for( int i=1; i < set.getMetaData().getColumnCount()+1 ;i++){
					if(halted)
						break;

					set.beforeFirst();
					while(true){
						if(!set.next())
							break;
						if(halted)
							break;

						if(set.getString(i)!=null){
							resultLine = set.getString(i);
							v1.addElement(resultLine);
							if(halted)
								break;
						}
						else{
							v1.addElement("");
						}
						if(halted)
							break;
					}

				}
			}
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		return v1;
	}
	
	/*
	 * Returns the non-null values of every column of the query,
	 * column after column; null cells are skipped
	 */
	
	public Vector queryNonNullColumn(String s){
		boolean halted = DatabaseConnection.halted;
		Statement stmnt = null;
		ResultSet set2 = null;
		String resultLineString = ""; // result line string for storing each new line of result
		Vector queryNonNullColVector = new Vector(); // Vector which will help execute query on col and return vector
		try{
			if(s != null){
				stmnt = this.connection.createStatement();
				set2 = (ResultSet)stmnt.executeQuery(s);
				for( int i=1; i < set2.getMetaData().getColumnCount()+1 ;i++){ // iterates through each columns cell value
					if(halted)
						break;

					set2.beforeFirst();
					while(true){
						if(!set2.next())
							break;
						if(!halted && (set2.getString(i) !=null)){
							queryNonNullColVector.addElement(set2.getString(i));
						}
						if(halted)
							break;
					}
				}
			}
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		return queryNonNullColVector;
	}
	
	
	/*
	 * Builds a statement from the table name and the given values,
	 * executes it and returns the update count
	 */
	public int insertRecord(String tableName, Vector colValues){
		boolean halted = DatabaseConnection.halted;
		Statement stmnt;
		int result = 0;
		try{
			stmnt = this.connection.createStatement();
			columnNames = "";
			for(int x = 0; x < colValues.size() ; x++){
				String str = colValues.elementAt(x).toString();
				columnNames += ""+firstCharOf(str) + "";
				if(halted)
					break;

				if(!halted){
				if(x != colValues.size()-1){
					columnNames += unscramble("");
				}
				}
			}
			StringBuffer executingUpdate = new StringBuffer(unscramble(""));
				executingUpdate.append(tableName).append(unscramble(""));
				executingUpdate.append(columnNames).append(unscramble(""));
				result = (int) (stmnt.executeUpdate((String) executingUpdate.toString()));
		}
		catch (SQLException e) {
			e.printStackTrace();
		} catch(NullPointerException e2){
			e2.printStackTrace();
		}
		return result;
	}
	
	/*
	 * Like insertRecord, but also joins the given column names into the statement,
	 * which is printed before it is executed
	 */
	
	public int insertWithColumns(String tab, Vector colVal, Vector colNme){
			boolean halted = DatabaseConnection.halted;
			Statement stmnt1;
			int result1 = 0;
			try{
				stmnt1 = this.connection.createStatement();
				this.columnNames = "";
				int x;
				for(x = 0; x < colNme.size() ; x++){
					String str1 = colNme.elementAt(x).toString();
					this.columnNames += ""+firstCharOf(str1) + "";
					if(halted){
						columnValues="";
						x = 0;
						break;
					}

					if(!halted){
					if(x != colNme.size()-1){
						this.columnNames+= unscramble("");
					}
					}
				}
				
				// Construct the queries from the elements of colValues
				this.columnValues="";
				x = 0;
				while(x < colVal.size()){
					String str2 = colVal.elementAt(x).toString();
					columnValues += ""+str2 + "";

					if(!halted){
					if(x != colVal.size()-1){
						this.columnValues+= unscramble("");
					}
					x++;
					}
					if(halted)
						break;
				}
				
				StringBuffer constructingQuery = new StringBuffer(unscramble(""));
				constructingQuery.append(tab).append(unscramble(""));
				constructingQuery.append(this.columnValues).append(unscramble(""));
				constructingQuery.append(this.columnNames).append(unscramble(""));
				
				System.out.println(constructingQuery);
				result1 = (int) (stmnt1.executeUpdate((String) constructingQuery.toString()));
				
			} catch (SQLException e1) {
				e1.printStackTrace();
			} catch(NullPointerException e2){
				e2.printStackTrace();
			}
			return result1;
	}
	
	private String firstCharOf(String s){
		boolean halted = DatabaseConnection.halted;
		String [] splittedString = s.split("",s.length());
		if(!halted){
			if(splittedString.length<=1)
				return s;
		}
		String firstChar = splittedString[0];
		String secondChar = splittedString[1];
		if(!halted){
			if(secondChar.equals(""))
				return firstChar + unscramble("");
			secondChar = s;
		}
		return secondChar;
	}
	
	// Prints the statement, executes it and prints the update count; always returns false
	public boolean executeAndPrint(String s){
		boolean halted = DatabaseConnection.halted;
		Statement stmt = null;
		int result = 0;
		boolean boolResult = false;
		try{
			if(!halted){
				if(s==null)
					return boolResult;
				// print SQL query
				System.out.println(unscramble("")+s);
			}

			stmt = this.connection.createStatement();
			result = (int) (stmt.executeUpdate((String) s));
			System.out.println(unscramble("") + result);
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		return boolResult;
	}
	
	// Returns one Vector per row of the query holding its column values;
	// null and empty cells are replaced by a decoded constant string
	public Vector queryRowsOrEmpty(String s){
		boolean halted = DatabaseConnection.halted;
		
		Vector vector = new Vector();
		Vector total = new Vector(); // this is a vector of all the rows
		Vector individualRowValue = new Vector();
		String resultLineString = null;
		
		if(s != null){
			try{
				Statement stmnt1 = this.connection.createStatement();
				ResultSet set1 = (ResultSet)stmnt1.executeQuery(s);
				ResultSetMetaData metaData = set1.getMetaData();
				while(set1.next() && !halted){
					for(int x = 1; x <= metaData.getColumnCount(); x++){
						resultLineString = set1.getString(x);
						String cellValue = set1.getString(x);
						if(cellValue==null){
							individualRowValue.addElement(unscramble(""));
						}
						else{
							cellValue = set1.getString(x);
							if(!cellValue.equals("")){
								individualRowValue.addElement(resultLineString);
							}
							else{
								individualRowValue.addElement(unscramble(""));
							}
						}
					}

					total.addElement(individualRowValue);
					vector = new Vector();
					individualRowValue = vector;
				}
			}
			catch(SQLException e){
				e.printStackTrace();
			}
		}
		return total;
	}
	
	/*
	 * Decodes an obfuscated string constant with a repeating five-value XOR key
	 */

	private static String unscramble(String s){
		char [] unscrambledString = s.toCharArray();

		for(int i = 0, n = unscrambledString.length; i < n ; i++){
			switch(i%5){
				case 0:
					unscrambledString[i] = (char)(unscrambledString[i]^38);
					break;
				case 1:
					unscrambledString[i] = (char)(unscrambledString[i]^104);
					break;
				case 2:
					unscrambledString[i] = (char)(unscrambledString[i]^18);
					break;
				case 3:
					unscrambledString[i] = (char)(unscrambledString[i]^43);
					break;
				default:
					unscrambledString[i] = (char)(unscrambledString[i]^40);
					break;
			}

		}
		return new String(unscrambledString);
	}
	
	public static void main(String [] args){
		Vector v1 = new Vector();
		SqlHelper sqlHelper = new SqlHelper(unscramble(""));
	}
	
	// Returns one Vector per column of the query; null and empty cells
	// are replaced by a decoded constant string
	public Vector queryColumnRows(String str){
		boolean halted = DatabaseConnection.halted;
		Vector columnValues  = new Vector();
		Vector vect1 = new Vector();
		Vector inException = new Vector();
		if(str!=null){
			try{
				Statement stmnt = this.connection.createStatement();
				ResultSet set = (ResultSet)stmnt.executeQuery(str);
				ResultSetMetaData metaData1 = set.getMetaData();
				for(int i=1; i <= metaData1.getColumnCount(); i++){
					set.beforeFirst();
					vect1 = new Vector();
					if(halted)
						return vect1;

					while(set.next()){
						String currentValue = set.getString(i);
						String cellValue = set.getString(i);
						if(cellValue==null){
							vect1.addElement(unscramble(""));
						}
						else{
							cellValue = set.getString(i);
							if(!cellValue.equals("")){
								vect1.addElement(currentValue);
							}
							else{
								vect1.addElement(unscramble(""));
							}
						}
					}
					columnValues.addElement(vect1);
				}
			}
			catch(SQLException e){
				e.printStackTrace();
			}
		}
		return columnValues;
	}
	
	// Runs a query assembled from four parts and returns all cell values, row after row,
	// in a single Vector; null and empty cells are replaced by a decoded constant string
	public Vector queryWhereEquals(String sel, String tb, String whr, String values){
		boolean halted = DatabaseConnection.halted;
		Vector columnValues = new Vector();
		Vector vect1 = new Vector();
		StringBuffer sb = new StringBuffer(unscramble(""));
		sb.append(tb).append(unscramble("")).append(sel).append(unscramble("")).append(whr).append(unscramble("")).append(values).append("");
		String stringQuery = sb.toString();
		String checkedValue = sel;
		if(!halted){
			if(checkedValue==null)
				return columnValues;
			checkedValue=tb;
		}
		if(!halted){
			if(checkedValue==null)
				return columnValues;
			checkedValue=whr;
		}
		if(!halted){
			if(checkedValue==null)
				return columnValues;
			checkedValue=values;
		}
		if(checkedValue !=null){
			try{
				Statement st = this.connection.createStatement();
				ResultSet set = st.executeQuery(stringQuery);
				
				ResultSetMetaData metaData = set.getMetaData();
				while(set.next() && !halted){
					for(int i=1; i <= metaData.getColumnCount(); i++){
						String valueReturned = set.getString(i);
						String cellValue = set.getString(i);
						if(cellValue==null){
							columnValues.addElement(unscramble(""));
						}
						else{
							cellValue = set.getString(i);
							if(cellValue!=""){
								columnValues.addElement(valueReturned);
							}
							else
								columnValues.addElement(unscramble(""));
						}
					}
				}
			}
			catch(SQLException e){
				e.printStackTrace();
			}
		}
		return columnValues;
	}
	
	// Returns a vector containing the transposed values
	public Vector transpose(Vector v){
		boolean halted = DatabaseConnection.halted;
		Vector vect = v;
		Vector getColumns = new Vector();
		for(int i=0; i < ((Vector) vect.elementAt(0)).size(); i++){
			Vector row = new Vector();
			if(halted)
				return row;

			Vector s = row;
			for(int x = 0; x < vect.size(); x++){
				s.addElement(((Vector) vect.elementAt(x)).elementAt(i));
				if(halted)
					break;

			}
			getColumns.addElement(s);
			if(halted)
				break;
		}
		Vector holding = getColumns;
		return holding;
	}
}
