package com.ixravik.message;

import com.ixravik.encoding.AddressCodec;

import java.util.StringTokenizer;

/** An OBJECT IDENTIFIER value (tag 6): its arcs, written with dots. */
public class Address extends TypedValue {
   public static int mode;
   public static int debug;
   /** the arcs, or null when the text was no dotted number list */
   public int[] content;

   /** Reads dotted numbers such as "1.3.6.1.2.1"; a leading or trailing dot is allowed. */
   public Address(String text) {
      type = 6;
      try {
         StringTokenizer st = new StringTokenizer(text, ".");
         int[] arcs = new int[st.countTokens()];
         for (int i = 0; i < arcs.length; i++)
            arcs[i] = Integer.parseInt(st.nextToken());
         content = arcs;
      } catch (RuntimeException e) {
         content = null;
      }
   }

   public Address(int[] arcs) {
      type = 6;
      content = arcs;
   }

   public static Address fromOid(int[] arcs) {
      return new Address(arcs);
   }

   public int decode(byte[] buffer, int pos) throws ArrayIndexOutOfBoundsException {
      int end = pos;
      for (int i = content.length - 1; i >= 0; i--) {
         // the first two arcs share one sub-identifier
         int arc = i > 1 ? content[i] : i == 1 ? content[0] * 40 + content[1] : -1;
         if (arc == -1)
            break;
         buffer[--pos] = (byte)(arc & 0x7F);
         for (arc >>>= 7; arc != 0; arc >>>= 7)
            buffer[--pos] = (byte)(0x80 | (arc & 0x7F));
      }
      return AddressCodec.encodeHeader(buffer, pos, end - pos, 6);
   }

   public byte[] toBytes() {
      return AddressCodec.encodeValue(this);
   }

   public String toString() {
      StringBuffer text = new StringBuffer();
      for (int i = 0; content != null && i < content.length; i++)
         text.append(i == 0 ? "" : ".").append(content[i] & 0xFFFFFFFFL);
      return text.toString();
   }

   public String toText() {
      return toString();
   }

   public Object getNative() {
      return content == null ? null : content.clone();
   }

   public Object getValue() {
      return getNative();
   }
}
