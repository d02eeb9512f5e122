/*
 * Holds an ordered list of Segment objects, a list of word strings and a suffix, and renders them
 * as one string. Callers fill it through addSegment and addWord, then toString writes segment
 * labels first and words second, joining pieces with results of decode, which XORs characters with
 * a position-based key. The shared static flag Record.enabled changes how many segment labels are
 * written.
 */
package com.ixravik.p.lexicon;

import java.io.Serializable;
import java.util.Vector;

class Paragraph implements Serializable {
   Vector segments;
   Vector words;
   String suffix;
   private final Lexicon owner;

   public void addSegment(Segment segment) {
      segments.addElement(segment);
   }

   /**
    * @param word java.lang.String
    */
   public void addWord(String word) {
      words.addElement(word);
   }

   public String toString() {
      boolean bl = Record.enabled;
      StringBuffer stringBuffer = new StringBuffer();
      stringBuffer.append(decode(""));
      int n = 0;
      // set when the segment loop is left early because the flag is on
      boolean stopped = false;
      // The loop stops one short of the last segment, so afterwards n indexes that segment for the
      // branches below; with the flag on it leaves after one label.
      while (n < segments.size() - 1) {
         stringBuffer.append(((Segment)segments.elementAt(n)).label + decode(""));
         ++n;
         if (bl) {
            stopped = true;
            break;
         }
      }
      // Example with the flag off, three segments and two words: the loop writes labels 0 and 1,
      // this branch writes label 2, then word 0 in the loop and word 1 after it.
      if (!bl && words.size() > 0) {
         if (segments.size() > 0) {
            stringBuffer.append(((Segment)segments.elementAt(n)).label + decode(""));
         }
         int m = 0;
         while (m < words.size() - 1) {
            stringBuffer.append((String)words.elementAt(m) + decode(""));
            ++m;
         }
         if (m >= 0) {
            stringBuffer.append((String)words.elementAt(m) + decode(""));
         }
      } else if ((bl && !stopped ? words.size() : segments.size()) > 0) {
         stringBuffer.append(((Segment)segments.elementAt(n)).label + decode(""));
      }
      stringBuffer.append(decode("") + suffix);
      return stringBuffer.toString();
   }

   Paragraph(Lexicon owner) {
      this.owner = owner;
      segments = new Vector();
      words = new Vector();
   }

   // XOR-decodes a string constant with a repeating five-value key
   private static String decode(String s) {
      char[] chars = s.toCharArray();
      int length = chars.length;
      int i = 0;
      while (i < length) {
         int key;
         switch (i % 5) {
            case 0:
               key = 69;
               break;
            case 1:
               key = 107;
               break;
            case 2:
               key = 26;
               break;
            case 3:
               key = 118;
               break;
            default:
               key = 43;
               break;
         }
         chars[i] = (char)(chars[i] ^ key);
         ++i;
      }
      return new String(chars);
   }
}
