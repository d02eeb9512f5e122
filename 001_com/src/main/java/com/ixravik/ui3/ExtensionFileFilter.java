package com.ixravik.ui3;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter extends FileFilter {

private static String descriptionLabel = decodeString("");
private static String listSeparator = decodeString("");

  private Hashtable filters = null;
  private String description = null;
  private String fullDescription = null;
  public boolean useExtensionsInDescription = true;


  /**
   * Creates a file filter with no extensions.
   */
  public ExtensionFileFilter() {
    filters = new Hashtable();
  }

  /**
   * Creates a file filter that accepts the given file type.
   * @param extension
   */
  public ExtensionFileFilter(String extension) {
    this(extension, null);
  }

  /**
   * Creates a file filter that accepts the given file type.<p>
   * @param extension
   * @param description
   */
  public ExtensionFileFilter(String extension, String description) {
    this();
    if (extension != null) addExtension(extension);
    if (description != null) setDescription(description);
 
	}

  /**
   * Creates a file filter from the given string array.
   * @param filters
   */
  public ExtensionFileFilter(String[] filters) {
    this(filters, null);
  }

  /**
   * Creates a file filter from the given string array.<p>
   * @param filters
   * @param description
   */
  public ExtensionFileFilter(String[] filters, String description) {
    this();
    for (int i = 0; i < filters.length ; i++) {
      // add filters one by one
      addExtension(filters[i]);
    }
    if (description != null) setDescription(description);
  }

  /**
   * Return true if this file should be shown in the directory pane,
   * false if it shouldn't.<p>
   *
   * @param f the file
   */
  public boolean accept(File f) {
  	if (f == null ) return false;
    if (f.isDirectory()) {
      return true;
    }
    String extension = getExtension(f);
    		if (extension == null ) return false;
	    		Object o = filters.get(getExtension(f));
    if (o != null) {
      return true;
    }
    return false;
  }

  /**
   * Returns the extension portion of the file's name .
   * @param f
   */
  public String getExtension(File f) {
    if (f == null)  return null;
      String ext = null;
      String s = f.getName();
      int i = s.lastIndexOf('.');
    if (i <= 0)  return null;
      if (i > 0 && i < s.length() - 1) {
          ext = s.substring(i + 1).toLowerCase();
      }
      return ext;
  }

  /**
   * Adds a filetype "dot" extension to filter against.<p>

   * For example: the following code will create a filter that filters
   * out all files except those that end in ".jpg" and ".tif":<p>

  * ExtensionFileFilter filter = new ExtensionFileFilter();<br>
  * filter.addExtension("jpg");<br>
  * filter.addExtension("tif");<p>
   */
  public void addExtension(String extension) {
    if (filters == null) {
      filters = new Hashtable(5);
    }
    filters.put(extension.toLowerCase(), this);
    fullDescription = null;
  }


  /**
   * Returns the human readable description of this filter.
   */
  public String getDescription() {
    if (fullDescription == null) {
      if (description == null || useExtensionsInDescription) {
        fullDescription = (description==null) ? "" : description + decodeString("");
        // build the description from the extension list
        Enumeration extensions = filters.keys();
        if(extensions != null) {
          fullDescription += "" + (String) extensions.nextElement();
          while (extensions.hasMoreElements()) {
            fullDescription += decodeString("") + (String) extensions.nextElement();
          }
        }
        fullDescription += "";
      } else fullDescription = description;
    }
    return fullDescription;
  }

  /**
   * Sets the human readable description of this filter. For
   * example: filter.setDescription("Gif and JPG Images");
   * @param description
   */
  public void setDescription(String description) {
    this.description = description;
    fullDescription = null;
  }

  /**
   * Determines whether the extension list (.jpg, .gif, etc) should
   * show up in the human readable description. <p>
   * Only relevent if a description was provided in the constructor
   * or using setDescription();
   */
  public void setShowExtensions(boolean b) {
    useExtensionsInDescription = b;
    fullDescription = null;
  }
  
  private static String decodeString(String s)
    {
        char ac[] = s.toCharArray();
        for(int k = 0; k < ac.length; k++)
        {
            switch(k % 5)
            {
            default:
                ac[k] = (char)(ac[k] ^ 2);
                break;

            case 3: // '\003'
                ac[k] = (char)(ac[k] ^ 0x2d);
                break;

            case 2: // '\002'
                ac[k] = (char)(ac[k] ^ 0x79);
                break;

            case 1: // '\001'
                ac[k] = (char)(ac[k] ^ 0x24);
                break;

            case 0: // '\0'
                ac[k] = (char)(ac[k] ^ 0x25);
                break;
            }
        }
        return new String(ac);
    }
}
