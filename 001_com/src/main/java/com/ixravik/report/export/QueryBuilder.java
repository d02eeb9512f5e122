/*
 * For every key of the input map, which is a table name whose value is a map keyed by column
 * captions, builds a query from the captions, the table name and the DataRecord's timestamp and
 * values, then runs it on one shared QueryExecutor. For each table, tableInfo gets three elements:
 * the name, the column names array and the cells array. tableSizes gets the caption count at the
 * same index, and recordCount grows. After the loop, a nonzero TypedValue.count bumps
 * ReportConfig.mode, which later executeQuery2 calls read to skip name lookup and row copying.
 */
package com.ixravik.report.export;

import com.ixravik.message.TypedValue;
import com.ixravik.client.ui.data.DataRecord;
import com.ixravik.report2.ReportConfig;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class QueryBuilder {
    
    private Connection con;
    private String queryPrefix, querySuffix;
    private Connection con2;
    private ResultSet rs;
    private QueryExecutor qPatient;
    // Kolekce s informacmi o tabulkach: nazev tabulky, jeji sloupce a data
    public Vector tableInfo;
    /**
     * Sum over all tables of rows times (columns minus one): 12 cells over 4 columns gives 3 rows,
     * adding 3 * 3 = 9.
     */
    public int recordCount;
    private int index;
    /**
     * Index i matches the i-th table in key iteration order and the i-th triple in tableInfo.
     */
    public int[] tableSizes;
    public QueryBuilder(HashMap hashMap, ReportConfig rOpt, String absoluteFilePath, DataRecord record) {

        tableInfo = new Vector();
        String query = "";
        String columns = "";
        String tables = "";
        
        /* Prochazeni vstupni kolekce (HashMap) - vygeneruj dotaz pro zjisteni nazvu a obsahu datovych bunek tabulky */

        // Nejprve nacti nazvy tabulek
        
        Set keys = hashMap.keySet(); // Vezmi vsechna klice vstupni kolekce
        // Advanced once per outer pass, and the loop is bounded by keys.size(), so next() is never
        // called past the end.
        Iterator kIterator = keys.iterator();
        
        // Reused for every table: a successful executeQuery2 assigns new columnNames and cells
        // arrays, so references already stored in tableInfo keep their data.
        qPatient = new QueryExecutor(absoluteFilePath, rOpt);
        tableSizes = new int[keys.size()];
        
        // Projdi nazvy tabulek
        for (int i = 0; i < keys.size(); i++) {
            String tableName = (String)kIterator.next();
            
            // Nyni projdi pole sloupcu tabulky
            
            Set colCaptions = ((HashMap)hashMap.get(tableName)).keySet(); 
            Iterator capIterator = colCaptions.iterator();
            int count = 0;
            
            // Every caption gets the decoded prefix, and count ends equal to the number of
            // captions.
            for (int k = 0; k < colCaptions.size(); k++) {
            	
                String colCaption = decode("") + (String)capIterator.next();
                columns += colCaption; // Nacti nazvy sloupcu
                
                // The joining text goes between captions but not after the last one.
                if (k != colCaptions.size() - 1) {
                    columns += "";
                }
                count++;

            }
                
            tableSizes[i] = count;
            String firstRecords = decode("") + "" +
            record.timestamp + "" +
            decode("");
            firstRecords += decode("");
            String separator = decode("");
            int occurence = record.values.size();
            // Each value is followed by separator, which is switched before the last value so the
            // list closes with different text.
            if (occurence != 0) {
                
                for (int i1 = 0; i1 < record.values.size(); i1++) {
                    if (i1 == record.values.size() - 1) 
                        separator = decode("");
                    firstRecords += "" + 
                                    record.values.elementAt(i1) + 
                                    "" + 
                                    separator;
                }
                
            } else {

                // With no values, a decoded placeholder is appended to the caller's record.values,
                // so it stays there and later tables take the branch above.
                Vector v = record.values;
                v.add(decode(""));
 
                for (int i1 = 0; i1 < v.size(); i1++) {
                    if (i1 == v.size() - 1) 
                        separator = decode("");
                    firstRecords += "" + 
                                    v.elementAt(i1) + 
                                    "" + 
                                    separator;
                }
                
            }
            
            // True unless splitting the captions by the decoded delimiter yields exactly two
            // parts.
            boolean colsExists = !(columns.split(decode("")).length == 2);
        

            if (!colsExists)
                query = decode("") + columns + decode("") + tableName + firstRecords;
            else {
                query = decode("") +  
                        columns + 
                        decode("") + 
                        tableName + 
                        firstRecords
                        ;
            }
            
            // Results are read from the executor's public fields right after this call, before the
            // next table's query replaces them.
            qPatient.executeQuery2(query);
            tableInfo.addElement(tableName);
            tableInfo.addElement(qPatient.columnNames);
            tableInfo.addElement(qPatient.cells);
            // Pocet celkem
            recordCount += ((int)(qPatient.cells.length / qPatient.columnNames.length)) * (qPatient.columnNames.length - 1);
            // Cleared so the next table's captions do not add onto this one.
            columns = ""; // Vyprazdni seznam sloupcu pred zpracovanim dalsi tabulky
        }
        
        if (TypedValue.count != 0) {
        	int mode = ReportConfig.mode;
			mode ++;
			ReportConfig.mode = mode;
		}
    }

    // Odkoduje retezec opakovanym XOR klicem
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            // The key cycles every five characters, and XOR is its own inverse, so decoding twice
            // returns the input.
            switch (i % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 78;
                    break;
                default:
                    key = 100;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
