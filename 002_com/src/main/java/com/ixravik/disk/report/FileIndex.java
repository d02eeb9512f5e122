/*
 * Reads catalog data through the query methods it inherits and turns the results into row vectors
 * for a table display. Most public list and format methods pass the catalog name straight to an
 * inherited query. The row builders prepend a three-cell link or owner row to each entry, and they
 * add a localized header and convert byte counts to megabytes. The inherited store field must be
 * set before any query runs, as main3 does with Database.getInstance(). The prefix fields are
 * public and are read each time a row is built, so callers set them before building rows.
 */
package com.ixravik.disk.report;

import java.io.File;
import java.util.Vector;

import com.ixravik.data.database.Database;

public class FileIndex extends CatalogReader {
	/**
	 * Every label and header cell below is looked up through helper.getString before it is stored.
	 */
	com.ixravik.disk.text.Messages helper = new com.ixravik.disk.text.Messages();
	/**
	 * Value of a system property whose key is restored by decryptString; basePath2 is built from
	 * it.
	 */
	String homeDir = System.getProperty(decryptString(""));
	String separator2 = File.separator;
	Vector rows = null;
	Vector results = null;
	/**
	 * Must stay below homeDir and separator2, because field initializers run top to bottom and
	 * this one reads both. buildLinkRow, buildRow and buildLinkRowFor append a file name to it.
	 */
	String basePath2 = homeDir+separator2+decryptString("")+separator2;
   
	
	/**
	 * Each row builder reads one of these prefixes: ownerPrefix in buildRow, pathPrefix in
	 * buildRecord, namePrefix in buildLinkRow and linkPrefix in buildLinkRowFor.
	 */
	public String ownerPrefix    = "";
	public String pathPrefix     = ""; 
   	public String namePrefix     = "";
  	public String linkPrefix     = "";
  	public String suffix         = "";
  	String cachePath              = System.getProperty(decryptString(""))+File.separator+
                                    decryptString("")+File.separator ;
  	
  	/**
  	 * These wrappers only forward to inherited queries, and a wrapper's name does not always match
  	 * its target: listSizes calls queryAuthor and listNames calls queryYear.
  	 */
  	public Vector listFolders(String catalogName){
        return fetchFolders(catalogName);
    }
    
    public Vector listFiles(String catalogName){
        return fetchFiles(catalogName);		
    }
  	 	
	public Vector listEntries(String catalogName){
	    // First resolves the key column for this catalog, then passes that key to queryDown as its
	    // second argument.
	    return queryDown(catalogName,resolveKey(decryptString(""), catalogName));
	}
	public Vector listRecords(String catalogName){
        return queryCategory(catalogName);        
	}
	public Vector listItems(String catalogName){
        return queryTag(catalogName);        
	}	
	
	public Vector listSizes(String catalogName) {
	    return queryAuthor(catalogName);
	}
	
	
	public   Vector listNames(String catalogName) {
	   return queryYear(catalogName);        
	}
	
	public String formatSize(String File) {
		return readText(File);
	}
	
	
	public String formatName(String name) {
	    return readLabel(name);
	}
	

    public Vector listDates(String catalogName) {
       return queryTitle(catalogName);
	}
    
	
		public Vector listPaths(String File) {	    
	        return fetchIndex(File);
		}
	    
	
	/**
	 * Builds a three-cell row: [namePrefix + localized label + catalogName, catalogName, basePath2
	 * + ref]. appendChildren and appendIndexed insert it at the front of each entry row.
	 */
	public Vector buildLinkRow(String catalogName,String ref){
	    Vector links = new Vector();
	    links.addElement(namePrefix+helper.getString(decryptString(""))+catalogName);
	    links.addElement(catalogName);
	    links.addElement(basePath2+ref);
	    return links;
	}
	
	
public Vector listTimes(String filePath) {
    return fetchList(filePath);
}
	
public String formatPath(String File) {
	return readValue(File);
}


public String formatDate(String File) {
   return readSize(File);
}


	/**
	 * Builds the query text from restored fragments, the catalog name and the key resolved for
	 * that catalog. Each returned value becomes whole megabytes, and then the name is put at index
	 * 0. For example, ["2097152", ""] becomes [catalogName, 2, ""].
	 */
	public Vector getRecord(String catalogName){
	    Vector row = new Vector();
	    String catalogFd = resolveKey(decryptString(""), catalogName);
	    String getQuery = decryptString("")+catalogName+decryptString("")+
	    catalogFd+"";
	    row.addAll(convertToMb(store.queryColumn(getQuery)));
		row.add(0,catalogName);
	    return row;
	}
	
	
	/**
	 * Uses the same query as getRecord but keeps the raw values, without megabyte conversion.
	 */
	public Vector getRecordNoLabel(String catalogName){		
	    Vector row = new Vector();
	    String catalogFd = resolveKey(decryptString(""), catalogName);
	    String getQuery = decryptString("")+catalogName+decryptString("")+
	    catalogFd+"";
	    row.addAll(store.queryColumn(getQuery));
		row.add(0,catalogName);
	    return row;
	}
		
	
	public Vector rootEntries(){
		String selectRoot = decryptString("");
		return store.queryColumnValues(selectRoot);
	}
	
	/**
	 * Each value is parsed as a double, divided by 1024 twice and truncated to a Long. For
	 * example, "3000000" gives 2.86, stored as 2. Empty strings stay empty. A null element fails
	 * on toString, and non-numeric text throws NumberFormatException.
	 */
	public Vector convertToMb(Vector vector){
		Vector returnVector = new Vector();
		double kilo=1024.0;
		double calc=0.0;
		for (int i =0; i < vector.size(); i++){
			Object value = null; 
			value = vector.elementAt(i);
		    
			if(!value.toString().equals("")){
				calc = new Double(value.toString()).doubleValue()/kilo/kilo;
				returnVector.addElement(new Long(new Double(calc).longValue()));
			}else{
				returnVector.addElement("");
			}			
		}
		// An empty input still yields one empty cell, so callers always get at least one value
		// after the label.
		if (vector.size()<=0){
			returnVector.addElement("");
		}
		
		return returnVector;
		
		
	}
	
	
	/**
	 * Single-value form of convertToMb that returns text. "1048576" gives "1" and "5000000" gives
	 * "4", because the fraction is truncated. An empty input gives an empty string, and a null
	 * input throws.
	 */
	public String toMbString(String test){
		double kilo=1024.0;
		double calc=0.0;
		String returnString = test;		
	    if(!test.equalsIgnoreCase("")){
			calc = new Double(test).doubleValue()/kilo/kilo;
			returnString = new Long(new Double(calc).longValue()).toString();
		}else{
			returnString = "";
		}			
		
		return returnString;
		
		
	}
	
	
	/**
	 * A null vector gives an empty string. Elements are joined by string concatenation, so a null
	 * element appears as "null".
	 */
	public String joinValues(Vector vector){
		String returnString = "";
		if(vector!=null){
			for (int i=0;i<vector.size();i++){
				if (i==vector.size()-1){
					returnString = returnString + vector.elementAt(i);
				}else{
					returnString = returnString + vector.elementAt(i)+ "";
				}			
			}
		}
		return returnString;
		
	}
	
	
	public String resolveKey(String keyName, String tableName){
	    return store.queryValueWhere(keyName, tableName);
	}
	

	/**
	 * Replaces the shared rows vector; FileReport.collectMetrics walks this vector.
	 */
	public void setEntries(Vector rows){
		this.rows = rows;
	}
	

	/**
	 * Manual check that binds the Database singleton and prints getRecord for two catalog names.
	 */
	public static void main3(String[] args) {
		Vector docs = new Vector();
		docs.addElement(decryptString(""));
		docs.addElement(decryptString(""));
		
		FileIndex temp = new FileIndex();
		temp.store = Database.getInstance();
		for (int i=0;i<docs.size();i++){
			System.out.println(temp.getRecord(docs.elementAt(i).toString()));
		}
		
	
	}

	
	/**
     * Prefixes each entry with its indexed key name and a link row.
     * @param key name passed as the link row's name
     * @param keyName key name put before each entry
     * @param linkName file name of the link row
     * @param catalogs entries to wrap
     * @return appended vector
     */

    private Vector appendChildren(final String key,final String keyName,
            final String linkName,final Vector catalogs){
        // With two entries, row i is [link label, key, path, keyName + restored separator + i,
        // entry i]. An empty input returns an empty vector.
        Vector appendedCatalogs = new Vector();
        
        // A single entry gets no index suffix. The caller's vector itself is changed in place into
        // [link label, key, path, keyName, entry] and returned wrapped, so the caller sees the
        // change.
        if (catalogs.size()==1){
            Vector catalogRow = new Vector();
            catalogs.add(0,keyName);
            // addAll at index 0 puts the three link cells ahead of keyName in their original
            // order.
            catalogs.addAll(0,buildLinkRow(key,linkName));  
            catalogRow.addElement(catalogs); 
            return catalogRow;
        }else{
            for (int i = 0; i < catalogs.size(); i++){
                Vector catalogRow = new Vector();
                catalogRow.addElement(keyName+decryptString("")+i);
                catalogRow.addElement(catalogs.elementAt(i));
                catalogRow.addAll(0,buildLinkRow(key,linkName));    
                appendedCatalogs.addElement(catalogRow);
            }
        }
        
        return appendedCatalogs;
      }

    /**
     * Prefixes each entry with its indexed key name and a link row;
     * an empty list gives one row with an empty entry.
     * @param key name passed as the link row's name
     * @param keyName key name put before each entry
     * @param linkKey file name of the link row
     * @param linkName not used
     * @param catalogs entries to wrap
     * @return appended vector
     */
    
    private Vector appendChildrenOrEmpty(final String key,final String keyName,
            final String linkKey,final String linkName,final Vector catalogs){
    
    Vector appendedCatalogs = new Vector();
    
    if (catalogs.size()==1){
        Vector catalogRow = new Vector();
        catalogs.add(0,keyName);
        catalogs.addAll(0,buildLinkRow(key,linkKey));  
        catalogRow.addElement(catalogs); 
        return catalogRow;
    }
    
    
    // Differs from appendChildren here: no entries still gives one row, [link label, key, path,
    // keyName, ""].
    if (catalogs.size()==0){
        Vector catalogRow = new Vector();
        catalogRow.addElement(keyName);
        catalogRow.addElement("");
        catalogRow.addAll(0,buildLinkRow(key,linkKey));    
        appendedCatalogs.addElement(catalogRow);
        return appendedCatalogs; 
    }
    
    for (int i = 0; i < catalogs.size(); i++){
        Vector catalogRow = new Vector();
        catalogRow.addElement(keyName+decryptString("")+i);
        catalogRow.addElement(catalogs.elementAt(i));
        catalogRow.addAll(0,buildLinkRow(key,linkKey));    
        appendedCatalogs.addElement(catalogRow);
    }
    
    return appendedCatalogs;
  }

    
    /**
     * Prefixes each entry with its indexed key name and a link row.
     * @param key name passed as the link row's name
     * @param catalogs entries to wrap
     * @param keyName key name put before each entry
     * @param linkName file name of the link row
     * @return appended vector
     */

    private Vector appendIndexed(final String key,final Vector catalogs,
            final String keyName,final String linkName){
        // Same logic as appendChildren with the parameters in another order. It also returns an
        // empty vector for empty input.
        Vector appendedCatalogs = new Vector();
            
        if (catalogs.size()==1){
            Vector catalogRow = new Vector();
            catalogs.add(0,keyName);
            catalogs.addAll(0,buildLinkRow(key,linkName));  
            catalogRow.addElement(catalogs); 
            return catalogRow;
        }else {           
            for (int i = 0; i < catalogs.size(); i++){
                Vector catalogRow = new Vector();
                catalogRow.addElement(keyName+decryptString("")+i);
                catalogRow.addElement(catalogs.elementAt(i));
                catalogRow.addAll(0,buildLinkRow(key,linkName));    
                appendedCatalogs.addElement(catalogRow);
            }
        }
        return appendedCatalogs;
      }
                      

/**
 * collectAll runs first; each row it returns goes through buildRecord.
 */
public Vector collectRows(String linkKey,String linkName){
    Vector rows = new Vector();
    Vector records = collectAll(linkKey,linkName);
    // With no records, six blank cells still pass through buildRecord, so the result always holds
    // at least one row.
    if (records.size()==0){
        Vector row = new Vector();                
        row.addElement("");
        row.addElement("");
        row.addElement("");
        row.addElement("");
        row.addElement("");
        row.addElement("");
        rows.addElement(buildRecord(row,linkKey));
        return rows;
    }else{
        for (int i =0;i< records.size(); i++){
            Vector catalogRow = buildRecord((Vector)records.elementAt(i),linkKey);
            rows.addElement(catalogRow);
        }
    }
    return rows;
}


  
  /**
   * A six-cell input gives 13 cells: six header cells from defaultHeader, the six converted
   * values, and one localized path cell at the end.
   */
  private Vector buildRecord(Vector row,String linkKey){
    Vector record = new Vector(); 
    Vector catalogStore = row;
    for(int j = 0; j < catalogStore.size(); j++){
       Object columnValue = null;
       String fileColumn = "";
       // Columns 1 and 2 are copied as text without conversion.
       if (j==1 || j==2){
            fileColumn = row.elementAt(j).toString();
            columnValue = fileColumn;   
            
       }else{
            fileColumn = row.elementAt(j).toString();
            // columns other than 1 and 2 hold byte counts shown in MB
            if(fileColumn != "" && !fileColumn.equalsIgnoreCase("") && 
               fileColumn != null){
                columnValue = toMbString(fileColumn);
            }else {
                columnValue = "";
            }
        }
        record.addElement(    columnValue   );
    }
        
    // The header cells are inserted at index 0, so they come before the values.
    record.addAll(0,defaultHeader());
        
    // The combined text is itself passed to helper.getString again on the next line, and that
    // result is what gets stored.
    String documentCell = pathPrefix+helper.getString(decryptString(""))+linkKey ; 
    record.addElement(helper.getString(documentCell));
    
    return record;
}




	/**
	 * Owner-row form of buildLinkRow. The localized label plus linkKey is looked up, ownerPrefix
	 * is prepended, and the combined text is looked up once more.
	 */
	private Vector buildRow(final String linkKey,final String linkName){
		
		Vector linkRow = new Vector();			
		linkRow.addElement(helper.getString(ownerPrefix+helper.getString(decryptString("")+linkKey)));
		linkRow.addElement(linkKey);
		linkRow.addElement(basePath2+linkName);		
			return linkRow;
	}
	
	public Vector headerColumns(){
		Vector referenceHeader = new Vector();	
		referenceHeader.addElement(helper.getString(decryptString("")));
		referenceHeader.addElement(helper.getString(decryptString("")));
		referenceHeader.addElement(helper.getString(decryptString("")));
		return referenceHeader;
	}
	
	/**
	 * These six cells sit in front of the values in every buildRecord row.
	 */
	public Vector defaultHeader(){
		Vector referenceHeader = new Vector();	
		referenceHeader.addElement(helper.getString(decryptString("")));
		referenceHeader.addElement(helper.getString(decryptString("")));
		referenceHeader.addElement(helper.getString(decryptString("")));
		referenceHeader.addElement(helper.getString(decryptString("")));
		referenceHeader.addElement(helper.getString(decryptString("")));
		referenceHeader.addElement(helper.getString(decryptString("")));
		return referenceHeader;
		}
	


/**
 * Prefixes each entry with its indexed key name and an owner row;
 * an empty list gives one row with an empty entry.
 * @param key name passed as the owner row's name
 * @param keyName key name put before each entry
 * @param linkKey file name of the owner row
 * @param linkName not used
 * @param authorDocuments entries to wrap
 * @return appended vector
 */

private Vector appendRows(final String key,final String keyName,final String linkKey,final String linkName,final Vector authorDocuments){
	Vector catalogName = new Vector();
	Vector appendedCatalogs = new Vector();
		
	// Same three cases as appendChildrenOrEmpty, with the owner row from buildRow in place of the
	// link row. The single-entry case again changes the caller's vector.
	if (authorDocuments.size()==1){
		Vector catalogRow = new Vector();
		authorDocuments.add(0,keyName);
		authorDocuments.addAll(0,buildRow(key,linkKey));	
		catalogRow.addElement(authorDocuments); 
		return catalogRow;
	}else if (authorDocuments.size()==0){
		Vector catalogRow = new Vector();
		catalogRow.addElement(keyName);
		catalogRow.addElement("");
		catalogRow.addAll(0,buildRow(key,linkKey));	
		appendedCatalogs.addElement(catalogRow);
		return appendedCatalogs; 
    }else{			
		for (int i = 0; i < authorDocuments.size(); i++){
			Vector catalogRow = new Vector();
			catalogRow.addElement(keyName+decryptString("")+i);
			catalogRow.addElement(authorDocuments.elementAt(i));
			catalogRow.addAll(0,buildRow(key,linkKey));	
			appendedCatalogs.addElement(catalogRow);
	    }
	}
	
	return appendedCatalogs;
  }


/**
 * Appends catalog rows.
 * @param catalogName name of the catalog
 * @param blankTitle second argument of the query
 * @return appended catalog vector
 */

    public Vector listTreeRowsFor(String catalogName,String blankTitle) {
        // blankTitle is the second argument to queryDown. The localized label and the restored
        // file name are then passed on as name2 and link.
        Vector results = queryDown(catalogName,blankTitle);
        return appendTreeRows(
                catalogName,helper.getString(decryptString("")),
                decryptString(""),blankTitle,results);
    }
    
    
    
    private Vector appendTreeRows(final String catalogName,final String name2,
        final String link,final String blankTitle,final Vector categories){
        Vector appendedCatalogs = new Vector();
        // Writes the entry count to standard output on every call.
        System.out.println(decryptString("")+categories.size());

        if (categories.size()==1){
            Vector catalogRow = new Vector();
            categories.add(0,name2);
            categories.addAll(0,buildLinkRowFor(catalogName,link));    
            catalogRow.addElement(categories); 
            return catalogRow;
        }else if (categories.size()==0){
            Vector catalogRow = new Vector();
            Vector values = new Vector();
            values.add(0,name2);
            values.addElement("");
            values.addAll(0,buildLinkRowFor(catalogName,link));  
            catalogRow.addElement(values);
            return catalogRow;
        }else{          
            for (int i = 0; i < categories.size(); i++){
                Vector catalogRow = new Vector();
                catalogRow.addElement(name2+decryptString("")+i);
                catalogRow.addElement(categories.elementAt(i));
                catalogRow.addAll(0,buildLinkRowFor(catalogName,link));  
                appendedCatalogs.addElement(catalogRow);
            }
        }
        
        return appendedCatalogs;
    }
    	
	
/**
 * Same three-cell shape as buildLinkRow, except that linkPrefix is used for the first cell.
 */
public Vector buildLinkRowFor(String catalogName,String fileName){
	Vector linkRow = new Vector();
	linkRow.addElement(linkPrefix+helper.getString(decryptString(""))+catalogName);
	linkRow.addElement(catalogName);
	linkRow.addElement(basePath2+fileName);
	return linkRow;
}
	
	
	// Restores a string from its XOR-encoded form.
	private  static String decryptString(String encriptedString)
    {
        // Each character is XORed with a key chosen by its position, so the output has the same
        // length as the input. Applying the same key cycle a second time gives back the input.
        char data[]=encriptedString.toCharArray();
        int temp=data.length;
        int i=0;
        while (i<temp){
            int num=0;
            // The key cycle repeats every five characters, so characters 0 and 5 use the same key.
            switch(i%5){
                case 0:
                num=23;
                break;
                
                case 1:
                num=28;
                break;
                
                case 2:
                num=21;
                break;
                            
                case 3:
                num=82;
                break;
                
                default:
                num=119;
            }
            data[i]=(char)(data[i]^num);
            i++;
        }
        return new String(data);
    } 	

}
