package com.ixravik.file;

import java.io.PrintStream;

public class ConsoleStreams {
  public static PrintStream out = null;
  public static PrintStream err = null;

  /**
   * Initializes the static streams in this class on the first call;
   * later calls only print a message.
   */
  public static void reset() {
    if (initialized) {
      System.out.println(decodeString(""));
      return;
    }
    out = System.out;
    err = System.err;
    initialized = true;
  }

  private static boolean initialized = false;

  static {
    out = System.out;
    err = System.err;
  }

  // XORs each character with a rolling five-value key
  private static String decodeString(String input) {
    char[] chars = input.toCharArray();
    int i = 0;
    while (i < chars.length) {
      int decodeKey;
      switch (i % 5) {
        case 0:
          decodeKey = 112;
          break;
        case 1:
          decodeKey = 79;
          break;
        case 2:
          decodeKey = 113;
          break;
        case 3:
          decodeKey = 92;
          break;
        default:
          decodeKey = 93;
          break;
      }
      chars[i] = (char) (chars[i] ^ decodeKey);
      i++;
    }
    return new String(chars);
  }

}
