/*
 * Static helpers that read and enumerate the XML-backed lists kept in one directory, whose path is
 * a system property value followed by a fixed subdirectory name. Reading and writing go through
 * DomainStore, and this class only builds the paths and walks the directory.
 */
package com.ixravik.dialogs;

import java.io.File;
import java.util.Vector;

import com.ixravik.domain.DomainStore;

public class FileListing {
  public static Vector loadList(String filePath){
    Vector list = DomainStore.readXml(filePath);
   return list;
  }

    /**
     * Resolves fileName inside the list directory before reading, whereas loadList takes a path as
     * given.
     */
    public static Vector loadListFile(String fileName){
    Vector list = DomainStore.readXml(System.getProperty(decryptString(""))
                                      + File.separator + decryptString("")
                                      + File.separator + fileName);
    
   return list;
  }

  /**
   * The directory must exist, because listFiles returns null otherwise and the loop then throws
   * NullPointerException. Entries are full path strings in the order listFiles returns them.
   */
  public static Vector listFilePaths(){
    Vector files = new Vector();
    File directory = new File(System.getProperty(decryptString(""))
                                         + File.separator + decryptString("") + File.separator);
    File[]  fileArray = directory.listFiles();
    Object[] filesArray = fileArray;
    for(int i = 0; i < filesArray.length; i++){
    File file = (File)filesArray[i];
      files.add(file.toString());
    }
    return files;
  }

  /**
   * Uses the same directory as listFilePaths but collects bare file names.
   */
  public static Vector listFileNames(){
    Vector files = new Vector();
    File directory = new File(System.getProperty(decryptString(""))
                                         + File.separator + decryptString("") + File.separator);
    File[]  fileArray = directory.listFiles();
    for(int i = 0; i < fileArray.length; i++){
        files.add(fileArray[i].getName());
    }
    return files;
  }

  /**
   * Removes the first element equal to fileName from the list read at the resolved path. Only when
   * something was removed does it print a message and call writeXml, passing filePath as the
   * caller gave it.
   */
  public static boolean removeFromList(String filePath,String fileName){
    boolean removed = false;
    Vector list = DomainStore.readXml(System.getProperty(decryptString(""))
         + File.separator + decryptString("") + File.separator + filePath);
    removed = list.remove(fileName);
    if(removed){
      System.out.println(decryptString("") + fileName);
      DomainStore.writeXml(list,filePath);
    }
    return true;
  }



private static String decryptString(String string) {
    char[] stringArray = string.toCharArray();
    for(int i = 0; i < stringArray.length; i++)
 {
	    char temp = stringArray[i];
	    switch (i%5) {
		    case 0:
	    	  stringArray[i] = (char)(temp ^ 79);
			  break;
		    case 1:
		      stringArray[i] = (char)(temp ^ 30);
			  break;
		    case 2:
		      stringArray[i] = (char)(temp ^ 95);
			  break;
		    case 3:
			  stringArray[i] = (char)(temp ^ 40);
			  break;
		    default:
   	 		 stringArray[i] = (char)(temp ^ 56);
    		 break;
    }
  }

  return new String(stringArray);
}
}
