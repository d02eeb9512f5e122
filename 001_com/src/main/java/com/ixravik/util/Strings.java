/*
 * Offers a static debug flag and an identity method returning its argument.
 */
package com.ixravik.util;

public class Strings {
   public static boolean debug;

   public static void main(String[] args) {
   }

   public static String identity(String s) {
      return s;
   }
}
