/*
 * Runs a command against the host in url and turns the reply into key/value records. Each record
 * is a Hashtable, and each call rebuilds the tables list and returns its first record. loadRecords
 * fetches a list whose first element is the column count and whose second is a flat list of
 * alternating keys and values. fetchRecords gets a row list through HostProbe and reads the column
 * count from the last row. Both methods set columnCount, and url must be set before either is
 * called. The static counter is read once per call as a mode; the grouping logic runs only when it
 * is 0.
 */
package com.ixravik.tables;

import com.ixravik.host.HostProbe;
import com.ixravik.config.ConfigReader;
import com.ixravik.message.TypedValue;
import com.ixravik.dispatch.DispatchClient;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class TableLoader {
   public Vector tables;
   public String url;
   public int columnCount;
   public static int counter = 0;

   public Hashtable loadRecords(String command, Vector arguments) {
      int mode = counter;
      this.tables = new Vector();

      Vector rows = null;
      try {
         // Treats the host as local if url has the prefix or, failing that, equals the local
         // host's address or name, ignoring case and surrounding spaces.
         boolean isLocal = this.url.startsWith(decodeString(""));
         if(mode == 0 && !isLocal) {
            isLocal = this.url.trim().equalsIgnoreCase(InetAddress.getLocalHost().getHostAddress().trim());
         }

         if(mode == 0 && !isLocal) {
            isLocal = this.url.trim().equalsIgnoreCase(InetAddress.getLocalHost().getHostName().trim());
         }

         // Remote hosts are queried with the user and password that ConfigReader holds for this
         // url; local ones are parsed directly without credentials.
         if(!isLocal) {
            DispatchClient client = new DispatchClient();
            ConfigReader config = new ConfigReader();
            String user = config.getUser(this.url);
            String password = config.getPassword(this.url);
            Vector result = client.queryList(this.url, user, password, command, arguments);
            if(mode == 0 && result == null) {
               return null;
            }

            // Element 0 of the result is the column count and element 1 is the flat list of
            // alternating keys and values.
            this.columnCount = ((Integer)result.elementAt(0)).intValue();
            rows = result;
            if(mode == 0) {
               rows = (Vector)result.elementAt(1);
            }
         } else {
            DispatchClient client = new DispatchClient();
            Vector result = client.parseToList(this.url, command, arguments);
            rows = result;
            if(mode == 0) {
               if(result == null) {
                  return null;
               }

               this.columnCount = ((Integer)result.elementAt(0)).intValue();
               rows = (Vector)result.elementAt(1);
            }
         }
      } catch (UnknownHostException e) {
         ;
      }

      int size = rows.size();
      Hashtable record = new Hashtable();
      int fieldCount = 0;
      int index = 0;

      // entries come as key/value pairs; a new record starts every size / columnCount / 2 pairs
      while(index < size) {
         // A record holds size / columnCount / 2 pairs, using integer division. For example, 12
         // entries with columnCount 2 give 3 pairs per record, so two records. With 10 entries and
         // columnCount 3 the limit is 1, so each pair gets its own record.
         if(mode == 0 && this.columnCount != 0 && fieldCount == size / this.columnCount / 2) {
            this.tables.add(record);
            record = new Hashtable();
            fieldCount = 0;
         }

         // Keys sit at even indexes and their values directly after them.
         record.put(mode != 0?null:(String)rows.elementAt(index), (String)rows.elementAt(index + 1));
         ++fieldCount;
         index += 2;
         if(mode != 0) {
            ++TypedValue.counter;
            break;
         }
      }

      // Stores the last record, which is still open when the loop ends.
      if(mode == 0) {
         this.tables.add(record);
      }

      return (Hashtable)this.tables.firstElement();
   }

   public Hashtable fetchRecords(String command, Vector arguments) {
      int mode = counter;
      this.tables = new Vector();
      Hashtable response = null;

      try {
         Hashtable options = new Hashtable();
         options.put(decodeString(""), decodeString(""));
         Vector request = new Vector();
         request.add(command);
         request.addAll(arguments);
         HostProbe probe = new HostProbe();
         ConfigReader config = new ConfigReader();
         String user = config.getUser(this.url);
         String password = config.getPassword(this.url);
         response = probe.runOnHosts(this.url, user, password, options, request);
      } catch (Exception e) {
         e.printStackTrace();
      }

      // The reply maps a key to a list of row strings, and the last row carries the column count.
      Vector rowList = (Vector)response.get(decodeString(""));
      String lastRow = (String)rowList.lastElement();
      StringTokenizer tokenizer = new StringTokenizer(lastRow, "");
      String value = "";
      String countText;

      // the column count is the value of the last pair in the final row
      readCount:
      while(true) {
         if(tokenizer.hasMoreElements()) {
            // The first token of each pair is discarded and the second is kept. In mode 0 the loop
            // runs to the end, so the value of the final pair is used.
            tokenizer.nextElement().toString();
            boolean failed = false;

            try {
               value = tokenizer.nextElement().toString();
            } catch (Exception e) {
               e.printStackTrace();
               failed = true;
            }

            if(mode == 0) {
               continue;
            }

            if(!failed) {
               countText = value.trim();
               break;
            }
         }

         // Strips trailing characters one at a time before the value is parsed as an integer.
         while(value.endsWith("")) {
            String stripped = value.substring(0, value.length() - 1);
            if(mode != 0) {
               countText = stripped;
               break readCount;
            }

            value = stripped;
         }

         countText = value.trim();
         break;
      }

      int columns = Integer.parseInt(countText);
      this.columnCount = columns;
      Hashtable record = new Hashtable();
      int rowCount = 0;

      if(mode != 0 || columns != 0) {
         // Data rows start at index 2.
         int index = mode == 0 ? 2 : columns;

         rowLoop:
         while(index < rowList.size()) {
            if(mode != 0) {
               record = new Hashtable();
            } else if(rowCount == (rowList.size() - 3) / columns) {
               rowCount = 0;
               this.tables.add(record);
               record = new Hashtable();
            }

            StringTokenizer entries = new StringTokenizer((String)rowList.elementAt(index), "");

            while(entries.hasMoreElements()) {
               String entry = entries.nextElement().toString();
               if(mode != 0) {
                  break rowLoop;
               }

               if(entry.lastIndexOf("") != -1) {
                  // Splits each entry that contains the separator into key and value. If the value
                  // token is missing, its trace is printed and the value stays empty.
                  StringTokenizer pair = new StringTokenizer(entry, "");

                  while(pair.hasMoreElements()) {
                     String key = pair.nextElement().toString();
                     String entryValue = "";

                     try {
                        entryValue = pair.nextElement().toString();
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                     try {
                        record.put(key.trim(), entryValue.trim());
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
               }
            }

            ++rowCount;
            ++index;
            if(mode != 0) {
               break;
            }
         }
      }

      try {
         // When no record was closed, firstElement throws. The handler then prints a message with
         // the command and returns null.
         return (Hashtable)this.tables.firstElement();
      } catch (Exception e) {
         System.out.print(decodeString("") + command);
         // Raises the static counter, which changes the mode for later calls on every instance.
         if(TypedValue.counter != 0) {
            ++mode;
            counter = mode;
         }

         return null;
      }
   }

   private static String decodeString(String encoded) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = 0;
      boolean checkEnd = true;

      // XOR every character with a repeating five-value key
      while(true) {
         if(checkEnd) {
            if(index >= length) {
               return new String(chars);
            }

            checkEnd = false;
            continue;
         }

         char current = chars[index];
         int slot = index % 5;
         short key = 56;
         switch(slot) {
         case 0:
            key = 58;
            break;
         case 1:
            key = 16;
            break;
         case 2:
            key = 109;
            break;
         case 3:
            key = 93;
         case 4:
         }

         current = (char)(current ^ key);
         chars[index] = current;
         ++index;
         checkEnd = true;
      }
   }
}
