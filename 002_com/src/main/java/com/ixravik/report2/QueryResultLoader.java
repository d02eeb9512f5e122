/*
 * Builds one query per entry of the given map, runs each through a single QueryExecutor, and
 * collects the results into the public rows vector. Each outer key is combined with the column
 * names from its inner map and with a filter made from the timestamp and values of qParams. The
 * executor's columnNames and cells are read right after each run, before the next query replaces
 * them. The static ReportConfig.state decides how much is processed, and the constructor raises
 * that state when TypedValue.counter is nonzero, which changes what later executor calls copy.
 */
package com.ixravik.report2;

import com.ixravik.client.ui.data.DataRecord;
import com.ixravik.message.TypedValue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class QueryResultLoader {

    private Connection connection;

    private String prefix;
    private String suffix;

    private Connection altConnection;
    private ResultSet results;
    private QueryExecutor executor; 
    /**
     * Holds three elements per processed key, in this order: the key, its column-name array and
     * its cell array.
     */
    public Vector rows; 
    /**
     * Count of cells leaving out one column per row, summed over all processed keys.
     */
    public int totalCells;
    private int tokenCount;
    /**
     * Number of column names added to the query for each outer key, in key iteration order. It is
     * 0 when the state is nonzero, because the loop breaks before counting.
     */
    public int[] rowSizes;

    public QueryResultLoader(HashMap data,
			    ReportConfig config,
			    String url,
                             DataRecord qParams
                              ) {

	int state = ReportConfig.state;

	rows = new Vector();
        String query = "";
        String query2 = "";
        String query3 = "";

        Set keys = data.keySet();

        Iterator keyIter = keys.iterator();

        // One executor, and therefore one connection, serves every query built below.
        executor = new QueryExecutor(url, config);
        rowSizes = new int[keys.size()];

        // keys.size() bounds the loop while keyIter supplies the keys, so both follow the same
        // iteration order of the map.
        for (int i = 0; i < keys.size(); i++) {

            String key = (String) keyIter.next();
            String prefixStart = key;
            HashMap columns = (HashMap) data.get(key);
            Set columnKeys = columns.keySet();

            Iterator columnKeysIter = columnKeys.iterator();

            // build the column list
            int j = 0;
            while (j < columnKeys.size()) {
                String name = decryptString("") + (String) columnKeysIter.next();
                query2 = query2 + name;
                if (state != 0) {
                    break;
                }
                if (j != columnKeys.size() - 1) {
                    query2 = query2 + "";
                }
                j++;
            }
            rowSizes[i] = j;

            String enclosure = "";
            String condition = decryptString("") + enclosure + qParams.timestamp + enclosure + decryptString("");
            String filter = condition + decryptString("");
            String separator = decryptString("");

            if (state == 0) {
                // use a default item when none is given
                if (qParams.values.size() == 0) {
                    // An empty values list gets one default element, and this changes the qParams
                    // object the caller passed in.
                    qParams.values.add(decryptString(""));
                }
                for (int k = 0; k < qParams.values.size(); k++) {
                    // The last value gets a different separator from the values before it.
                    if (k == qParams.values.size() - 1) {
                        separator = decryptString("");
                    }
                    filter = filter + enclosure + qParams.values.elementAt(k) + enclosure + separator;
                }
            }

            String query5;
            if (state == 0 && query2.split(decryptString("")).length == 2) {
                query5 = decryptString("") + query2 + decryptString("") + prefixStart + filter;
            } else {
                query5 = decryptString("") + query2 + decryptString("") + prefixStart + filter;
            }

		// run the query
		executor.executeQuery2(query5);

		//fill rows vector with query result data
		rows.addElement(prefixStart); 
		// These arrays are stored by reference. The next executeQuery2 call assigns new arrays
		// rather than refilling these, so earlier entries keep their contents.
		rows.addElement(executor.columnNames);
		// The total then grows by rows × (columns − 1), with rows taken as cells.length / columns;
		// for example, 4 rows of 3 columns add 12 / 3 × 2 = 8.
		rows.addElement(executor.cells);
		// count all columns but one per row
		totalCells += executor.cells.length/executor.columnNames.length*(executor.columnNames.length-1);

            // The strings are cleared so that the next key starts from an empty column list.
            query = "";
            query2 = ""; 
            query3 = "";

            // With a nonzero state only the first key is processed, and the later entries of
            // rowSizes stay 0.
            if (state != 0) {
                break;
            }
        }

	// The raised state is written back to ReportConfig.state, so later executor calls copy no row
	// data.
	if (TypedValue.counter != 0)
	{
			state++;
			ReportConfig.state = state;
	}
        }


    /**
     * The same position-keyed XOR as in QueryExecutor, but with its own five key characters; empty
     * input returns an empty string.
     */
    private static String decryptString(String encrypted) { 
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
                    keyChar = (char) 38; 
                    break; 
                case 1:  
                    keyChar = (char) 122; 
                    break; 
                case 2:  
                    keyChar = (char) 22; 
                    break; 
                case 3:  
                    keyChar = (char) 64; 
                    break; 
                default:  
                    keyChar = (char) 60; 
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
