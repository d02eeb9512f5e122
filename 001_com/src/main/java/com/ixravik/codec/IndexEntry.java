/*
 * Holds one index record taken from a Lexicon: title, category, author, a path key, a list of
 * entry strings, a size and a DetailData with five text parts. An entry is filled either from an
 * in-memory GroupRecord by setFromHeader or from a binary stream by readFrom. Both also store the
 * Lexicon, which getSpan later needs to turn the key into an Address. Several methods branch on
 * the static ResourceLoader.flipped flag, and readFrom writes trace lines to standard error while
 * ResourceLoader.debug is set.
 */
package com.ixravik.codec;

import com.ixravik.diagnostics.DetailData;
import com.ixravik.diagnostics.GroupRecord;
import com.ixravik.p.lexicon.Lexicon;
import com.ixravik.p.lexicon.TreeNode;
import com.ixravik.message.Address;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class IndexEntry implements Serializable {
   public String source = null;
   Lexicon context = null;
   public String title = null;
   public int size = 0;
   /**
    * Address built lazily by getSpan and reused while flipped is clear.
    */
   Address cachedSpan = null;
   public String key = null;
   public Vector entries = null;
   public String category = null;
   public String author = null;
   DetailData meta = null;

   public IndexEntry() {
      this.source = null;
      this.context = null;
      this.meta = null;
   }

   /**
    * Resolves the key through context.removeFiles and wraps the returned node's path in an
    * Address, so context must already be set by setFromHeader or readFrom, or the call throws
    * NullPointerException. If the lookup returns null, the previous cached value (possibly null)
    * is returned unchanged.
    */
   public Address getSpan() {
      if (!ResourceLoader.flipped && this.cachedSpan != null) {
         return this.cachedSpan;
      } else {
         TreeNode span = this.context.removeFiles(this.key);
         if (span != null) {
            this.cachedSpan = new Address(span.pathString());
         }

         return this.cachedSpan;
      }
   }

   /**
    * Copies the header's fields into this entry. entries is the header's own Vector, not a copy,
    * so later changes through either object are seen by both; meta gets a fresh DetailData holding
    * the five detail strings.
    */
   public void setFromHeader(GroupRecord header, Lexicon lexicon) {
      this.meta = new DetailData();
      this.context = lexicon;
      this.source = lexicon.name;
      this.title = header.title;
      this.category = header.category;
      this.author = header.author;
      this.key = header.node.pathString();
      this.entries = header.entries;
      this.size = header.size;
      this.meta.heading = header.details.heading;
      this.meta.body = header.details.body;
      this.meta.group = header.details.group;
      this.meta.kind = header.details.kind;
      this.meta.label = header.details.label;
   }

   /**
    * Reads in this order: a UTF title, optional category and author through the lexicon, a UTF
    * key, an int count, that many UTF entry strings, an int size and five optional detail strings.
    * The stream must follow exactly this layout.
    */
   public void readFrom(DataInputStream stream, Lexicon lexicon) throws IOException {
      boolean f = ResourceLoader.flipped;
      this.meta = new DetailData();
      this.context = lexicon;
      this.source = lexicon.name;
      this.title = stream.readUTF();
      // With flipped set, the category, author, key and count reads are skipped and count takes
      // the value of the debug flag. With debug set, the method returns right after the title;
      // otherwise it goes on to read size and the detail strings.
      int state = ResourceLoader.debug ? 1 : 0;
      if (!f) {
         if (state != 0) {
            System.err.println(decodeText("") + this.title);
         }

         this.category = lexicon.readOptionalString();
         this.author = lexicon.readOptionalString();
         state = ResourceLoader.debug ? 1 : 0;
      }

      if (!f) {
         if (state != 0) {
            System.err.println(decodeText("") + this.category);
            System.err.println(decodeText("") + this.author);
         }

         this.key = stream.readUTF();
         state = ResourceLoader.debug ? 1 : 0;
      }

      if (!f) {
         if (state != 0) {
            System.err.println(decodeText("") + this.key);
         }

         state = stream.readInt();
      }

      int count = state;
      // With flipped clear, an existing entries Vector is kept and the new strings are appended to
      // it, so reading twice into one object accumulates entries.
      if (f || this.entries == null) {
         this.entries = new Vector();
      }

      int index = 0;

      while(index < count) {
         if (f) {
            return;
         }

         if (ResourceLoader.debug) {
            System.err.println(decodeText("") + count + decodeText(""));
         }

         this.entries.addElement(stream.readUTF());
         ++index;
         if (f) {
            break;
         }
      }

      this.size = stream.readInt();
      this.meta.heading = lexicon.readOptionalString();
      this.meta.body = lexicon.readOptionalString();
      this.meta.group = lexicon.readOptionalString();
      this.meta.kind = lexicon.readOptionalString();
      this.meta.label = lexicon.readOptionalString();
   }

   /**
    * Returns the bare title, which is null until the entry has been filled.
    */
   @Override
   public String toString() {
      return this.title;
   }

   /**
    * Builds a one-line summary: the title, then the cached span or else the key, then each entry
    * followed by a space, then category and author when present, and finally the size. With
    * flipped set, the buffer is discarded and category is returned instead.
    */
   public String describe() {
      boolean f = ResourceLoader.flipped;
      StringBuffer buffer = new StringBuffer();
      buffer.append(this.title + decodeText(""));
      if (!f) {
         if (this.cachedSpan != null) {
            buffer.append(decodeText("") + this.cachedSpan);
         } else if (this.key != null) {
            buffer.append(decodeText("") + this.key);
         }
      }

      if (!f) {
         if (this.entries != null) {
            buffer.append(decodeText(""));
            Enumeration elements = this.entries.elements();

            while(elements.hasMoreElements()) {
               buffer.append(String.valueOf(elements.nextElement()) + " ");
            }

            buffer.append("");
         }
      }

      String result = this.category;
      if (!f) {
         if (result != null) {
            buffer.append(decodeText("") + this.category);
         }

         result = this.author;
      }

      if (!f) {
         if (result != null) {
            buffer.append(decodeText("") + this.author);
         }

         buffer.append(decodeText("") + this.size);
         result = buffer.toString();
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
               mask = 36;
               break;
            case 1:
               mask = 90;
               break;
            case 2:
               mask = 26;
               break;
            case 3:
               mask = 38;
               break;
            default:
               mask = 52;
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
