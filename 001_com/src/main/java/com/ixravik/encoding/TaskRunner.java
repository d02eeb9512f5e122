package com.ixravik.encoding;

import com.ixravik.logging.ConfigLoader;

/** The codec's log: its messages go to the network log. */
public class TaskRunner {
   /** Prefix of the names that do not start with a dot: the mib-2 subtree. */
   public static String defaultLabel = ".1.3.6.1.2.1.";

   public static void logError(String text) {
      ConfigLoader.netLog.logMessage(text, 1);
   }

   public static void logInfo(String text) {
      ConfigLoader.netLog.logMessage(text, 3);
   }

   public static void logDebug(Object text) {
      ConfigLoader.netLog.logMessage(String.valueOf(text), 4);
   }
}
