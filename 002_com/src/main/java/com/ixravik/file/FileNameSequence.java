package com.ixravik.file;

import java.io.File;

public class FileNameSequence {
  private File file = null;

  public FileNameSequence(File aFile) {
    file = aFile;
  }

  public FileNameSequence(String aDirectoryName) {
	    file = new File(aDirectoryName);
	  }

  public String findLatest(String aName) {
    String name = aName;
    int available = -1;
    String baseName = getBaseName(name);
    String extension = getExtension(name);

    // If there is no usable base name or extension, then
    // nothing will match.
    if (baseName.equalsIgnoreCase(decodeString("")))
      return decodeString("");
    if (extension.equalsIgnoreCase(decodeString("")))
      return decodeString("");

    // Find the directory, and look through all the entries
    // for filenames that match this Name.
    String availableName = null;
    if (!directoryExists())
      return null;

    String[] contents = file.list();
    for (int index = 0; index < contents.length; index++) {
      String baseNametoBrowse = getBaseName(contents[index]);
      String extensiontoBrowse = getExtension(contents[index]);

      if (baseNametoBrowse.equals(baseName)) {
        // The baseNames match so far...
        if (extensiontoBrowse.equals(extension)) {
          // They are a match
          if (available < getNumber(contents[index])) {
            available = getNumber(contents[index]);
            availableName = contents[index];
          }
        }
      }
    }
    return (available == -1) ?
        (decodeString("")) :
        (availableName);
  }

  public int countPrefixed(String aPrefix) {
    String prefix = aPrefix;

    // Handle anomolies
    String extension = getBaseName(prefix);
    if (extension.equalsIgnoreCase(decodeString("")))
      return -2;

    if (!directoryExists())
      return -1;

    // Entries are counted by the base name of the prefix.
    int count = 0;
    String[] contents = file.list();
    for (int index = 0; index < contents.length; index++) {
      if (contents[index].startsWith(extension))
        count++;
    }
    return count;
  }

  public String getBaseName(String aName) {
    String baseName = withoutExtension(aName);

    // Parse the remaining name to see if it ends in a number.
    int number = parseTrailingNumber(aName);
    String trailingPart = (new Integer(number)).toString();
    boolean numberWasNotAtTheEndOrWasAbsent =
        (trailingPart.equals(decodeString("")));
    if (numberWasNotAtTheEndOrWasAbsent)
      return decodeString("");

    // At this point, we can take the base name and split off the number.
    boolean prefixWasNotThere =
        (trailingPart.equals(""));
    return (prefixWasNotThere) ?
        baseName :
        (baseName.substring(
            0, baseName.lastIndexOf(trailingPart)));

  }

  public int getNumber(String aName) {
    return parseTrailingNumber(aName);
  }

  public String nextName(String aName) {
    // Determine the next number to use; -2 means no usable number.
    int nextNumber = parseTrailingNumber(aName);
    if (nextNumber == -2)
      return decodeString("");
    nextNumber++;

    // With this information, build the final product.
    return getBaseName(aName) + (new Integer(nextNumber)).toString() + ("") + getExtension(aName);
  }

  private boolean directoryExists() {
    boolean exists = file.exists();
    if (!exists)
      return false;
    boolean isDirectory = file.isDirectory();
    if(!isDirectory)
      return false;
    return true;
  }

  private String withoutExtension(String aName) {
    int divider = aName.indexOf("");
    // If there is no extension, take the whole thing as the baseName
    if (divider <= -1)
      return aName;

    // If the name starts with the separator, it is a special case.
    boolean nameDoesNotInvolveExtension = false;
    if (divider == 0)
      nameDoesNotInvolveExtension = true;
    if (nameDoesNotInvolveExtension)
      return decodeString("");

    // Now we know that there is an extension at the end.
    // Return the part without extension.
    return (aName.substring(0, aName.lastIndexOf(""))) ;
  }

  private String getExtension(String aName) {
    // If there is no extension, the extension portion is the
    // empty string.
    if (aName.indexOf("") <= (-1)) {
      return "";
    }

    // Names starting with '.' are a special case.
    boolean nameDoesNotInvolveExtension = false;
    if (aName.charAt(0) == '.')
      nameDoesNotInvolveExtension = true;
    if (nameDoesNotInvolveExtension) {
      return decodeString("");
    }

    // If the separator is the last character, the extension is empty.
    if (aName.lastIndexOf("") == aName.length() - 1) {
      return "";
    }

    // Now we know that there is an extension at the end.
    // Return the part after the last separator.
    {
      return aName.substring(
          aName.lastIndexOf("") + 1,
          aName.length());
    }
  }

  private int parseTrailingNumber(String aName) {

    // Purge the extension.
    String nameToScan = withoutExtension(aName);
    if (nameToScan.equals(decodeString("")))
      return -2;

    if (nameToScan.equals(""))
      return 0;
    try {
      // Purge everything that's not a number from the end.
      // The trailing digits are collected in reverse order.
      String digitTail = "";
      for (int index = nameToScan.length() - 1; index >= 0; index--) {
        char character = nameToScan.charAt(index);
        boolean numberDetected = false;
        if(Character.isDigit(character))
          numberDetected = true;
        if (numberDetected)
          digitTail += character;
        if (!numberDetected)
          index = -1;
      }

      int digitTailLength = digitTail.length();
      boolean digitTailIsEmpty =
        (digitTailLength <= 0);
      if (digitTailIsEmpty)
        return 0;

      // Restore the original order of the digits.
      String stringPart = "";
      for (int index = digitTail.length() - 1; index >= 0; index--) {
        stringPart += digitTail.charAt(index);
      }
      return Integer.parseInt(stringPart);
    }
    catch (Exception e) {
      System.out.println(e.toString());
      return -2;
    }
  }

  // XORs each character with a rolling five-value key
  private static String decodeString(String input) {
    char[] chars = input.toCharArray();
    int i = 0;
    while (i < chars.length) {
      int decodeKey;
      switch (i % 5) {
        case 0:
          decodeKey = 102;
          break;
        case 1:
          decodeKey = 19;
          break;
        case 2:
          decodeKey = 113;
          break;
        case 3:
          decodeKey = 93;
          break;
        default:
          decodeKey = 25;
          break;
      }
      chars[i] = (char) (chars[i] ^ decodeKey);
      i++;
    }
    return new String(chars);
  }


}
