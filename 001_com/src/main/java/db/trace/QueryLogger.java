/*
 * Builds one SQL statement at a time as text in the public field log, then runs that text against
 * a database. The log-building methods choose their wording by comparing Settings.serverName with
 * fixed literals, and every literal first passes through xorDecode. Callers fill log through
 * logValue, logFields, logProperties or logPropertiesCompact, then call connect before
 * executeUpdate3 or executeUpdateQuietly, and finally close. The static depth counter is shared by
 * every instance. logProperties raises it, and logPropertiesCompact stops adding properties once
 * it is non-zero.
 */
package db.trace;

import com.ixravik.message.TypedValue;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;

import db.ConnectionFactory;
import db.Settings;

public class QueryLogger {
	/**
	 * Holds the statement that the execute methods run. logValue and logFields replace it, while
	 * the two property methods set a head and then append fields to it.
	 */
	public String log="";
	/**
	 * Placed after the leading literal in every statement that is built.
	 */
	public String logPrefix = xorDecode("");
	/**
	 * Stays null until connect is called, so the execute methods and close depend on connect
	 * having run first.
	 */
	public Connection connection;
	
	private String pendingSql;
	private String lastMessage;
	private String lastSqlState;
	
	/**
	 * Static, so an increment made by one instance changes how logPropertiesCompact behaves in
	 * every instance.
	 */
	public static int depth;
	
	public QueryLogger(){
	}
	
	public void onInit() {
		
	}
	
	public void onBegin() {		
	}
	
	// Builds the log statement for a single named value; numeric strings are normalized in the last mode
	public void logValue(String argName, Object argValue){
		// The serverName tests run in order and the first match returns, so a later branch only
		// runs when every earlier test fails.
		if(Settings.serverName.equals(xorDecode(""))){
			log=xorDecode("")+logPrefix+xorDecode("")+argName+xorDecode("")+argValue+xorDecode("");
			return;
		}
		if(Settings.serverName.equals(xorDecode(""))){
			log=xorDecode("")+logPrefix+xorDecode("")+argName+xorDecode("")+argValue+xorDecode("");
			return;
		}
		if(Settings.serverName.equals(xorDecode(""))){
			log=xorDecode("")+logPrefix+xorDecode("")+argName+xorDecode("")+argValue+xorDecode("");
			return;
		}
		// In this mode a String value is parsed as an int first and then as a long. For example,
		// "0042" becomes 42, "9999999999" overflows int and is taken as a long, and "abc" falls
		// through to the generic statement at the end. A non-String value throws
		// ClassCastException, which neither catch handles.
		if(Settings.serverName.equals(xorDecode(""))){
			try{
				int s=Integer.parseInt((String)argValue);
				log=xorDecode("")+logPrefix+xorDecode("")+argName+xorDecode("")+s+"";
				return;
			}
			catch(java.lang.NumberFormatException e){
				// not an int, tried as a long next
			}
			try{
				long s=Long.parseLong((String)argValue);
				log=xorDecode("")+logPrefix+xorDecode("")+argName+xorDecode("")+s+"";
				return;
			}
			catch(java.lang.NumberFormatException e){
				// not a number, logged as it is
			}
		}
		log=xorDecode("")+logPrefix+xorDecode("")+argName+xorDecode("")+argValue+xorDecode("");
	}
	
	/**
	 * The statement places the values in the order operationName, operationType, field4Value,
	 * fieldForProtocol, executionTime, numberToPrint, which differs from the parameter order.
	 */
	public void logFields(String operationName, String fieldForProtocol, String operationType, Object executionTime, String field4Value, Object numberToPrint){		
		if(Settings.serverName.equals(xorDecode(""))){
			log=xorDecode("")+logPrefix+xorDecode("")+operationName+""+operationType+""+field4Value+xorDecode("")+fieldForProtocol+xorDecode("")+executionTime+xorDecode("")+numberToPrint+xorDecode("");
			return;
		}
		if(Settings.serverName.equals(xorDecode(""))){
			log=xorDecode("")+logPrefix+xorDecode("")+operationName+""+operationType+""+field4Value+xorDecode("")+fieldForProtocol+xorDecode("")+executionTime+xorDecode("")+numberToPrint+xorDecode("");
			return;
		}
		if(Settings.serverName.equals(xorDecode(""))){
			log=xorDecode("")+logPrefix+xorDecode("")+operationName+""+operationType+""+field4Value+xorDecode("")+fieldForProtocol+xorDecode("")+executionTime+xorDecode("")+numberToPrint+xorDecode("");
			return;
		}
		// This branch leaves out the literals after executionTime and numberToPrint that the else
		// branch adds.
		if(Settings.serverName.equals(xorDecode("")))
			log=xorDecode("")+logPrefix+xorDecode("")+operationName+""+operationType+""+field4Value+xorDecode("")+fieldForProtocol+xorDecode("")+executionTime+""+numberToPrint+"";
		else
			log=xorDecode("")+logPrefix+xorDecode("")+operationName+""+operationType+""+field4Value+xorDecode("")+fieldForProtocol+xorDecode("")+executionTime+xorDecode("")+numberToPrint+xorDecode("");
	}
	
	public void logProperties(String operationName, Object executionTime, Properties properties){
		String separator=xorDecode("");
		String fields="";
		int cnt=0;
		if(Settings.serverName.equals(xorDecode(""))){
			log=xorDecode("")+logPrefix+xorDecode("")+operationName+xorDecode("")+executionTime+"";
		}
		else if(Settings.serverName.equals(xorDecode("")))
			log=xorDecode("")+logPrefix+xorDecode("")+operationName+xorDecode("")+executionTime+"";
		else if(Settings.serverName.equals(xorDecode(""))){
			// A Long or Integer time is appended bare, with no trailing text.
			if(executionTime instanceof Long || executionTime instanceof Integer)
				log=xorDecode("")+logPrefix+xorDecode("")+operationName+xorDecode("")+executionTime;
			else
				log=xorDecode("")+logPrefix+xorDecode("")+operationName+xorDecode("")+executionTime+"";	
		}
		else if(Settings.serverName.equals(xorDecode(""))){
			// A String time is parsed as a long, so "007" becomes 7, and non-numeric text is kept
			// as it is. A time that is neither a number nor a String throws ClassCastException at
			// the cast.
			if(executionTime instanceof Long || executionTime instanceof Integer)
				log=xorDecode("")+logPrefix+xorDecode("")+operationName+xorDecode("")+executionTime;
			else{
				try{
					long value=Long.parseLong((String)executionTime);
					log=xorDecode("")+logPrefix+xorDecode("")+operationName+xorDecode("")+value+"";
				}
				catch(java.lang.NumberFormatException e){
					log=xorDecode("")+logPrefix+xorDecode("")+operationName+xorDecode("")+executionTime+"";
				}
			}
		}
		else
			log=xorDecode("")+logPrefix+xorDecode("")+operationName+xorDecode("")+executionTime+"";
			
		// Keys come out in hashtable order. When cnt reaches size()-1 the separator becomes empty,
		// so with three keys only the first two are followed by it.
		Enumeration<?> ker=properties.propertyNames();
		while(ker.hasMoreElements()){			

			if(cnt==properties.size()-1)
				separator="";

			if(Settings.serverName.equals(xorDecode("") )
				||Settings.serverName.equals(xorDecode(""))
			){
				String fld=(String)ker.nextElement();
				// Long and Integer values are read with get, because getProperty returns null for
				// values that are not Strings.
				if(properties.get(fld) instanceof java.lang.Long
					||properties.get(fld) instanceof java.lang.Integer
				){
					fields=fields+" "+fld+""+properties.get(fld).toString()+" "+separator;
				}
				else{
					fields=fields+" "+fld+xorDecode("")+properties.getProperty(fld)+""+separator;
				}
			}
			else
			if(Settings.serverName.equals(xorDecode(""))
				||Settings.serverName.equals(xorDecode(""))
			){
				String fld=(String)ker.nextElement();
				if(properties.get(fld) instanceof java.lang.Long
					||properties.get(fld) instanceof java.lang.Integer
				){
					fields=fields+" "+fld+""+properties.get(fld).toString()+" "+separator;
				}
				else{
					fields=fields+" "+fld+xorDecode("")+properties.getProperty(fld)+""+separator;
				}
			}
			else {
				String fld=ker.nextElement().toString();
				fields=fields+" "+fld+xorDecode("")+properties.getProperty(fld)+""+separator;
			}
			cnt++;
		}
		// The property list is attached to the head built above.
		log=log+xorDecode("")+fields;
		// A non-zero TypedValue.count raises depth, which makes later logPropertiesCompact calls
		// stop adding properties.
		if(TypedValue.count!=0)
			depth++;
	}
	
public void logPropertiesCompact(String operationName, Object executionTime, Properties properties){
		String separator=xorDecode("");
		String fields="";
		int cnt=0;
		// When depth is zero and one of the first three tests matches, log keeps the previous
		// statement, so the fields below are appended to it.
		if(Settings.serverName.equals(xorDecode("")) && QueryLogger.depth==0){
			// the current log is kept
		}
		else if(Settings.serverName.equals(xorDecode("")) && QueryLogger.depth==0){
			// the current log is kept
		}
		else if(Settings.serverName.equals(xorDecode("")) && QueryLogger.depth==0){
			// the current log is kept
		}
		else if(Settings.serverName.equals(xorDecode("")))
			log=xorDecode("")+logPrefix+xorDecode("")+operationName+xorDecode("")+executionTime+"";
		else
			log=xorDecode("")+logPrefix+xorDecode("")+operationName+xorDecode("")+executionTime+"";
			
		Enumeration<?> ker=properties.propertyNames();
		while(ker.hasMoreElements()){
			// Checked on every pass: if depth is already non-zero, the method returns before
			// appending anything, leaving log as the head set above.
			if(QueryLogger.depth!=0) return;
			if(cnt==properties.size()-1)
				separator="";

			// Skipped keys are still consumed so the enumeration advances, and they still count
			// toward cnt for the last-separator check.
			if( (Settings.serverName.equals(xorDecode("")) && QueryLogger.depth==0) ){
				// the property is skipped
				ker.nextElement();
			}
			else
			if( (Settings.serverName.equals(xorDecode(""))) && QueryLogger.depth==0 ){
				String fld=(String)ker.nextElement();
				if(properties.get(fld) instanceof java.lang.Long
					||properties.get(fld) instanceof java.lang.Integer
					){
					fields=fields+" "+fld+""+properties.get(fld).toString()+" "+separator;
				}
				else{
					fields=fields+" "+fld+xorDecode("")+properties.getProperty(fld)+""+separator;
				}
			}
			else
			if(QueryLogger.depth==0 && Settings.serverName.equals(xorDecode(""))){
				// the property is skipped
				ker.nextElement();
			}
			else
			if(QueryLogger.depth==0 && Settings.serverName.equals(xorDecode(""))){
				// the property is skipped
				ker.nextElement();
			}
			else {
				String fld=(String)ker.nextElement().toString();
				fields=fields+" "+fld+xorDecode("")+properties.getProperty(fld)+""+separator;
			}
			cnt++;
		}
		log=log+xorDecode("")+fields;
	}
	
	public void onEnd(){
	
	}
	
	//Connects to the DB where the logged information will go
	public boolean connect(){
        // The factory must be initialized before its instance is read. Exceptions from either call
        // propagate, so the shown code only ever returns true.
        ConnectionFactory.initialize();
		connection=ConnectionFactory.instance.getConnection();
		return true;
	}
	
	public void executeUpdate3()throws SQLException{
		try {
			// The whole log text is the SQL, and no parameters are bound.
			connection.prepareStatement(log).executeUpdate();
		} catch (java.sql.SQLException e) {
			// Prints the statement, message, SQL state and vendor code, then rethrows so the
			// caller sees the failure.
			System.out.println(xorDecode("")+log);
			System.out.println(xorDecode("")+e.getMessage());
			System.out.println(xorDecode("")+e.getSQLState());
			System.out.println(xorDecode("")+e.getErrorCode());
			e.printStackTrace();
			throw e;			
		}
	}

	/**
	 * Works like executeUpdate3 but swallows the exception after printing it.
	 */
	public void executeUpdateQuietly(){
		try {
			connection.prepareStatement(log).executeUpdate();
		} catch (java.sql.SQLException e) {
			System.out.println(xorDecode("")+log);
			System.out.println(xorDecode("")+e.getMessage());
			System.out.println(xorDecode("")+e.getSQLState());
			System.out.println(xorDecode("")+e.getErrorCode());
			e.printStackTrace();
		}
	}
	
	public void close(){
		try {
			// Throws NullPointerException if connect was never called.
			connection.close();
		} catch (java.sql.SQLException e) {			
			System.out.println(xorDecode("")+e.getMessage());
			System.out.println(xorDecode("")+e.getSQLState());
			System.out.println(xorDecode("")+e.getErrorCode());
		}					
	}
	// Decodes an encoded string literal with a five-char repeating XOR key
	private static String xorDecode(String str){
		// Each char is XORed with a key picked by its index mod 5; for example, index 7 gives 7 %
		// 5 = 2, so the key is 70. Applying the same XOR again restores the input.
		char[] arr = str.toCharArray();
		int size = arr.length;
		int i=0;
		while (i < size){
			arr[i] ^= ((i % 5) == 0) ? 80
				: (i % 5) == 1 ? 12
				: (i % 5) == 2 ? 70
				: (i % 5) == 3 ? 110
				: 13;
			i++;
		}
		return new String(arr);
	}
}
