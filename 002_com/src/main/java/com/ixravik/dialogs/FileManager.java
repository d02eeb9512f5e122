/*
 * Keeps the stored lists and the main window's file tree in step. Each operation changes the XML
 * through DomainStore or FileListing, then mirrors the change in MainFrame's fileTree, where each
 * list is a group named from its path.
 */
package com.ixravik.dialogs;

import java.io.File;
import java.util.Vector;

import com.ixravik.domain.DomainStore;
import com.ixravik.ui.MainFrame;

public class FileManager {
  public void saveList(Vector list, String path){
    DomainStore store = new DomainStore();
    store.writeXml(list, path);
    // The group title starts 7 characters past the first match of the decoded marker. For example,
    // a match at index 4 starts the title at index 11, and no match (-1) starts it at index 6.
    String tempTitle = path.substring(path.indexOf(decryptString("")) + 7,path.length());
    MainFrame.getInstance().fileTree.clearGroup(tempTitle);
    // Rebuilds the group from scratch after clearGroup, passing each element as both of addEntry's
    // last two arguments.
    for(int i = 0; i < list.size(); i++){
      MainFrame.getInstance().fileTree.addEntry(tempTitle,(String)list.elementAt(i),
       (String)list.elementAt(i));
    }
  }

  public void updateList(Vector list, String path){
    String tempTitle = path.substring(path.indexOf(decryptString("")) + 7,path.length());
    MainFrame.getInstance().fileTree.clearGroup(tempTitle);
    for(int i = 0; i < list.size(); i++){
      MainFrame.getInstance().fileTree.addEntry(tempTitle,(String)list.elementAt(i),
       (String)list.elementAt(i));
    }
  }

  public void deleteList(String path){
    // The list is read before the file is deleted, because its entries name the tree nodes to
    // remove afterwards.
    Vector list = FileListing.loadList(System.getProperty(decryptString("")) 
                         + File.separator + decryptString("") + File.separator + path);
    File file = new File(System.getProperty(decryptString("")) + File.separator + decryptString("")
                                    + File.separator + path);
    file.delete();
    for(int i = 0; i < list.size(); i++){
        MainFrame.getInstance().fileTree.removeNode((String)list.elementAt(i));
    }
  }
  
  public void removeEntry(String filePath,String fileName){
      FileListing.removeFromList(filePath,fileName);
      MainFrame.getInstance().fileTree.removeNode(fileName);

  }

private static String decryptString(String string) {
	char[] stringArray = string.toCharArray();
    for(int i = 0; i < stringArray.length; i++)
 {
	    char temp = stringArray[i];
	    switch (i%5) {
		    case 0:
	    	  stringArray[i] = (char)(temp ^ 22);
			  break;
		    case 1:
		      stringArray[i] = (char)(temp ^ 43);
			  break;
		    case 2:
		      stringArray[i] = (char)(temp ^ 86);
			  break;
		    case 3:
			  stringArray[i] = (char)(temp ^ 88);
			  break;
		    default:
   	 		 stringArray[i] = (char)(temp ^ 98);
    		 break;
    }
  }

  return new String(stringArray);
}
}
