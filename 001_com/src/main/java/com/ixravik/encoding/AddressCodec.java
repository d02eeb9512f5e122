package com.ixravik.encoding;

import com.ixravik.message.TypedValue;

/**
 * Writes BER tag, length and value fields. Like the BER buffers, every
 * method writes backwards: it ends at the given position and returns the
 * position of the first byte written.
 */
public class AddressCodec {

   /** Writes a length field and a tag before the position. */
   public static int encodeHeader(byte[] buffer, int pos, int length, int tag) {
      if (length < 128) {
         buffer[--pos] = (byte)length;
      } else {
         int count = 0;
         for (; length != 0; length >>>= 8, count++)
            buffer[--pos] = (byte)length;
         buffer[--pos] = (byte)(0x80 | count);
      }
      buffer[--pos] = (byte)tag;
      return pos;
   }

   /** Writes a signed integer in the fewest bytes. */
   public static int encodeInteger(byte[] buffer, int pos, int value, int tag) {
      int end = pos;
      do {
         buffer[--pos] = (byte)value;
         value >>= 8;
      } while (!(value == 0 && buffer[pos] >= 0) && !(value == -1 && buffer[pos] < 0));
      return encodeHeader(buffer, pos, end - pos, tag);
   }

   /** Writes an unsigned 32 bit value. */
   public static int putInt(byte[] buffer, int pos, int value, int tag) {
      return putUnsigned(buffer, pos, value & 0xFFFFFFFFL, tag);
   }

   /** Writes the bits of value as an unsigned number of up to 64 bits. */
   public static int putUnsigned(byte[] buffer, int pos, long value, int tag) {
      int end = pos;
      do {
         buffer[--pos] = (byte)value;
         value >>>= 8;
      } while (value != 0);
      if (buffer[pos] < 0)
         buffer[--pos] = 0;
      return encodeHeader(buffer, pos, end - pos, tag);
   }

   public static int putBytes(byte[] buffer, int pos, byte[] data, int offset, int length, int tag) {
      pos -= length;
      System.arraycopy(data, offset, buffer, pos, length);
      return encodeHeader(buffer, pos, length, tag);
   }

   /** Writes length characters of text from offset, one byte each. */
   public static int encodeString(byte[] buffer, int pos, String text, int offset, int length, int tag) {
      int end = pos;
      for (int i = offset + length - 1; i >= offset; i--)
         buffer[--pos] = (byte)text.charAt(i);
      return encodeHeader(buffer, pos, end - pos, tag);
   }

   /** Returns the BER encoding of a value. */
   public static byte[] encodeValue(TypedValue value) {
      for (int size = 1024; size <= 65536; size *= 2) {
         byte[] buffer = new byte[size];
         try {
            int pos = value.decode(buffer, size);
            byte[] ret = new byte[size - pos];
            System.arraycopy(buffer, pos, ret, 0, ret.length);
            return ret;
         } catch (IndexOutOfBoundsException e) {
            // too small: try again with twice the room
         }
      }
      return null;
   }
}
