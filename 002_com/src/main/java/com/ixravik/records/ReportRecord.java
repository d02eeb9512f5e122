/*
 * Wraps one Hashtable of string values and reads eight fixed keys from it through eight getters.
 * setValues must be called before any getter, because lookup reads the table directly. A missing
 * key gives an empty string for most getters, null for the third and fourth, and a fallback string
 * for the sixth. The sixth value is reformatted by rearrange. Every setValues and lookup call also
 * prints to standard output.
 */
package com.ixravik.records;

import java.util.Hashtable;

public class ReportRecord {

  /**
   * These fields only hold the result of the last getter call and are overwritten on each one.
   */
  String firstValue = null;
  String secondValue = null;
  String thirdValue = null;
  String fourthValue = null;
  String fifthValue = null;
  String sixthValue = null;
  String seventhValue = null;
  String eighthValue = null;

  /**
   * Holds the caller's table by reference; changes to that table show through the getters.
   */
  Hashtable values;

  public ReportRecord() {}

  public void setValues(Hashtable v) {
    values = v;
    System.out.println(decode("") + values);
  }

  public String getFirstValue() {
    firstValue = (String) lookup(decode(""));
    if (firstValue == null) return "";
    return firstValue;
  }

  public String getSecondValue() {
    secondValue = (String) lookup(decode(""));
    if (secondValue == null) return "";
    return secondValue;
  }

  public String getThirdValue() {
    thirdValue = (String) lookup(decode(""));
    // Unlike most getters, a missing value comes back as null, so callers may receive null.
    if (thirdValue == null) return null;
    return thirdValue;
  }

  public String getFourthValue() {
    fourthValue = (String) lookup(decode(""));
    if (fourthValue == null) return null;
    return fourthValue;
  }

  public String getFifthValue() {
    fifthValue = (String) lookup(decode(""));
    if (fifthValue == null) return "";
    return fifthValue;
  }

  public String getSixthValue() {
    // Looks the key up twice. rearrange can still return null when the value is present but
    // malformed.
    if ((String) lookup(decode("")) == null) return decode("");
    return rearrange((String) lookup(decode("")));
  }

  public String getSeventhValue() {
    seventhValue = (String) lookup(decode(""));
    if (seventhValue == null) return "";
    return seventhValue;
  }

  public String getEighthValue() {
    eighthValue = (String) lookup(decode(""));
    if (eighthValue == null) return "";
    return eighthValue;
  }

  // Reorders a yyyyMMddHHmmss prefix into day, month, year, then the time of day.
  private String rearrange(String dateString) {
    // Null and empty inputs both give null without reaching the parsing.
    if (dateString == null) return null;
    if (dateString.length() <= 0) return null;

    String nD = null;
    try {
      int location = dateString.indexOf("");
      nD = dateString.substring(0,location);
      // The prefix must have at least 14 characters; for "12345678901234" this gives year 1234,
      // month 56, day 78, hour 90, minute 12 and second 34.
      String year = nD.substring(0,4);
      String month = nD.substring(4,6);
      String day = nD.substring(6,8);
      String hour = nD.substring(8,10);
      String minute = nD.substring(10,12);
      String second = nD.substring(12,14);

      return new String(day + "" + month + "" + year + decode("") +
                        hour + "" + minute + "" + second);

    } catch(Exception e) {
        // Any failure, such as a short prefix throwing StringIndexOutOfBoundsException, gives
        // null.
        return null;
    }
  }

  /**
   * Prints the key and its value, then reads the table a second time for the result.
   */
  private Object lookup(String name) {
    System.out.println(name + decode("") + values.get(name));
    return values.get(name);
  }

  /**
   * Decodes an obfuscated string literal.
   */
  private static String decode(String s) {
    // Uses the same five-key XOR cycle by index, here with its own key values.
    char[] cs = s.toCharArray();
    for (int i = 0; i < cs.length; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 24; break;
        case 1: key = 40; break;
        case 2: key = 57; break;
        case 3: key = 23; break;
        default: key = 87; break;
      }
      cs[i] = (char) (cs[i] ^ key);
    }
    return new String(cs);
  }
}
