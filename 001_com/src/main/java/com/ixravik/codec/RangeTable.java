/*
 * Stores either a named table of key/value pairs or a list of numeric ranges and single values,
 * and the constructor fixes which one. named=true allocates keys and values; named=false sets
 * flagged and allocates starts, ends and ranged. isValid reports the named mode. getKeys,
 * getIntValues, keyOf, indexOf and canFit return null, -1 or false outside that mode, while
 * containsValue and containsKey fall back to the range entries. Tables are filled by put, addRange
 * or addSingle, or built whole by readInto from a DataInputStream or a ValueNameTable. Many
 * methods take a different path while ResourceLoader.flipped is set.
 */
package com.ixravik.codec;

import com.ixravik.diagnostics.ValueNameTable;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;

public class RangeTable implements Cloneable, Serializable {
   /**
    * True in range mode; isValid returns its negation while flipped is clear.
    */
   public boolean flagged = false;
   /**
    * values and keys are parallel arrays sized to the constructor's capacity; size counts the
    * filled slots.
    */
   public long[] values = null;
   public String[] keys = null;
   /**
    * starts, ends and ranged are parallel arrays. ranged tells a true range from a single value
    * stored in both bounds, and rangeSize counts the filled slots.
    */
   public long[] starts = null;
   public long[] ends = null;
   public boolean[] ranged = null;
   public boolean compact = false;
   /**
    * Set true by the constructor; within this class only toString reads it, to choose its opening
    * and closing text.
    */
   public boolean dirty = false;
   public int size = 0;
   public int rangeSize = 0;

   /**
    * Returns a clone of the whole keys array, so slots past size are null.
    */
   public String[] getKeys() {
      Object result = this;
      if (!ResourceLoader.flipped) {
         if (!this.isValid()) {
            return null;
         }

         result = this.keys.clone();
      }

      return (String[])result;
   }

   /**
    * Narrows each long to int with a plain cast, so values outside the int range wrap. The result
    * has the array's capacity rather than size, and unused slots come back as 0.
    */
   public int[] getIntValues() {
      boolean f = ResourceLoader.flipped;
      int length = this.isValid() ? 1 : 0;
      if (!f) {
         if (length == 0) {
            return null;
         }

         length = this.values.length;
      }

      int[] result = new int[length];
      int index = 0;

      while(index < this.values.length) {
         if (f) {
            return result;
         }

         result[index] = (int)this.values[index];
         ++index;
         if (f) {
            break;
         }
      }

      return result;
   }

   /**
    * capacity fixes how many put calls, or addRange and addSingle calls, fit. In range mode keys
    * is left null.
    */
   public RangeTable(int capacity, boolean named) {
      boolean f = ResourceLoader.flipped;
      this.flagged = false;
      this.values = null;
      this.keys = null;
      this.starts = null;
      this.ends = null;
      this.ranged = null;
      this.compact = false;
      this.dirty = false;
      this.size = 0;
      this.rangeSize = 0;
      this.compact = false;
      this.dirty = true;
      boolean inverted = named;
      if (!f) {
         inverted = !named;
      }

      this.flagged = inverted;
      if (!f) {
         if (this.flagged) {
            this.starts = new long[capacity];
            this.ends = new long[capacity];
            this.ranged = new boolean[capacity];
            return;
         }

         this.values = new long[capacity];
      }

      this.keys = new String[capacity];
   }

   public boolean isValid() {
      return !ResourceLoader.flipped ? !this.flagged : this.flagged;
   }

   /**
    * Named mode only: writes at position size with no bounds check, so a call beyond capacity
    * throws ArrayIndexOutOfBoundsException.
    */
   public void put(String key, long value) {
      this.keys[this.size] = key;
      this.values[this.size] = value;
      ++this.size;
   }

   public void addRange(long start, long end) {
      this.starts[this.rangeSize] = start;
      this.ends[this.rangeSize] = end;
      this.ranged[this.rangeSize] = true;
      ++this.rangeSize;
   }

   /**
    * Stores the value as both bounds with ranged false, and sets flagged, which puts isValid in
    * the range mode.
    */
   public void addSingle(long value) {
      this.flagged = true;
      this.starts[this.rangeSize] = value;
      this.ends[this.rangeSize] = value;
      this.ranged[this.rangeSize] = false;
      ++this.rangeSize;
   }

   /**
    * Linear scan over the filled slots: the first key whose value matches wins, and null means no
    * match or range mode.
    */
   public String keyOf(long value) {
      boolean f = ResourceLoader.flipped;
      int index = this.isValid() ? 1 : 0;
      if (!f) {
         if (index == 0) {
            return null;
         }

         index = 0;
      }

      while(index < this.size) {
         if (!f && this.values[index] != value) {
            ++index;
            continue;
         }

         return this.keys[index];
      }

      return null;
   }

   // Accepts only '0' and '1' characters; the last '1' has to lie within the table size,
   // and the whole text within the size rounded up to a full byte.
   public boolean canFit(String bits) {
      boolean f = ResourceLoader.flipped;
      int result = this.isValid() ? 1 : 0;
      if (!f) {
         if (result != 0) {
            int usedLength = 0;
            int length = bits.length();
            int remainder = this.size % 8;
            // Example: a size of 10 gives remainder 2 and a limit of 10 + 6 = 16 characters.
            // "00000000001" has its last '1' at position 11 and fails, while "0000000001" passes;
            // an empty string also passes.
            int padding = remainder != 0 ? remainder : 8;
            if (length <= this.size + (8 - padding)) {
               for(int index = 0; index < length; ++index) {
                  char current = bits.charAt(index);
                  if (current != '0' && current != '1') {
                     return false;
                  }

                  if (current == '1') {
                     usedLength = index + 1;
                  }
               }

               if (usedLength <= this.size) {
                  return true;
               }
            }
         }

         result = 0;
      }

      return result != 0;
   }

   /**
    * Returns the stored value (cast to int) of the first equal key rather than its position, or -1
    * when the key is absent or the table is in range mode.
    */
   public int indexOf(String key) {
      boolean f = ResourceLoader.flipped;
      int result = this.isValid() ? 1 : 0;
      if (!f) {
         if (result != 0) {
            for(int index = 0; index < this.size; ++index) {
               if (this.keys[index].equals(key)) {
                  return (int)this.values[index];
               }
            }
         }

         result = -1;
      }

      return result;
   }

   /**
    * In named mode, searches the filled values. Otherwise it walks the range entries, matching a
    * single value by equality and a range by the bounds test below.
    */
   public boolean containsValue(long value) {
      boolean f = ResourceLoader.flipped;
      int state = this.isValid() ? 1 : 0;
      if (!f) {
         if (state != 0) {
            for(int index = 0; index < this.size; ++index) {
               if (this.values[index] == value) {
                  return true;
               }
            }

            return false;
         }

         state = this.flagged ? 1 : 0;
      }

      if (f) {
         return state != 0;
      }

      if (state != 0) {
         for(int index = 0; index < this.rangeSize; ++index) {
            if (this.ranged[index]) {
               // a range matches values from ends[index] up to starts[index]
               if (value <= this.starts[index] && value >= this.ends[index]) {
                  return true;
               }
            } else if (value == this.starts[index]) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * In named mode, tests the key through indexOf; otherwise it asks containsValue whether the
    * key's length is a stored value.
    */
   public boolean containsKey(String key) {
      boolean f = ResourceLoader.flipped;
      boolean result = this.isValid();
      if (!f) {
         if (result) {
            return this.indexOf(key) != -1;
         }

         result = this.containsValue((long)key.length());
      }

      return result;
   }

   /**
    * In range mode, lists each range as ends, separator, starts and each single as its value, with
    * a separator between entries and opening and closing text chosen by dirty. In named mode,
    * lists each key with its value, with separators between pairs and closing text after them.
    */
   public String toString() {
      boolean f = ResourceLoader.flipped;
      StringBuffer buffer = new StringBuffer();
      int state = this.flagged ? 1 : 0;
      if (!f) {
         if (state != 0) {
            if (this.dirty) {
               buffer.append(decodeText(""));
            } else {
               buffer.append(decodeText(""));
            }

            int index = 0;

            while(index < this.rangeSize) {
               if (this.ranged[index]) {
                  buffer.append(this.ends[index] + decodeText("") + this.starts[index] + " ");
               } else {
                  buffer.append(this.starts[index] + " ");
               }

               ++index;
               if (index < this.rangeSize) {
                  buffer.append(decodeText(""));
               }
            }

            if (this.dirty) {
               buffer.append(decodeText(""));
            } else {
               buffer.append(decodeText(""));
            }

            return buffer.toString();
         }

         state = this.isValid() ? 1 : 0;
      }

      if (!f) {
         if (state == 0) {
            return "";
         }

         buffer.append(decodeText(""));
         state = 0;
      }

      int index = state;

      while(true) {
         if (index < this.size) {
            buffer.append(this.keys[index] + decodeText("") + this.values[index] + decodeText(""));
            ++index;
            if (index >= this.size) {
               continue;
            }

            buffer.append(decodeText(""));
            if (f) {
               break;
            }

            continue;
         }

         buffer.append(decodeText(""));
         break;
      }

      return buffer.toString();
   }

   /**
    * Replaces the arrays of one layout with fresh ones of the given capacity, discarding their
    * contents. size, rangeSize and flagged are not reset.
    */
   public void allocate(int capacity, boolean ranges) {
      int length = ranges ? 1 : 0;
      if (!ResourceLoader.flipped) {
         if (length != 0) {
            long[] newStarts = new long[capacity];
            long[] newEnds = new long[capacity];
            boolean[] newRanged = new boolean[capacity];
            this.starts = newStarts;
            this.ends = newEnds;
            this.ranged = newRanged;
            return;
         }

         length = capacity;
      }

      long[] newValues = new long[length];
      String[] newKeys = new String[capacity];
      this.values = newValues;
      this.keys = newKeys;
   }

   public static RangeTable readInto(DataInputStream stream) throws IOException {
      return readInto(stream, null);
   }

   /**
    * Stream layout: boolean compact, boolean hasRanges, boolean hasNames, int count, then either
    * count pairs of a UTF key and a long value, or with hasRanges count records of a boolean
    * isRange and two longs. A single value still consumes the second long. Names take priority,
    * and with neither flag the result holds no entries.
    */
   public static RangeTable readInto(DataInputStream stream, RangeTable table) throws IOException {
      boolean f = ResourceLoader.flipped;
      boolean compact = stream.readBoolean();
      int hasRanges = stream.readBoolean() ? 1 : 0;
      int hasNames = stream.readBoolean() ? 1 : 0;
      int count = stream.readInt();
      RangeTable result = new RangeTable(count, hasNames != 0);
      result.compact = compact;
      int index = hasNames;
      if (!f) {
         if (index != 0) {
            for(int entry = 0; entry < count; ++entry) {
               result.put(stream.readUTF(), stream.readLong());
            }

            return result;
         }

         index = hasRanges;
      }

      if (!f) {
         if (index == 0) {
            return result;
         }

         index = 0;
      }

      while(index < count) {
         boolean isRange = stream.readBoolean();
         long low = stream.readLong();
         long high = stream.readLong();
         if (!f && isRange) {
            result.addRange(low, high);
         } else {
            result.addSingle(low);
         }

         ++index;
         if (f) {
            break;
         }
      }

      return result;
   }

   /**
    * Builds a new table from a ValueNameTable with the same priority as the stream form, names
    * first and then ranges, and takes compact from source.closed. With neither flag, the table
    * argument is returned as passed, possibly null.
    */
   public static RangeTable readInto(ValueNameTable source, RangeTable table) {
      boolean f = ResourceLoader.flipped;
      boolean hasRanges = source.hasRanges;
      boolean hasNames = source.hasNames;
      int state = hasNames ? 1 : 0;
      if (!f) {
         if (state != 0) {
            int nameCount = source.nameCount;
            table = new RangeTable(nameCount, hasNames);
            table.compact = source.closed;

            for(int index = 0; index < nameCount; ++index) {
               table.put(source.names[index], source.nameValues[index]);
            }

            return table;
         }

         state = hasRanges ? 1 : 0;
      }

      if (!f) {
         if (state == 0) {
            return table;
         }

         state = source.rangeCount;
      }

      int count = state;
      table = new RangeTable(count, hasNames);
      table.compact = source.closed;

      for(int index = 0; index < count; ++index) {
         boolean isRange = source.rangeHasHigh[index];
         long low = source.rangeLow[index];
         long high = source.rangeHigh[index];
         if (!f && isRange) {
            table.addRange(low, high);
         } else {
            table.addSingle(low);
         }

         if (f) {
            break;
         }
      }

      return table;
   }

   /**
    * Each non-null array is cloned, so writes into the copy's arrays leave this table's arrays
    * untouched; the key strings themselves are shared.
    */
   public Object clone() throws CloneNotSupportedException {
      boolean f = ResourceLoader.flipped;
      RangeTable copy = (RangeTable)super.clone();
      if (!f) {
         if (this.values != null) {
            copy.values = this.values.clone();
         }
      }

      if (!f) {
         if (this.keys != null) {
            copy.keys = this.keys.clone();
         }
      }

      long[] bounds = this.starts;
      if (!f) {
         if (bounds != null) {
            copy.starts = this.starts.clone();
         }

         bounds = this.ends;
      }

      if (bounds != null) {
         copy.ends = this.ends.clone();
      }

      RangeTable result = this;
      if (!f) {
         if (this.ranged != null) {
            copy.ranged = this.ranged.clone();
         }

         result = copy;
      }

      return result;
   }

   // Reverses the XOR applied to string constants, cycling through a five-value key.
   private static String decodeText(String text) {
      char[] chars = text.toCharArray();
      int length = chars.length;
      int index = 0;
      int checkBounds;
      if (length <= 1) {
         checkBounds = 1;
      } else {
         checkBounds = 1;
      }

      while(true) {
         if (checkBounds != 0) {
            if (index >= length) {
               return new String(chars);
            }

            checkBounds = 0;
            continue;
         }

         char[] target = chars;
         int position = index;

         while(true) {
            char current = target[position];
            int mask;
            switch(index % 5) {
            case 0:
               mask = 91;
               break;
            case 1:
               mask = 59;
               break;
            case 2:
               mask = 46;
               break;
            case 3:
               mask = 127;
               break;
            default:
               mask = 121;
            }

            target[position] = (char)(current ^ mask);
            ++index;
            if (length != 0) {
               checkBounds = 1;
               break;
            }

            target = chars;
            position = length;
         }
      }
   }
}
