package com.ixravik.encoding;

import com.ixravik.message.TypedValue;

/** An OCTET STRING value (tag 4); each byte stands for one character of its text. */
public class HexBytes extends TypedValue {
   public static int mode;
   public byte[] bytes = new byte[0];

   HexBytes() {
   }

   public HexBytes(String text) {
      type = 4;
      if (text != null)
         bytes = text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
   }

   public HexBytes(byte[] data) {
      type = 4;
      if (data != null)
         bytes = data.clone();
   }

   public static TypedValue ofBytes(byte[] data) {
      HexBytes value = new HexBytes();
      value.type = 4;
      value.bytes = data;
      return value;
   }

   public int decode(byte[] buffer, int pos) throws ArrayIndexOutOfBoundsException {
      return AddressCodec.putBytes(buffer, pos, bytes, 0, bytes.length, 4);
   }

   /** The bytes as two hex digits each, separated by blanks. */
   public String toHexString() {
      StringBuffer text = new StringBuffer();
      for (int i = 0; i < bytes.length; i++)
         text.append(i == 0 ? "" : " ").append(Character.forDigit((bytes[i] >> 4) & 0xF, 16)).append(Character.forDigit(bytes[i] & 0xF, 16));
      return text.toString();
   }

   public byte[] toBytes() {
      return bytes.clone();
   }

   public String toString() {
      return new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
   }

   public String toText() {
      return toString();
   }

   public Object getNative() {
      return toString();
   }

   public Object getValue() {
      return getNative();
   }
}
