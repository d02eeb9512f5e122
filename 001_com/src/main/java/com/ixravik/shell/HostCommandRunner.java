/*
 * Runs an external program once for each name in a table and collects each program's standard
 * output line by line. runOnHosts first checks a system property prefix, then calls runCommand for
 * each key. runCommand builds an argument array on a licensed path or on a local or remote path,
 * starts it with Runtime.exec, and reads its output to end of stream. Output is split into lines
 * per program, and a line holding a fixed marker replaces that program's result with an empty
 * list. The static stopped flag makes runOnHosts, runCommand and escapeText take their short
 * paths, and lastError carries the latest failure text between calls.
 */
package com.ixravik.shell;

import com.ixravik.message.TypedValue;
import com.ixravik.model.config.LicenseChecker;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class HostCommandRunner {
   /**
    * Holds the most recent marker line, exception text or fixed message, and is placed into the
    * returned table on the error paths.
    */
   public String lastError = null;
   // once set, the methods below take their short paths
   public static boolean stopped;

   public HostCommandRunner() {
      this.lastError = null;
   }

   /**
    * Compares the local host's address with the resolved address of str; a lookup failure is
    * printed and gives false.
    */
   public boolean isLocalHost(String str) {
      boolean z = false;
      try {
         z = InetAddress.getLocalHost().equals(InetAddress.getByName(str));
      } catch (Exception e) {
         e.printStackTrace();
      }
      return z;
   }

   /**
    * str is the target host passed to every program, str2 and str3 are extra arguments used on
    * some paths, and each key of hashtable names a program file (values are not read). The result
    * maps each key to its vector of output lines.
    */
   public Hashtable runOnHosts(String str, String str2, String str3, Hashtable hashtable, Vector vector) {
      boolean z = stopped;
      if (!z && hashtable != null && hashtable.size() != 0) {
         // Unless a system property starts with a fixed prefix, no program runs and a one-entry
         // table holding a fixed message is returned.
         boolean startsWith = System.getProperty(decode("")).startsWith(decode(""));
         if (!startsWith) {
            this.lastError = passThrough(decode(""));
            Hashtable hashtable2 = new Hashtable();
            hashtable2.put(decode(""), this.lastError);
            return hashtable2;
         }
         int i = 0;
         // i counts programs whose output contained the marker line.
         Hashtable hashtable2 = new Hashtable();
         try {
            Enumeration keys = hashtable.keys();
            while (keys.hasMoreElements()) {
               String str4 = (String) keys.nextElement();
               String str5 = runCommand(str, str2, str3, str4, vector);
               // runCommand returns null after an exception or when stopped, and that program gets
               // an empty vector.
               if (str5 == null) {
                  hashtable2.put(str4, new Vector());
               } else {
                  StringTokenizer stringTokenizer = new StringTokenizer(str5, "\n");
                  Vector vector2 = new Vector();
                  while (stringTokenizer.hasMoreTokens()) {
                     String nextToken = stringTokenizer.nextToken();
                     // a line with the marker replaces this host's output and is counted
                     if (nextToken.indexOf(decode("")) >= 0) {
                        this.lastError = nextToken;
                        vector2 = new Vector();
                        i++;
                        break;
                     }
                     vector2.add(nextToken);
                  }
                  hashtable2.put(str4, vector2);
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
         // If fewer programs than keys hit the marker, the per-program results are returned, and
         // stopped becomes true when TypedValue.count is nonzero. If every one hit it, say 3 of 3,
         // an extra entry whose key is a fixed prefix followed by "3" holds the last marker line.
         if (i != hashtable.size()) {
            if (TypedValue.count != 0) {
               stopped = !z;
            }
            return hashtable2;
         }
         hashtable2.put(new StringBuffer().append(decode("")).append(i).toString(), this.lastError);
         return hashtable2;
      } else if (!z) {
         this.lastError = new StringBuffer().append(passThrough(decode(""))).append(str).toString();
         hashtable = new Hashtable();
      }
      hashtable.put(decode(""), this.lastError);
      return hashtable;
   }

   /**
    * Same as the public overload with no extra arguments.
    */
   private Hashtable runOnHosts(String str, String str2, String str3, Hashtable hashtable) {
      return runOnHosts(str, str2, str3, hashtable, new Vector());
   }

   private boolean isSupported() {
      return LicenseChecker.isActivated();
   }

   /**
    * Drops the last four characters and appends a fixed suffix, so "run.bat" becomes "run" plus
    * that suffix; names shorter than four characters throw.
    */
   private String replaceExtension(String str) {
      return new StringBuffer().append(str.substring(0, str.length() - 4)).append("").append(decode("")).toString();
   }

   private String runCommand(String str, String str2, String str3, String str4, Vector vector) {
      boolean z = stopped;
      String str5 = new String();
      // Program path is a system property value, separator, a fixed folder, separator, then the
      // program name; a StringBuffer result is never null, so the check below always passes.
      String stringBuffer2 = new StringBuffer().append(System.getProperty(decode(""))).append(File.separator).append(decode("")).append(File.separator).append(str4).toString();
      if (stringBuffer2 != null) {
         try {
            boolean isSupported = isSupported();
            // Licensed path: fixed command words plus the renamed program, then the host and the
            // extra arguments; str2 and str3 are not passed.
            if (!z && isSupported) {
               String replaceExtension = replaceExtension(stringBuffer2);
               Vector command = new Vector();
               addTokens(command, new StringBuffer().append(decode("")).append(replaceExtension).toString());
               addArgument(command, str);
               for (int i = 0; i < vector.size(); i++) {
                  addArgument(command, vector.elementAt(i));
               }
               Process exec = Runtime.getRuntime().exec((String[]) command.toArray(new String[0]));
               BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream()));
               String readLine;
               while ((readLine = bufferedReader.readLine()) != null) {
                  str5 = new StringBuffer().append(str5).append(readLine).append("\n").toString();
               }
               exec.waitFor();
               return str5;
            }
            // The host counts as local when, trimmed and ignoring case, it equals the local host's
            // address or its name.
            boolean isLocal = !z && (str.trim().equalsIgnoreCase(InetAddress.getLocalHost().getHostAddress().trim())
                  || str.trim().equalsIgnoreCase(InetAddress.getLocalHost().getHostName().trim()));
            String str6;
            Vector command2 = new Vector();
            if (isLocal) {
               // If the path contains neither of two fixed substrings, only the host follows the
               // program; otherwise a fixed option and str2 and str3 are passed instead of the
               // host.
               if (stringBuffer2.lastIndexOf(decode("")) == -1 && stringBuffer2.lastIndexOf(decode("")) == -1) {
                  String program = new StringBuffer().append(decode("")).append(stringBuffer2).toString();
                  str6 = new StringBuffer().append(program).append(" ").append(str).toString();
                  addTokens(command2, program);
                  addArgument(command2, str);
               } else {
                  String program = new StringBuffer().append(decode("")).append(stringBuffer2).toString();
                  String option = decode("");
                  str6 = new StringBuffer().append(program).append(" ").append(option).append(" ").append(str2).append(" ").append(str3).toString();
                  addTokens(command2, program);
                  addTokens(command2, option);
                  addArgument(command2, str2);
                  addArgument(command2, str3);
               }
            } else {
               // Remote hosts get the host, str2 and str3 after the program.
               String program = new StringBuffer().append(decode("")).append(stringBuffer2).toString();
               str6 = new StringBuffer().append(program).append(" ").append(str).append(" ").append(str2).append(" ").append(str3).toString();
               addTokens(command2, program);
               addArgument(command2, str);
               addArgument(command2, str2);
               addArgument(command2, str3);
            }
            // Extra arguments go both into the printed command line and into the argument array.
            // When stopped, the loop ends after the first one without printing, though an empty
            // list still prints.
            int i2 = 0;
            while (true) {
               if (i2 < vector.size()) {
                  str6 = new StringBuffer().append(str6).append(" ").append(vector.elementAt(i2)).toString();
                  addArgument(command2, vector.elementAt(i2));
                  i2++;
                  if (z) {
                     break;
                  }
                  continue;
               }
               System.out.println(new StringBuffer().append(decode("")).append(str6).toString());
               break;
            }
            // When stopped, the process is started but its output is not read, and null is
            // returned.
            Process exec2 = Runtime.getRuntime().exec((String[]) command2.toArray(new String[0]));
            if (z) {
               return null;
            }
            BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(exec2.getInputStream()));
            String readLine2;
            // Only standard output is read, each line kept with a trailing newline; waitFor runs
            // after the stream ends, and the exit code is not checked.
            while ((readLine2 = bufferedReader2.readLine()) != null) {
               str5 = new StringBuffer().append(str5).append(readLine2).append("\n").toString();
            }
            exec2.waitFor();
            return str5;
         } catch (IOException e) {
            this.lastError = e.toString();
            return null;
         } catch (Exception e2) {
            this.lastError = e2.toString();
            return null;
         }
      }
      return null;
   }

   /**
    * Splits on whitespace, so the fixed prefix words and the path each become separate array
    * elements; a path containing spaces is split as well.
    */
   private static void addTokens(Vector args, String str) {
      StringTokenizer tokenizer = new StringTokenizer(str);
      while (tokenizer.hasMoreTokens()) {
         args.add(tokenizer.nextToken());
      }
   }

   /**
    * String.valueOf turns null into "null"; blank values are dropped, and a value with inner
    * spaces stays one element.
    */
   private static void addArgument(Vector args, Object value) {
      String arg = String.valueOf(value).trim();
      if (arg.length() > 0) {
         args.add(arg);
      }
   }

   /**
    * Returns its argument unchanged.
    */
   private String passThrough(String str) {
      return str;
   }

   /**
    * With z false, printable ASCII from space to '~' is copied as is; every other character
    * becomes a fixed prefix and its uppercase hex value. A two-digit value such as 0xE9 also gets
    * fixed padding before "E9", while 0x20AC appends "20AC" directly. With z true every character
    * is escaped, and when stopped any non-empty input is returned unchanged.
    */
   static String escapeText(String str, boolean z) {
      boolean z2 = stopped;
      String stringBuffer = new String();
      for (int i = 0; i < str.length(); i++) {
         if (z2) {
            return str;
         }
         char charAt = str.charAt(i);
         if (!z && charAt >= ' ' && charAt <= '~') {
            stringBuffer = new StringBuffer().append(stringBuffer).append(charAt).toString();
            continue;
         }
         stringBuffer = new StringBuffer().append(stringBuffer).append(decode("")).toString();
         String hexString = Integer.toHexString(str.charAt(i) & 65535);
         if (hexString.length() == 2) {
            stringBuffer = new StringBuffer().append(stringBuffer).append(decode("")).toString();
         }
         stringBuffer = new StringBuffer().append(stringBuffer).append(hexString.toUpperCase(Locale.ENGLISH)).toString();
      }
      return stringBuffer;
   }

   /**
    * Same XOR scheme as the other classes, with this class's own five-character key.
    */
   private static String decode(String str) {
      char[] charArray = str.toCharArray();
      int length = charArray.length;
      int i = 0;
      while (i < length) {
         char c;
         switch (i % 5) {
            case 0:
               c = 41;
               break;
            case 1:
               c = 3;
               break;
            case 2:
               c = '#';
               break;
            case 3:
               c = 29;
               break;
            default:
               c = ':';
               break;
         }
         charArray[i] = (char) (charArray[i] ^ c);
         i++;
      }
      return new String(charArray);
   }
}
