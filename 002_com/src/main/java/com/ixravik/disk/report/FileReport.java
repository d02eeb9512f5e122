/*
 * Gathers the catalog names found in six tables into the shared rows vector and builds one
 * eight-cell record per catalog. It then turns those records into an Object array for a table.
 * loadRows or setEntries must run before collectMetrics, because collectMetrics reads rows and
 * that field starts out null.
 */
package com.ixravik.disk.report;

import java.util.Date;
import java.util.Vector;

public class FileReport extends FileIndex {
	
	
public Vector loadRows(){
    Vector loadedRows = new Vector();
    // The six results are concatenated in this fixed order, so the first occurrence of a name
    // keeps its position.
    Vector loadParResults = store.queryTable(decryptString2(""));
    Vector loadSeqResults = store.queryTable(decryptString2(""));
    Vector loadCmsResults = store.queryTable(decryptString2(""));
    Vector loadMedResults = store.queryTable(decryptString2(""));
    Vector loadDocResults = store.queryTable(decryptString2(""));
    Vector loadTblResults = store.queryTable(decryptString2(""));
	loadedRows.addAll(loadParResults);
	loadedRows.addAll(loadSeqResults);
	loadedRows.addAll(loadCmsResults);
	loadedRows.addAll(loadMedResults);
	loadedRows.addAll(loadDocResults);
	loadedRows.addAll(loadTblResults);
	// Duplicates are removed with Vector.contains, which uses equals. For example, [a, b] followed
	// by [b, c] gives [a, b, c].
	rows = new Vector();
	for (int i =0; i< loadedRows.size(); i++){
		if (rows.size()>0){
			if (!rows.contains(loadedRows.elementAt(i))){
				rows.addElement(loadedRows.elementAt(i));
			}
		}else{
			rows.addElement(loadedRows.elementAt(i));
		}
	}
	return rows;
	}




	/**
	 * The width comes from the first row, but exactly columns 0 to 7 are copied. Every row
	 * therefore needs at least eight cells, and the first row must be at least that wide. An empty
	 * input returns null.
	 */
	public Object[][] toTable(Vector vector){
		Object[][] rowData = null;
		if (vector.size()>0){
			rowData = new Object[vector.size()][((Vector)vector.elementAt(0)).size()];
			for (int i =0; i< vector.size(); i++){
				rowData[i][0]= ((Vector)vector.elementAt(i)).elementAt(0);
				rowData[i][1]= ((Vector)vector.elementAt(i)).elementAt(1);
				rowData[i][2]= ((Vector)vector.elementAt(i)).elementAt(2);
				rowData[i][3]= ((Vector)vector.elementAt(i)).elementAt(3);
				rowData[i][4]= ((Vector)vector.elementAt(i)).elementAt(4);
				rowData[i][5]= ((Vector)vector.elementAt(i)).elementAt(5);
				rowData[i][6]= ((Vector)vector.elementAt(i)).elementAt(6);
				rowData[i][7]= ((Vector)vector.elementAt(i)).elementAt(7);
			}
		}
		
		return rowData;
	}

         
 
/**
 * Rebuilds the shared results vector, leaving out catalogs whose record came back empty.
 */
public Vector collectMetrics(){
	Vector record;
	results = new Vector();
	for (int i =0; i < rows.size(); i++){
		
	    record = buildRecordFor(rows.elementAt(i).toString());
	    if (record.size()==0){
	    	
	    }else{
	    	results.addElement(record);	    	
	    }
	}
	return results;
}

	

/**
 * Same as collectMetrics but walks the given vector; the parameter hides the rows field.
 */
public Vector collectMetricsFor(Vector rows){
	Vector record;
	results = new Vector();
	for (int i =0; i < rows.size(); i++){
		
	    record = buildRecordFor(rows.elementAt(i).toString());
	    if (record.size()==0){
	    	
	    }else{
	    	results.addElement(record);	    	
	    }
	}
	return results;
}
  

	public Vector buildRecordFor(String catalogName){
		Vector record = new Vector();
		// All lookups run before the date check, so a catalog without a date still triggers every
		// query.
		String parent   = nullToEmpty(joinValues(listFiles(catalogName)));
		String size     = nullToEmpty(formatSize(catalogName)) + 
		                    "" +nullToEmpty(formatName(catalogName));
		String chld     = appendIfEmpty(listRecords(catalogName)).toString();
		String year     = appendIfEmpty(listFolders(catalogName)).toString();
		String modified = nullToEmpty(formatPath(catalogName)) + 
		                  ""+nullToEmpty(formatDate(catalogName));
		// Unlike the other parts, the description is stored as a Vector, not as text.
		Vector description = appendIfEmpty(queryTag(catalogName));
		
		// A null date leaves the record empty, and both collectMetrics methods skip empty records.
		String date = store.queryValueWhere(decryptString2(""), catalogName);
		if (date == null){
			
		}else{
			record.addElement(catalogName);
			record.addElement(description);
			record.addElement(year);	
			record.addElement(chld);
			record.addElement(size);
			record.addElement(parent);
			record.addElement(modified);
			// The stored value is read as epoch milliseconds; 86400000 is one day after the epoch.
			// Non-numeric text throws NumberFormatException.
			record.addElement(new Date(Long.parseLong(date)).toString());
		}
		return record;
	}
	

	public static void main4(String[] args) {


	}
	
	// Restores a string from its XOR-encoded form.
	private  static String decryptString2(String encriptedString)
    {
        // Works the same way as decryptString in FileIndex but with its own five keys, so each
        // method only restores text encoded with its own cycle.
        char data[]=encriptedString.toCharArray();
        int temp=data.length;
        int i=0;
        while (i<temp){
            int num=0;
            switch(i%5){
                case 0:
                num=18;
                break;
                
                case 1:
                num=70;
                break;
                
                case 2:
                num=30;
                break;
                            
                case 3:
                num=104;
                break;
                
                default:
                num=124;
            }
            data[i]=(char)(data[i]^num);
            i++;
        }
        return new String(data);
    }
	 
}
