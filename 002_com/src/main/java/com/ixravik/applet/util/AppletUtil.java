/*
 * Static helpers for a Swing applet user interface. They cover string constants decoded at class
 * load, wildcard-style text matching, and date formatting and parsing with a configurable zone
 * offset. They also cover byte-array serialization of Properties, string arrays and Vectors, font
 * lookup from applet parameters, and walks up and down the component tree. All state is held in
 * static fields, so callers share one configuration. The applet field must be set before the
 * parameter readers run. setCenterFromSize must run before centerComponent. Fonts are read lazily
 * on the first getFontByKey call. Throughout the class the strictMode flag switches most methods
 * onto branches that skip their null, empty and bounds checks.
 */
package com.ixravik.applet.util;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.table.JTableHeader;

public class AppletUtil {
   /**
    * Entries are handed out in order by nextStringEntry through the shared tokenIndex cursor;
    * joinStringTable reads every entry except the one at index zero.
    */
   public static String[] stringTable = {decodeText(""), decodeText(""), decodeText("")};
   public static String emptyLabel = decodeText("");
   public static String prefixText = decodeText("");
   static boolean verbose = false;
   public static boolean appletMode = false;
   public static String hostName = "";
   public static String pathName = "";
   public static String userName = "";
   public static String versionName = "";
   public static String startTimeText = null;
   /**
    * Difference in milliseconds between the reference instant built in computeTimeOffset and the
    * parsed startTimeText; applyTimeOffset adds it to any time value.
    */
   static long timeOffset = 0L;
   public static String bannerText = "";
   /**
    * Used as a raw zone offset in milliseconds by computeTimeOffset, formatTimestamp and
    * parseDate, so all three see the same zone shift.
    */
   public static int timeZoneOffset = 0;
   /**
    * One shared formatter serves both formatTimestamp and parseDate, and readDateFormatParameter
    * may replace it; a zone set by one of these methods stays in place for the others.
    */
   public static SimpleDateFormat dateFormat = new SimpleDateFormat(decodeText(""));
   public static String buildDate = "";
   public static String statusText = "";
   public static String errorText = "";
   public static String helpText = "";
   public static boolean ready = false;
   public static boolean enabled = true;
   public static String serverUrl = "";
   public static String userAgent = "";
   public static String codeBase = "";
   public static String docBase = "";
   static boolean checkEnabled = true;
   static boolean checking = false;
   public static String pendingValue = null;
   public static Vector registry = new Vector();
   public static boolean installed = false;
   static String lineSeparator = "\n";
   public static Applet applet = null;
   public static boolean active = true;
   private static boolean loaded = false;
   private static String cachedKey = null;
   /**
    * Stays null until setCenterFromSize runs; centerComponent dereferences it without a check.
    */
   static Point centerPoint = null;
   /**
    * Cleared as the first step of readDateFormatParameter, before the applet parameter is read.
    */
   private static boolean parameterPending = true;
   public static Vector windows = new Vector();
   /**
    * Receives the components gathered by collectComponents, which appends without checking for
    * null, so this vector must be created before that method runs.
    */
   private static Vector components = null;
   /**
    * The integer arguments are the standard AWT cursor type codes for the wait, default and hand
    * cursors.
    */
   public static Cursor waitCursor = new Cursor(3);
   public static Cursor defaultCursor = new Cursor(0);
   public static Cursor handCursor = new Cursor(12);
   /**
    * Holds the last button whose action command matched during collectComponents; such buttons are
    * stored here instead of being added to the components vector.
    */
   public static JButton defaultButton = null;
   /**
    * True until getFontByKey first calls loadFontParameters, so parameters are read at most once
    * unless this flag is set back.
    */
   private static boolean fontsPending = true;
   private static Font defaultFont = null;
   private static Font headingFont = null;
   private static Font captionFont = null;
   private static Font footerFont = null;
   private static Font monoFont = null;
   /**
    * Starts true so that getVersionText resolves versionText on its first call; that method then
    * stores false here on the non-strict path.
    */
   private static boolean versionChecked = true;
   private static String versionText = decodeText("");
   private static Hashtable cache = new Hashtable(1);
   /**
    * Cursor into stringTable that is advanced by nextStringEntry; nothing shown resets it, so
    * entries are handed out once each.
    */
   public static int tokenIndex = 0;
   /**
    * When true, most methods take branches that skip their null, empty and range guards, so
    * callers must pass well-formed input.
    */
   public static boolean strictMode = false;

   public AppletUtil() {
   }

   public static String normalize(String text) {
      return !strictMode && text != null ? text : text;
   }

   /**
    * Builds a calendar at a fixed reference instant with the configured raw offset. It then stores
    * the distance from that instant to the millisecond value in startTimeText.
    */
   static void computeTimeOffset() {
      Calendar calendar = Calendar.getInstance();
      calendar.set(1998, 0, 1, 0, 0, 0);
      calendar.getTimeZone().setRawOffset(timeZoneOffset);
      Date epoch = calendar.getTime();
      // startTimeText must be non-null here. An empty string leaves timeOffset as it was, and text
      // that is not numeric makes parseLong throw NumberFormatException.
      if (!startTimeText.equals("")) {
         long startTime = Long.parseLong(startTimeText);
         // Example: if the reference instant is R milliseconds and startTimeText is "1000",
         // timeOffset becomes R minus 1000.
         timeOffset = epoch.getTime() - startTime;
      }

   }

   /**
    * Places the component so that its middle sits on centerPoint, raised by 50 pixels, then clamps
    * negative coordinates to zero on the non-strict path.
    */
   public static void centerComponent(Component component) {
      boolean strict = strictMode;
      int x = centerPoint.x - component.getSize().width / 2;
      // Example: centerPoint (400,300) with a 200 by 100 component gives x = 400 - 100 = 300 and y
      // = 300 - 50 - 50 = 200.
      int y = centerPoint.y - component.getSize().height / 2 - 50;
      int value = x;
      if (!strict) {
         // A component wider than twice the center x gets a negative x, which is clamped to zero;
         // for example, width 1000 with center x 400 gives -100, which becomes 0.
         if (value < 0) {
            x = 0;
         }

         value = y;
      }

      if (!strict) {
         // The same clamp applies to y, so a tall component is pinned to the top edge instead of
         // going off screen.
         if (value < 0) {
            value = 0;
            y = value;
         }
      } else {
         y = value;
      }

      component.setLocation(x, y);
   }

   public static void refreshComponent(Component component) {
   }

   public static void validateComponent(Component component) {
   }

   public static ImageIcon loadIconFromPath(String path) {
      return null;
   }

   public static ImageIcon loadIconFromUrl(URL url) {
      return null;
   }

   /**
    * Matches a value against a pattern in several stages. Null inputs give false and an empty
    * pattern gives true. A pattern in angle brackets needs an exact match, and a leading '!'
    * negates. After that come a marker-based negation form, a token scan of literal parts, and a
    * final prefix test. The method is synchronized on the class, and the recursive call re-enters
    * the same lock.
    */
   public static synchronized boolean matchesPattern(String pattern, String value) {
      boolean strict = strictMode;
      boolean result;
      evaluated: {
         try {
            String current = pattern;
            if (!strict) {
               // On the non-strict path, a null pattern or a null value returns false before any
               // trimming, so neither trim call can throw.
               if (current == null) {
                  return false;
               }

               current = value;
            }

            if (!strict) {
               if (current == null) {
                  return false;
               }

               current = pattern.trim();
            }

            String trimmedPattern = current;
            String trimmedValue = value.trim();
            String checked = trimmedPattern;
            if (!strict) {
               if (checked == null) {
                  return true;
               }

               checked = trimmedPattern;
            }

            // A pattern that trims to empty matches every value; state also carries the first
            // character of the pattern into the bracket test below.
            int state = checked.equals("") ? 1 : 0;
            String remainder;
            bracketed: {
               String source;
               int index;
               if (!strict) {
                  if (state != 0) {
                     return true;
                  }

                  source = trimmedPattern;
                  index = 0;
                  if (strict) {
                     remainder = source.substring(index);
                     break bracketed;
                  }

                  state = source.charAt(index);
               }

               // For a pattern like "<abc>", the inner text is cut out. Unless it equals a decoded
               // keyword, ignoring case, the whole result is an exact comparison of "abc" with the
               // trimmed value.
               if (state == '<') {
                  source = trimmedPattern;
                  index = trimmedPattern.length() - 1;
                  if (strict) {
                     remainder = source.substring(index);
                  } else if (source.charAt(index) == '>') {
                     remainder = trimmedPattern.substring(1, trimmedPattern.length() - 1);
                     if (!strict) {
                        if (!remainder.equalsIgnoreCase(decodeText(""))) {
                           // Example: pattern "<abc>" with value " abc " returns true, because
                           // both sides are trimmed; value "abcd" returns false.
                           return trimmedPattern.substring(1, trimmedPattern.length() - 1).equals(trimmedValue);
                        }

                        source = trimmedPattern;
                        index = 1;
                        // When the bracketed text is the keyword, or the pattern is not bracketed,
                        // remainder becomes everything after the first character, to be checked
                        // below for the negated forms.
                        remainder = source.substring(index);
                     }
                  } else {
                     source = trimmedPattern;
                     index = 1;
                     remainder = source.substring(index);
                  }
               } else {
                  source = trimmedPattern;
                  index = 1;
                  remainder = source.substring(index);
               }
            }

            String rest = remainder;
            String inner = rest.trim();
            int code = trimmedPattern.charAt(0);
            if (!strict) {
               // For a pattern such as "!<abc>", the text after '!' is trimmed and tested for
               // angle brackets; if the inner text is not the keyword, the result is the opposite
               // of an exact match.
               if (code == '!') {
                  code = inner.charAt(0);
                  if (!strict) {
                     if (code == '<') {
                        code = inner.charAt(inner.length() - 1);
                        if (!strict) {
                           if (code == '>') {
                              code = inner.substring(1, inner.length() - 1).equalsIgnoreCase(decodeText("")) ? 1 : 0;
                              if (!strict) {
                                 if (code == 0) {
                                    // Example: "!<abc>" against "abc" gives false and against
                                    // "xyz" gives true.
                                    boolean negated = inner.substring(1, inner.length() - 1).equals(trimmedValue);
                                    if (!strict) {
                                       negated = !negated;
                                    }

                                    return negated;
                                 }

                                 code = trimmedPattern.endsWith("") ? 1 : 0;
                              }
                           } else {
                              code = trimmedPattern.endsWith("") ? 1 : 0;
                           }
                        }
                     } else {
                        code = trimmedPattern.endsWith("") ? 1 : 0;
                     }
                  }
               } else {
                  code = trimmedPattern.endsWith("") ? 1 : 0;
               }
            }

            if (!strict) {
               if (code != 0) {
                  code = trimmedPattern.length();
                  if (!strict) {
                     // A pattern that is only one character long returns true at this point,
                     // before any scan of the value.
                     if (code == 1) {
                        return true;
                     }

                     code = trimmedPattern.startsWith("") ? 1 : 0;
                  }
               } else {
                  code = trimmedPattern.startsWith("") ? 1 : 0;
               }
            }

            if (!strict) {
               if (code != 0) {
                  int length = trimmedPattern.length();
                  if (!strict) {
                     if (length == 1) {
                        // A single-character pattern that reaches this branch returns false.
                        return false;
                     }

                     // The first character is dropped. If the rest still contains the marker, the
                     // method recurses on it and inverts the answer; otherwise a value that starts
                     // with the rest is rejected.
                     trimmedPattern = trimmedPattern.substring(1);
                     length = trimmedPattern.indexOf("");
                  }

                  if (!strict) {
                     if (length >= 0) {
                        // Recursion removes one leading character per level, so nesting depth is
                        // bounded by the pattern length.
                        return !matchesPattern(trimmedPattern, trimmedValue);
                     }

                     length = trimmedValue.startsWith(trimmedPattern) ? 1 : 0;
                  }

                  if (!strict) {
                     if (length != 0) {
                        return false;
                     }

                     break evaluated;
                  }

                  return (length & 1) != 0;
               }

               code = trimmedPattern.indexOf("");
            }

            if (!strict) {
               if (code != -1) {
                  // Walk the pattern tokens and match each literal part in order
                  StringTokenizer tokenizer = new StringTokenizer(trimmedPattern, "", true);
                  int position = 0;
                  String text = trimmedValue;
                  StringTokenizer tokens = tokenizer;
                  scan: {
                     if (!strict) {
                        if (!tokens.hasMoreTokens()) {
                           break scan;
                        }

                        tokens = tokenizer;
                     }

                     String token = tokens.nextToken();
                     boolean check = token.equals("");
                     int phase;
                     if (!strict) {
                        if (!check) {
                           // The first token must be a prefix of the value, and the scan position
                           // then jumps past it; for example, a first literal "ab" against "abcd"
                           // sets position to 2.
                           int prefix = text.startsWith(token) ? 1 : 0;
                           if (!strict) {
                              if (prefix == 0) {
                                 return false;
                              }

                              prefix = token.length();
                           }

                           position = prefix;
                           phase = 0;
                        } else {
                           phase = 0;
                        }
                     } else {
                        phase = 1;
                     }

                     while (true) {
                        if (phase != 0) {
                           if (!check) {
                              break;
                           }

                           // The tokenizer returns delimiter tokens as well. After a delimiter,
                           // the next token is read and checked; if it is itself a delimiter, the
                           // loop returns to the has-more-tokens test.
                           String part = tokenizer.nextToken();
                           result = part.equals("");
                           if (strict) {
                              return result;
                           }

                           if (!strict) {
                              if (result && !strict) {
                                 phase = 0;
                                 continue;
                              }

                              result = tokenizer.hasMoreTokens();
                           }

                           if (!strict) {
                              if (result) {
                                 // A literal in the middle must occur at or after the current
                                 // position; indexOf gives -1 when it is absent, which is a
                                 // mismatch. Otherwise the position moves past the found text.
                                 position = text.indexOf(part, position);
                                 int found = position;
                                 int bound = -1;
                                 located: {
                                    if (!strict) {
                                       if (found == bound) {
                                          return false;
                                       }

                                       position += part.length();
                                       found = position;
                                       if (strict) {
                                          break located;
                                       }

                                       bound = text.length();
                                    }

                                    // While the position is still inside the value, scanning goes
                                    // on. When a middle literal ends exactly at the end of the
                                    // value, the match fails if more tokens remain.
                                    if (found < bound && !strict) {
                                       phase = 0;
                                       continue;
                                    }

                                    tokenizer.nextToken();
                                    found = tokenizer.hasMoreTokens() ? 1 : 0;
                                 }

                                 if (!strict) {
                                    if (found != 0) {
                                       return false;
                                    }

                                    break;
                                 }

                                 return (found & 1) != 0;
                              }

                              // The last literal part must end the value, so it is tested with
                              // endsWith instead of being searched from the position.
                              result = text.endsWith(part);
                           }

                           if (strict) {
                              return result;
                           }

                           if (!result) {
                              return false;
                           }

                           if (strict) {
                              break;
                           }

                           phase = 0;
                        } else {
                           check = tokenizer.hasMoreTokens();
                           phase = 1;
                        }
                     }
                  }

                  if (!strict) {
                     break evaluated;
                  }
               }

               // When no token scan applies, the pattern is treated as a prefix; a value that does
               // not start with it gives false.
               code = trimmedValue.startsWith(trimmedPattern) ? 1 : 0;
            }

            if (strict) {
               return (code & 1) != 0;
            }

            if (code == 0) {
               code = 0;
               return (code & 1) != 0;
            }
         } catch (Exception error) {
            logMessage(decodeText("") + error);
            error.printStackTrace();
         }
      }

      // Every path that breaks out of the evaluated block ends here, so reaching this line means a
      // match.
      result = true;
      return result;
   }

   /**
    * Returns the entry at tokenIndex and advances the cursor; once every entry has been handed
    * out, each further call returns null.
    */
   private static String nextStringEntry() {
      if (tokenIndex < stringTable.length) {
         String entry = stringTable[tokenIndex];
         ++tokenIndex;
         return entry;
      } else {
         return null;
      }
   }

   /**
    * Concatenates stringTable entries from index 1 onward, each preceded by a space. For example,
    * entries "a", "b" and "c" give " b c", with a leading space and without the first entry.
    */
   private static String joinStringTable() {
      boolean strict = strictMode;
      String joined = "";

      int index;
      String next;
      for(index = 1; index < stringTable.length; ++index) {
         next = joined + " " + stringTable[index];
         if (strict) {
            return next;
         }

         joined = next;
         if (strict) {
            break;
         }
      }

      next = joined;
      return next;
   }

   /**
    * Turns two date strings into epoch-millisecond strings through parseDate and joins them
    * between decoded prefix and separator texts. If both bounds end up blank, the result is an
    * empty string.
    */
   public static String formatDateRange(String from, String to) {
      boolean strict = strictMode;
      String result = "";
      String start = from;
      String startMillis;
      if (!strict) {
         if (start != null) {
            // Input is trimmed only to test for blank text; parseDate then receives the untrimmed
            // argument, so surrounding whitespace reaches the formatter.
            start = from.trim();
            if (strict) {
               startMillis = start;
            } else if (!start.equals("")) {
               try {
                  // A date that cannot be parsed becomes an empty bound instead of an error, so
                  // the caller cannot tell bad input from missing input.
                  startMillis = String.valueOf(parseDate(from).getTime());
               } catch (Exception error) {
                  startMillis = "";
                  if (strict) {
                     start = "";
                     startMillis = start;
                  }
               }
            } else {
               start = "";
               startMillis = start;
            }
         } else {
            start = "";
            startMillis = start;
         }
      } else {
         startMillis = start;
      }

      String end = to;
      String endMillis;
      if (!strict) {
         if (end != null) {
            end = to.trim();
            if (strict) {
               endMillis = end;
            } else if (!end.equals("")) {
               try {
                  endMillis = String.valueOf(parseDate(to).getTime());
               } catch (Exception error) {
                  endMillis = "";
                  if (strict) {
                     end = "";
                     endMillis = end;
                  }
               }
            } else {
               end = "";
               endMillis = end;
            }
         } else {
            end = "";
            endMillis = end;
         }
      } else {
         endMillis = end;
      }

      String combined = startMillis;
      String output;
      if (!strict) {
         // Only when both bounds are empty does the method return an empty string; one present
         // bound is enough to build the full form.
         if (combined.equals("")) {
            output = endMillis;
            if (strict) {
               return output;
            }

            if (output.equals("")) {
               String empty = result;
               return empty;
            }
         }

         // Example: from null and to "x" parsing to 5000 gives prefix + "" + separator + "5000",
         // which keeps the separator even with no start.
         combined = decodeText("") + startMillis + decodeText("") + endMillis;
      }

      result = combined;
      output = result;
      return output;
   }

   /**
    * Shifts a time by the offset computed in computeTimeOffset; the offset is zero until that
    * method has run with a non-empty startTimeText.
    */
   public static long applyTimeOffset(long time) {
      return time + timeOffset;
   }

   /**
    * Reads one serialized Properties object from the bytes. Any failure, including a wrong object
    * type or a bad stream, prints the trace and yields an empty Properties instead of null.
    */
   public static Properties deserializeProperties(byte[] data) {
      try {
         ObjectInputStream stream = new ObjectInputStream(new ByteArrayInputStream(data));
         Properties properties = (Properties)stream.readObject();
         stream.close();
         return properties;
      } catch (Exception error) {
         error.printStackTrace();
         return new Properties();
      }
   }

   /**
    * Same pattern as deserializeProperties: a failed read or a cast that fails gives an empty
    * array, never null.
    */
   public static String[] deserializeStringArray(byte[] data) {
      try {
         ObjectInputStream stream = new ObjectInputStream(new ByteArrayInputStream(data));
         String[] values = (String[])stream.readObject();
         stream.close();
         return values;
      } catch (Exception error) {
         error.printStackTrace();
         return new String[0];
      }
   }

   /**
    * A failed read gives a new empty Vector, so callers can iterate the result without a null
    * check.
    */
   public static Vector deserializeVector(byte[] data) {
      try {
         ObjectInputStream stream = new ObjectInputStream(new ByteArrayInputStream(data));
         Vector vector = (Vector)stream.readObject();
         stream.close();
         return vector;
      } catch (Exception error) {
         error.printStackTrace();
         return new Vector();
      }
   }

   /**
    * If pathName equals a decoded keyword, the text is returned as given. Otherwise the result is
    * the decimal form of hashString with a fixed seed, so the same text always gives the same
    * string. pathName must be non-null.
    */
   public static String computeChecksum(String text) {
      String checksum = pathName;
      if (!strictMode) {
         if (checksum.equals(decodeText(""))) {
            return text;
         }

         checksum = (new Integer(hashString(text, 831178))).toString();
      }

      String result = checksum;
      return result;
   }

   // Replaces every space with a three-character substitute
   private static String stripSpaces(String text) {
      boolean strict = strictMode;
      String result = text;
      if (!strict) {
         if (result != null) {
            int limit = text.length();
            StringBuffer buffer = new StringBuffer(text);
            int index = 0;
            StringBuffer target;
            while (true) {
               if (index < limit) {
                  target = buffer;
                  if (strict) {
                     break;
                  }

                  int at = index;
                  if (!strict) {
                     if (target.charAt(at) == ' ') {
                        target = buffer;
                        at = index;
                        target.replace(at, index + 1, decodeText(""));
                        // Each replacement turns one character into three, so the end bound grows
                        // by two to keep scanning the whole lengthened buffer.
                        limit += 2;
                     }
                  } else {
                     target.replace(at, index + 1, decodeText(""));
                     limit += 2;
                  }

                  // The index moves by one, so the next passes look at the inserted substitute
                  // characters; those characters must not be spaces, or the loop would keep
                  // expanding.
                  index++;
                  if (!strict) {
                     continue;
                  }
               }

               target = buffer;
               break;
            }

            text = target.toString();
         }

         result = text;
      }

      return result;
   }

   public static synchronized void logMessage(String message) {
   }

   /**
    * Formats a millisecond time with the shared dateFormat after setting the configured raw offset
    * on the default zone and attaching that zone to the formatter.
    */
   public static String formatTimestamp(long time) {
      Date date = new Date(time);
      if (date == null) {
         return normalize(decodeText(""));
      } else {
         Object placeholder = null;
         SimpleDateFormat format = dateFormat;
         TimeZone zone = TimeZone.getDefault();
         if (!strictMode) {
            if (zone != null) {
               // Setting the zone on the shared formatter here also affects any later parseDate
               // call, until another call sets it again.
               zone.setRawOffset(timeZoneOffset);
               format.setTimeZone(zone);
            }
         } else {
            zone.setRawOffset(timeZoneOffset);
            format.setTimeZone(zone);
         }

         return format.format(date);
      }
   }

   /**
    * Returns the component itself if it is an Applet. Otherwise it walks parent containers and
    * returns the first Applet ancestor. It returns null when no Applet is found within the depth
    * limit, when a null parent is reached, or when the input is null.
    */
   public static Applet findParentApplet(Component component) {
      boolean strict = strictMode;
      Component current = component;
      if (!strict) {
         search: {
            if (current != null) {
               Component start = component;
               if (!strict) {
                  if (start instanceof Applet) {
                     break search;
                  }

                  start = component;
               }

               // Climb at most 20 levels of parents looking for the applet
               Container parent = start.getParent();
               int depth = 0;
               int maxDepth = 20;
               Container container;
               while (true) {
                  int test;
                  check: {
                     if (!(parent instanceof Applet)) {
                        test = depth;
                        depth++;
                        if (strict || strict) {
                           break check;
                        }

                        // Each non-Applet parent raises depth by one. When depth passes the limit,
                        // the loop stops and the Applet test below fails, giving null.
                        if (test < maxDepth) {
                           container = parent;
                           if (!strict) {
                              if (container != null) {
                                 parent = parent.getParent();
                                 if (!strict) {
                                    continue;
                                 }
                              }

                              container = parent;
                           }
                        } else {
                           container = parent;
                        }
                     } else {
                        container = parent;
                     }

                     if (strict) {
                        break;
                     }

                     test = container instanceof Applet ? 1 : 0;
                  }

                  // Reached with test zero when the chain ran out or the depth limit was hit
                  // without finding an Applet.
                  if (test == 0) {
                     return null;
                  }

                  container = parent;
                  break;
               }

               return (Applet)container;
            }
         }

         current = component;
      }

      return (Applet)current;
   }

   /**
    * Splits on the default StringTokenizer delimiters (space, tab, newline, carriage return and
    * form feed). The array is sized from countTokens, so it has no empty slots; for example, "a
    * b\tc" gives ["a","b","c"].
    */
   public static String[] splitWords(String text) {
      boolean strict = strictMode;
      StringTokenizer tokenizer = new StringTokenizer(text);
      String[] words = new String[tokenizer.countTokens()];
      int index = 0;

      do {
         if (!strict) {
            if (tokenizer.hasMoreTokens()) {
               words[index++] = tokenizer.nextToken();
               continue;
            }

            return words;
         }
         break;
      } while(!strict);

      return words;
   }

   /**
    * Walks a component tree depth-first. It stores a matching button in defaultButton, appends
    * tables, trees, text fields, combo boxes, table headers, internal frames and buttons that do
    * not match to the components vector, and recurses into all other containers. For a split pane,
    * it visits only its two panes.
    */
   private static void collectComponents(Component component) {
      boolean strict = strictMode;
      boolean check = component instanceof Container;
      Component[] children;
      gather: {
         Component source;
         if (!strict) {
            if (!check) {
               return;
            }

            source = component;
            if (strict) {
               children = ((Container)source).getComponents();
               break gather;
            }

            check = source instanceof JSplitPane;
         }

         // A split pane is read through its pane accessors. Orientation 0 is the vertical split,
         // which uses top and bottom; any other orientation uses left and right. Empty panes come
         // back as null.
         if (check) {
            children = new Component[2];
            if (!strict) {
               if (((JSplitPane)component).getOrientation() == 0) {
                  children[0] = ((JSplitPane)component).getTopComponent();
                  children[1] = ((JSplitPane)component).getBottomComponent();
                  if (!strict) {
                     break gather;
                  }
               }

               children[0] = ((JSplitPane)component).getLeftComponent();
               children[1] = ((JSplitPane)component).getRightComponent();
            }

            if (strict) {
               source = component;
               children = ((Container)source).getComponents();
            }
         } else {
            source = component;
            children = ((Container)source).getComponents();
         }
      }

      int index = 0;
      while (index < children.length) {
         boolean matches = children[index] instanceof Container;
         if (!strict) {
            // A child that is not a Container, which includes a null split-pane side, ends the
            // scan of this level, and later siblings are not visited.
            if (!matches) {
               return;
            }

            matches = children[index] instanceof JButton;
         }

         handled: {
            Component child;
            if (!strict) {
               if (!matches) {
                  matches = children[index] instanceof JTable;
                  if (!strict) {
                     if (!matches) {
                        matches = children[index] instanceof JTree;
                        if (!strict) {
                           if (!matches) {
                              matches = children[index] instanceof JTextField;
                              if (!strict) {
                                 if (!matches) {
                                    matches = children[index] instanceof JComboBox;
                                    if (!strict) {
                                       if (!matches) {
                                          matches = children[index] instanceof JTableHeader;
                                          if (!strict) {
                                             if (!matches) {
                                                child = children[index];
                                                if (strict) {
                                                   collectComponents(child);
                                                   break handled;
                                                }

                                                // Containers that are not one of the listed leaf
                                                // types are searched recursively. An internal frame
                                                // instead falls through to be added to the vector,
                                                // and its contents are not searched.
                                                if (!(child instanceof JInternalFrame)) {
                                                   child = children[index];
                                                   collectComponents(child);
                                                   break handled;
                                                }
                                             }

                                             matches = children[index] instanceof JButton;
                                          }
                                       } else {
                                          matches = children[index] instanceof JButton;
                                       }
                                    }
                                 } else {
                                    matches = children[index] instanceof JButton;
                                 }
                              }
                           } else {
                              matches = children[index] instanceof JButton;
                           }
                        }
                     } else {
                        matches = children[index] instanceof JButton;
                     }
                  }
               } else {
                  matches = children[index] instanceof JButton;
               }
            }

            added: {
               JButton button;
               assign: {
                  if (!strict) {
                     if (!matches) {
                        break added;
                     }

                     button = (JButton)children[index];
                     if (strict) {
                        break assign;
                     }

                     // A button counts as the default only if its action command equals a decoded
                     // keyword, ignoring case; a button that matches is stored and not added to
                     // the vector.
                     matches = button.getActionCommand().equalsIgnoreCase(decodeText(""));
                  }

                  if (!matches) {
                     break added;
                  }

                  button = (JButton)children[index];
               }

               defaultButton = button;
               if (!strict) {
                  break handled;
               }
            }

            // Tables, trees, text fields, combo boxes, table headers, internal frames and buttons
            // that did not match all end up here.
            components.addElement(children[index]);
            if (strict) {
               child = children[index];
               collectComponents(child);
            }
         }

         index++;
         if (strict) {
            break;
         }
      }
   }

   public static Font getDefaultFont() {
      return getFontByKey(decodeText(""));
   }

   /**
    * Maps a key to one of five font slots by comparing it with decoded key names in order. A key
    * that matches none gets the default font. The key must be non-null.
    */
   public static Font getFontByKey(String key) {
      boolean strict = strictMode;
      boolean matches = fontsPending;
      if (!strict) {
         if (matches) {
            // The first call loads every font from applet parameters and clears the flag; later
            // calls only compare keys.
            loadFontParameters();
            fontsPending = false;
         }

         matches = key.equals(decodeText(""));
      }

      if (!strict) {
         if (matches) {
            return headingFont;
         }

         matches = key.equals(decodeText(""));
      }

      if (!strict) {
         if (matches) {
            return captionFont;
         }

         matches = key.equals(decodeText(""));
      }

      if (!strict) {
         if (matches) {
            return footerFont;
         }

         matches = key.equals(decodeText(""));
      }

      if (matches) {
         return monoFont;
      }

      return defaultFont;
   }

   /**
    * Returns the component if it is a JFrame, else the nearest JFrame ancestor. With no such
    * ancestor, or with a null argument, it returns a newly built JFrame that is attached to
    * nothing.
    */
   public static JFrame findParentFrame(Component component) {
      boolean strict = strictMode;
      Component current = component;
      Component checked = current;
      int phase;
      if (!strict) {
         if (checked instanceof JFrame) {
            return (JFrame)current;
         }

         phase = 0;
      } else {
         phase = 1;
      }

      while (true) {
         if (phase != 0) {
            if (checked == null) {
               // Running out of parents gives a fresh frame rather than null, so callers always
               // receive a usable owner window.
               return new JFrame();
            }

            current = current.getParent();
            Component candidate = current;
            while (candidate instanceof JFrame) {
               candidate = (JFrame)current;
               if (!strict) {
                  return (JFrame)candidate;
               }
            }

            phase = 0;
            continue;
         }

         checked = current;
         phase = 1;
      }
   }

   public static String getVersionName() {
      return versionName;
   }

   /**
    * On the first call, compares a decoded name with up to five decoded candidates, ignoring case,
    * and sets versionText for the first one that matches. The same text is returned on every call
    * after that.
    */
   public static String getVersionText() {
      boolean strict = strictMode;
      if (versionChecked) {
         String name = normalize(decodeText(""));
         boolean matches = name.equalsIgnoreCase(decodeText(""));
         chosen: {
            if (!strict) {
               if (matches) {
                  versionText = decodeText("");
                  if (!strict) {
                     matches = false;
                     break chosen;
                  }
               }

               matches = name.equalsIgnoreCase(decodeText(""));
            }

            if (!strict) {
               if (matches) {
                  versionText = decodeText("");
                  if (!strict) {
                     matches = false;
                     break chosen;
                  }
               }

               matches = name.equalsIgnoreCase(decodeText(""));
            }

            if (!strict) {
               if (matches) {
                  versionText = decodeText("");
                  if (!strict) {
                     matches = false;
                     break chosen;
                  }
               }

               matches = name.equalsIgnoreCase(decodeText(""));
            }

            if (!strict) {
               if (matches) {
                  versionText = decodeText("");
                  if (!strict) {
                     matches = false;
                     break chosen;
                  }
               }

               matches = name.equalsIgnoreCase(decodeText(""));
            }

            if (!strict) {
               if (matches) {
                  versionText = decodeText("");
               }

               matches = false;
            }
         }

         // On the non-strict path, each branch leaves matches false, so the lookup runs only once.
         // If no candidate matched, versionText keeps its initial value.
         versionChecked = matches;
      }

      return versionText;
   }

   public static void configureFrame(JFrame frame, String title, boolean flag) {
   }

   public static void applyFrameSetting(JFrame frame, String title, boolean flag) {
   }

   /**
    * Parses a marked text into two parts: the label range and the text after a separator. Each
    * non-blank part is read as epoch milliseconds and reformatted with formatTimestamp. The result
    * is always a two-element array whose slots are never null, and any part that cannot be read
    * becomes an empty string.
    */
   public static String[] parseLabelAndDate(String text) {
      boolean strict = strictMode;
      String[] parts = new String[2];
      parts[0] = "";
      String[] result = parts;
      if (!strict) {
         result[1] = "";
         parsed: {
            if (text != null) {
               String source = text;
               String marker = "";
               if (!strict) {
                  if (source == marker) {
                     break parsed;
                  }

                  source = text.trim();
                  marker = decodeText("");
               }

               // Text whose trimmed form does not start with the marker returns two empty strings
               // at once.
               int position = source.startsWith(marker) ? 1 : 0;
               if (!strict) {
                  if (position == 0) {
                     break parsed;
                  }

                  position = text.indexOf(decodeText(""));
               }

               int end = position;
               int split = end;
               second: {
                  if (!strict) {
                     if (split >= 0) {
                        // The second part starts three characters after the separator position, so
                        // the separator is taken to be three characters long; the rest is trimmed.
                        parts[1] = text.substring(end + 3).trim();
                        break second;
                     }

                     // Without a separator, the first part runs to the end of the text and the
                     // second part stays empty.
                     split = text.length();
                  }

                  end = split;
                  parts[1] = "";
                  if (strict) {
                     parts[1] = text.substring(end + 3).trim();
                  }
               }

               // The first part starts one character after the first marker occurrence and ends at
               // the separator, or at the end of the text.
               parts[0] = text.substring(text.indexOf("") + 1, end).trim();
               int index = 0;
               String[] values;
               while (index < parts.length) {
                  values = parts;
                  if (strict) {
                     return values;
                  }

                  int slot = index;
                  converted: {
                     if (!strict) {
                        if (values[slot] != null) {
                           values = parts;
                           slot = index;
                           if (!strict) {
                              if (!values[slot].trim().equals("")) {
                                 try {
                                    // Example: a part "0" is formatted as the epoch in the
                                    // configured zone. A formatted result that starts with the
                                    // decoded marker is blanked, and text that is not numeric is
                                    // blanked by the catch.
                                    parts[index] = formatTimestamp(Long.parseLong(parts[index]));
                                    String[] formatted = parts;
                                    int formattedSlot = index;
                                    if (!strict) {
                                       if (!formatted[formattedSlot].startsWith(decodeText(""))) {
                                          break converted;
                                       }

                                       formatted = parts;
                                       formattedSlot = index;
                                    }

                                    formatted[formattedSlot] = "";
                                    break converted;
                                 } catch (Exception error) {
                                    parts[index] = "";
                                    if (!strict) {
                                       break converted;
                                    }
                                 }
                              }

                              values = parts;
                              slot = index;
                           }
                        } else {
                           values = parts;
                           slot = index;
                        }
                     }

                     values[slot] = "";
                  }

                  index++;
                  if (strict) {
                     break;
                  }
               }

               values = parts;
               return values;
            }
         }

         result = parts;
      }

      return result;
   }

   /**
    * Splits a line into a name and a value. Null or blank input gives null. A name that opens with
    * one of two quote markers runs to the matching closing marker; otherwise the text splits at
    * the first space, or failing that at the first tab.
    */
   static String[] splitKeyValue(String text) {
      boolean strict = strictMode;
      String trimmed = text;
      if (!strict) {
         if (trimmed == null) {
            return null;
         }

         trimmed = text.trim();
         text = trimmed;
      }

      int size = trimmed.equals("") ? 1 : 0;
      if (!strict) {
         if (size != 0) {
            return null;
         }

         size = 2;
      }

      String[] parts = new String[size];
      int notFound = -1;
      int marker = text.startsWith("") ? 1 : 0;
      if (!strict) {
         if (marker != 0) {
            // The search for the closing marker starts after the first character. indexOf returns
            // -1 when none exists, which makes end zero and returns null.
            int end = 1 + text.substring(1).indexOf("");
            int check = end;
            filled: {
               String[] target;
               int slot;
               String part;
               assign: {
                  if (!strict) {
                     if (check == 0) {
                        return null;
                     }

                     target = parts;
                     slot = 0;
                     part = text.substring(1, end);
                     if (strict) {
                        break assign;
                     }

                     target[slot] = part;
                     check = end;
                  }

                  // A closing marker at the very end means there is no value, so the second slot
                  // is null.
                  if (check == text.length() - 1) {
                     parts[1] = null;
                     if (!strict) {
                        break filled;
                     }
                  }

                  target = parts;
                  slot = 1;
                  // The value is everything after the closing marker, not trimmed; for example, a
                  // quoted name followed by " v" keeps the leading space.
                  part = text.substring(end + 1);
               }

               target[slot] = part;
            }

            if (!strict) {
               return parts;
            }
         }

         marker = text.startsWith("") ? 1 : 0;
      }

      if (!strict) {
         if (marker != 0) {
            int end = 1 + text.substring(1).indexOf("");
            int check = end;
            filled: {
               String[] target;
               int slot;
               String part;
               assign: {
                  if (!strict) {
                     if (check == 0) {
                        return null;
                     }

                     target = parts;
                     slot = 0;
                     part = text.substring(1, end);
                     if (strict) {
                        break assign;
                     }

                     target[slot] = part;
                     check = end;
                  }

                  if (check == text.length() - 1) {
                     parts[1] = null;
                     if (!strict) {
                        break filled;
                     }
                  }

                  target = parts;
                  slot = 1;
                  part = text.substring(end + 1);
               }

               target[slot] = part;
            }

            if (!strict) {
               return parts;
            }
         }

         marker = text.indexOf(" ");
      }

      int split = marker;
      int missing = -1;
      if (!strict) {
         if (marker != missing) {
            // The value keeps the separating space. For example, "key value" gives ["key", "
            // value"].
            parts[1] = text.substring(split);
            if (!strict) {
               parts[0] = text.substring(0, split);
               return parts;
            }
         }

         // The tab split is tried only when the text has no space, and the tab is likewise kept at
         // the start of the value.
         marker = text.indexOf("\t");
         split = marker;
         missing = -1;
      }

      if (marker != missing) {
         parts[1] = text.substring(split);
         if (strict) {
            parts[1] = null;
         }
      } else {
         parts[1] = null;
      }

      parts[0] = text.substring(0, split);
      return parts;
   }

   /**
    * Joins two strings with a tab; a null second string is replaced by the host name, so ("a",
    * null) with host "h" gives "a\th".
    */
   public static String joinWithTab(String first, String second) {
      String joined = second;
      if (!strictMode) {
         if (joined == null) {
            second = getHostName();
         }

         joined = first + "\t" + second;
      }

      return joined;
   }

   public static String getUserName() {
      return userName;
   }

   public static String getHostName() {
      return hostName;
   }

   public static String getPathName() {
      return pathName;
   }

   /**
    * Folds each non-whitespace character into an int hash and mixes the seed in at the end, so "a
    * b" and "ab" hash the same.
    */
   public static int hashString(String text, int seed) {
      boolean strict = strictMode;
      int hash = 0;
      int index = 0;
      int step;
      while (index < text.length()) {
         step = Character.isWhitespace(text.charAt(index)) ? 1 : 0;
         if (strict) {
            return step;
         }

         if (!strict) {
            // Whitespace characters do not contribute to the hash
            if (step == 0) {
               // Each step shifts left by two within a 32-bit int, so a character's bits are gone
               // after sixteen more steps. Only the last fifteen non-whitespace characters affect
               // the result.
               step = (hash ^ text.charAt(index)) << 2;
               hash = step;
            }
         } else {
            hash = step;
         }

         index++;
         if (strict) {
            break;
         }
      }

      // Shift binds tighter than XOR, so this is hash ^ (hash << 6) ^ seed. Example: "A" (65)
      // gives hash 260, then 260 ^ 16640 = 16900, which is then XORed with the seed.
      step = hash ^ hash << 6 ^ seed;
      return step;
   }

   /**
    * Linear scan that stops at the first element equal to the value; an empty array gives false.
    */
   public static boolean containsValue(int[] values, int value) {
      boolean strict = strictMode;
      int found = 0;
      int index = 0;
      int current;
      while (index < values.length) {
         current = values[index];
         if (strict) {
            return (current & 1) != 0;
         }

         check: {
            if (!strict) {
               if (current != value && !strict) {
                  break check;
               }

               current = 1;
            }

            found = current;
            if (!strict) {
               break;
            }
         }

         index++;
         if (strict) {
            break;
         }
      }

      current = found;
      return (current & 1) != 0;
   }

   public static synchronized void logWarning(String message) {
   }

   public static synchronized void logDebug(String message) {
   }

   public static synchronized void logEvent(String message, String detail) {
   }

   /**
    * Reads a spec of exactly three tokens: family name, integer style and integer point size. A
    * spec with the wrong token count logs the spec and gives a plain 12-point font. A token that
    * is not numeric falls back to a decoded default spec.
    */
   private static Font parseFont(String spec) {
      StringTokenizer tokenizer = new StringTokenizer(spec, "");
      if (strictMode || tokenizer.countTokens() == 3) {
         try {
            String name = tokenizer.nextToken();
            int style = Integer.parseInt(tokenizer.nextToken());
            int size = Integer.parseInt(tokenizer.nextToken());
            Font font = new Font(name, style, size);
            return font;
         } catch (Exception error) {
            // Any failure while parsing the numbers or building the font retries with the decoded
            // fallback spec through recursion.
            return parseFont(decodeText(""));
         }
      } else {
         System.err.println(normalize(decodeText("")) + spec);
         return new Font(decodeText(""), 0, 12);
      }
   }

   /**
    * Parses with the shared formatter after applying the configured raw offset to the default
    * zone. It throws ParseException for text that does not match the current pattern.
    */
   public static Date parseDate(String text) throws ParseException {
      SimpleDateFormat format = dateFormat;
      TimeZone zone = TimeZone.getDefault();
      if (!strictMode) {
         if (zone != null) {
            zone.setRawOffset(timeZoneOffset);
            format.setTimeZone(zone);
         }
      } else {
         zone.setRawOffset(timeZoneOffset);
         format.setTimeZone(zone);
      }

      return format.parse(text);
   }

   /**
    * Opens the address, reads two modified-UTF-8 strings and returns the second one as an int. Any
    * failure, including a bad URL, I/O or a non-numeric reply, prints the address and returns -1,
    * so a real -1 cannot be told from a failure.
    */
   public static int fetchRemoteInt(String address) {
      try {
         URL url = new URL(address);
         DataInputStream stream = new DataInputStream(url.openStream());
         // The first string in the reply is read and discarded, only to reach the second.
         stream.readUTF();
         int value = Integer.parseInt(stream.readUTF());
         return value;
      } catch (Exception error) {
         System.err.println(normalize(normalize(decodeText("")) + address));
         return -1;
      }
   }

   /**
    * Serializes the Properties into a fresh byte array; on failure it prints the error and returns
    * null, unlike the deserializers, which return empty objects.
    */
   public static byte[] serializeProperties(Properties properties) {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();

      try {
         ObjectOutputStream stream = new ObjectOutputStream(buffer);
         stream.writeObject(properties);
         // The bytes are copied out before reset, because reset empties the buffer's contents.
         byte[] data = buffer.toByteArray();
         buffer.reset();
         buffer.close();
         return data;
      } catch (Exception error) {
         System.err.println(normalize(decodeText("")) + error);
         error.printStackTrace();
         return null;
      }
   }

   /**
    * Same steps as serializeProperties, applied to a string array.
    */
   public static byte[] serializeStringArray(String[] values) {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();

      try {
         ObjectOutputStream stream = new ObjectOutputStream(buffer);
         stream.writeObject(values);
         byte[] data = buffer.toByteArray();
         buffer.reset();
         buffer.close();
         return data;
      } catch (Exception error) {
         System.err.println(normalize(decodeText("")) + error);
         error.printStackTrace();
         return null;
      }
   }

   /**
    * Same steps as serializeProperties, applied to a Vector.
    */
   public static byte[] serializeVector(Vector vector) {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();

      try {
         ObjectOutputStream stream = new ObjectOutputStream(buffer);
         stream.writeObject(vector);
         byte[] data = buffer.toByteArray();
         buffer.reset();
         buffer.close();
         return data;
      } catch (Exception error) {
         System.err.println(normalize(decodeText("")) + error);
         error.printStackTrace();
         return null;
      }
   }

   /**
    * All five font slots are given the same Font instance, a plain 12-point face of a decoded
    * family.
    */
   private static void initDefaultFonts() {
      Font font = new Font(decodeText(""), 0, 12);
      monoFont = font;
      footerFont = font;
      captionFont = font;
      headingFont = font;
      defaultFont = font;
   }

   /**
    * Integer halves of the size become the center. For example, 800 by 600 gives (400,300), and an
    * odd width of 801 also gives x 400.
    */
   public static void setCenterFromSize(Dimension size) {
      centerPoint = new Point(size.width / 2, size.height / 2);
   }

   /**
    * Reads the date pattern from an applet parameter; applet must already be set. A missing or
    * empty pattern only prints messages and keeps the current formatter.
    */
   private static void readDateFormatParameter() {
      boolean strict = strictMode;
      parameterPending = false;
      String pattern = applet.getParameter(decodeText(""));
      if (!strict) {
         if (pattern == null || pattern.equals("")) {
            System.err.println(normalize(decodeText("")) + normalize(decodeText("")) + normalize(decodeText("")));
            System.err.println(normalize(decodeText("")));
         } else {
            try {
               dateFormat = new SimpleDateFormat(pattern);
               // Formatting the current date once tries the new pattern right after it is built.
               String sample = dateFormat.format(new Date());
            } catch (IllegalArgumentException error) {
               // An invalid pattern makes the SimpleDateFormat constructor throw
               // IllegalArgumentException, and a decoded default pattern is used instead.
               dateFormat = new SimpleDateFormat(decodeText(""));
               System.err.println(normalize(decodeText("")));
               System.err.println(normalize(decodeText("")));
            }
         }
      }
   }

   /**
    * Fills each font slot from its own applet parameter. With no applet, all slots get the shared
    * defaults from initDefaultFonts.
    */
   private static void loadFontParameters() {
      boolean strict = strictMode;
      if (applet == null) {
         initDefaultFonts();
      } else {
         String spec = "";
         spec = applet.getParameter(decodeText(""));
         defaultSet: {
            defaultMissing: {
               if (!strict) {
                  if (spec == null) {
                     break defaultMissing;
                  }
               }

               // A parameter that is present goes through parseFont, which never returns null and
               // falls back on bad input.
               defaultFont = parseFont(spec);
               if (!strict) {
                  break defaultSet;
               }
            }

            // A missing parameter gives that slot its own plain 12-point decoded font, separately
            // from the other slots.
            defaultFont = new Font(decodeText(""), 0, 12);
         }

         spec = applet.getParameter(decodeText(""));
         headingSet: {
            headingMissing: {
               if (!strict) {
                  if (spec == null) {
                     break headingMissing;
                  }
               }

               headingFont = parseFont(spec);
               if (!strict) {
                  break headingSet;
               }
            }

            headingFont = new Font(decodeText(""), 0, 12);
         }

         spec = applet.getParameter(decodeText(""));
         captionSet: {
            captionMissing: {
               if (!strict) {
                  if (spec == null) {
                     break captionMissing;
                  }
               }

               captionFont = parseFont(spec);
               if (!strict) {
                  break captionSet;
               }
            }

            captionFont = new Font(decodeText(""), 0, 12);
         }

         spec = applet.getParameter(decodeText(""));
         footerSet: {
            footerMissing: {
               if (!strict) {
                  if (spec == null) {
                     break footerMissing;
                  }
               }

               footerFont = parseFont(spec);
               if (!strict) {
                  break footerSet;
               }
            }

            footerFont = new Font(decodeText(""), 0, 12);
         }

         spec = applet.getParameter(decodeText(""));
         monoMissing: {
            if (!strict) {
               if (spec == null) {
                  break monoMissing;
               }
            }

            // The last slot returns straight after parsing on the non-strict path, so the fallback
            // below runs only when the parameter is missing.
            monoFont = parseFont(spec);
            if (!strict) {
               return;
            }
         }

         monoFont = new Font(decodeText(""), 0, 12);
      }
   }

   // Decodes an encoded string literal with a rotating five-value XOR key
   private static String decodeText(String text) {
      // The decoding works on a copy of the characters, so the argument string is left as it was.
      char[] chars = text.toCharArray();
      int length = chars.length;
      int index = 0;
      int phase;
      if (length <= 1) {
         phase = 1;
      } else {
         phase = 1;
      }

      // The outer loop alternates between checking whether every character is done and decoding
      // the next one; an empty input returns an empty result on the first check.
      while (true) {
         if (phase != 0) {
            if (index >= length) {
               return new String(chars);
            }

            phase = 0;
            continue;
         }

         char[] target = chars;
         int position = index;
         while (true) {
            char current = target[position];
            int key;
            // The key is chosen from the character's position modulo five, so the sixth character
            // reuses the first key.
            switch (index % 5) {
               case 0:
                  key = 63;
                  break;
               case 1:
                  key = 79;
                  break;
               case 2:
                  key = 107;
                  break;
               case 3:
                  key = 11;
                  break;
               default:
                  key = 120;
                  break;
            }

            // XOR is its own inverse, so applying this loop twice to a string gives back the
            // original characters.
            target[position] = (char)(current ^ key);
            index++;
            if (length != 0) {
               phase = 1;
               break;
            }

            target = chars;
            position = length;
         }
      }
   }
}
