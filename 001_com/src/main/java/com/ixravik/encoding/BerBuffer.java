/*
 * Reads and writes BER tag-length-value data held in one byte array. Reading moves forward from
 * readPos: readValue takes a tag byte and dispatches to the length, integer, byte, OID and long
 * readers, and readSequenceInto builds TaggedValue pairs from them. Writing moves backwards:
 * offset starts at the array end, and each AddressCodec or value call returns the new, lower
 * offset, so contents are written before the header that wraps them. grow enlarges initialCapacity
 * so that a later reset restarts encoding in a bigger array, and decrypt keeps the prior array for
 * getData. Most branches change behaviour when the static HexBytes.mode is nonzero.
 */
package com.ixravik.encoding;

import com.ixravik.message.Address;
import com.ixravik.message.TypedValue;
import com.ixravik.message.TaggedValue;
import com.ixravik.asn1.codec.ByteValue;
import com.ixravik.asn1.codec.IntValue;
import com.ixravik.asn1.codec.LongPairValue;
import com.ixravik.asn1.codec.TagValue;

import java.io.Serializable;
import java.util.Vector;

public class BerBuffer implements Serializable
{
   /**
    * Replaced wholesale by reset, trim, grow and decrypt, so callers holding a reference to the
    * old array do not see later writes.
    */
   public byte[] buffer = null;
   /**
    * Index of the next byte to read; every read and is-method advances it past what it consumes.
    */
   public int readPos = 0;

   /** Position in the buffer where writing takes place; data is written backwards from the end. */
   int offset = 0;

   /** Remembered write position */
   public int mark = 0;

   /** Last position for writing */
   int limit = 0;

   /** Initial size of the buffer */
   int initialCapacity = 0;

   public boolean strict = false;

   /** true if there is data saved */
   boolean hasSavedData = false;
   /**
    * The array that decrypt replaced; getData returns it instead of buffer when mode is zero and
    * hasSavedData is set.
    */
   byte[] savedData = null;

   /** Constructor - create BER buffer and reserve some space */
   public BerBuffer()
   {
      initialCapacity = 1024;
      buffer = new byte[initialCapacity];
      // Writing runs from the end toward index 0, so offset and limit start equal and nothing
      // counts as written yet.
      offset = buffer.length;
      limit = offset;
      mark = 0;
      strict = false;
      hasSavedData = false;
   }

   /** Reinitialize buffer */
   public void reset()
   {
      // Uses initialCapacity, which grow may have raised, and leaves hasSavedData and savedData
      // untouched.
      buffer = new byte[initialCapacity];
      offset = buffer.length;
      limit = offset;
      mark = 0;
      this.readPos = 0;
   }

   /** Constructor - create BER buffer from given data */
   public BerBuffer(byte[] buffer)
   {
      initialCapacity = 1024;
      strict = false;
      hasSavedData = false;
      this.buffer = buffer;
      // The given array is kept rather than copied; reading starts at index 0 and the write span
      // is empty.
      offset = buffer.length;
      limit = offset;
      mark = 0;
      this.readPos = 0;
   }

   /** Reads a length; a negative first byte gives the number of following length bytes. */
   public int readLength() throws ArrayIndexOutOfBoundsException
   {
      int mode = HexBytes.mode;
      // The first byte is signed, so long-form lengths are negative. Example: 82 01 2C gives value
      // -126, i = 2, then 0x01 and 0x012C = 300; 05 returns 5. When mode is nonzero the first byte
      // is returned as is, even if negative.
      int value = buffer[readPos++];
      if (mode == 0 && value < 0)
      {
         int i = value & 0x7F;
         for (value = 0; i-- > 0;)
            value = (value << 8) | (buffer[readPos++] & 0xFF);
      }
      return value;
   }

   public int readInteger() throws ArrayIndexOutOfBoundsException
   {
      int mode = HexBytes.mode;
      // i is the content length; the first content byte is sign-extended so negative integers stay
      // negative. Example: 02 02 FF 38 gives -1, then (-1 << 8) | 0x38 = -200. A zero length still
      // consumes one byte, and past four bytes only the last four survive the shifts.
      int i = readLength();
      int value = buffer[readPos++];

      while (--i > 0)
      {
         value = (value << 8) | (buffer[readPos++] & 0xFF);
         if (mode != 0)
            return value;
      }
      return(value);
   }

   /** Reads an unsigned value of up to eight bytes: the low four bytes go to [0], the rest to [1]. */
   public long[] readLongArray() throws ArrayIndexOutOfBoundsException
   {
      int mode = HexBytes.mode;
      // Example: length 5 with 01 00 00 00 02 puts 1 in client[1], and the remaining four bytes
      // give client[0] = 2.
      int length = readLength();
      long[] client = { 0, 0 };

      // Only the length has been consumed here; the content bytes stay unread.
      if (mode != 0)
         return client;

      if (length > 4)
      {
         client[1] = buffer[readPos++];
         while (--length > 4)
            client[1] = (client[1] << 8) | (buffer[readPos++] & 0xFF);
         client[1] &= 0x0FFFFFFFFL;
      }

      for (; length > 0; length--)
         client[0] = (client[0] << 8) | (buffer[readPos++] & 0xFF);

      return client;
   }

   public byte[] readBytes() throws ArrayIndexOutOfBoundsException
   {
      // Rejects a negative or overlong length before allocating, so a bad length fails without a
      // large allocation or a partial copy.
      int length = checkedLength(readLength());
      byte[] ret = new byte[length];
      System.arraycopy(buffer, readPos, ret, 0, length);
      readPos += length;
      return ret;
   }

   public int[] readOid() throws ArrayIndexOutOfBoundsException
   {
      int mode = HexBytes.mode;
      int length = checkedLength(readLength());
      // End of the contents; the sub-identifier loop below stops here.
      int readEnd = readPos + length;
      int i;
      int[] ret;
      int count;

      if (mode == 0 && length == 0)
         return new int[] { 0, 0 };

      // The first sub-identifier holds two components; bytes with the high bit set continue a sub-identifier
      count = (mode == 0) ? length + 1 : length;
      // Each byte with the high bit set continues a sub-identifier, so it reduces the count.
      // Example: 2B 86 48 has length 3 and one such byte, giving 3 elements, which decode as {1,
      // 3, 840}.
      for (int pos = readPos, left = length; left > 0; left--, pos++)
      {
         if (mode != 0)
         {
            // With a nonzero mode the array size comes from the first content byte.
            count = buffer[pos];
            break;
         }
         if (buffer[pos] < 0)
            count--;
      }
      ret = new int[count];

      i = buffer[readPos++];
      count = i;

      if (mode == 0)
      {
         if (i < 0)
         {
            i &= 0x7F;
            byte next;

            do
            {
               next = buffer[readPos++];
               i = (i << 7) | (next & 0x7F);
            }
            while (next < 0);
         }

         // The first sub-identifier packs two components as 40 * x + y; 0x2B = 43 gives 1 and 3.
         ret[0] = i / 40;
         ret[1] = i % 40;
         count = 2;
      }

      while (readPos < readEnd)
      {
         i = buffer[readPos++];

         if (mode != 0)
            break;

         if (i < 0)
         {
            i = (i & 0x7F);
            byte next;

            do
            {
               next = buffer[readPos++];
               i = (i << 7) | (next & 0x7F);
            }
            while (next < 0);
         }

         ret[count++] = i;
      }

      return ret;
   }

   /** Returns the length if that many bytes remain to be read, otherwise throws. */
   private int checkedLength(int length) throws ArrayIndexOutOfBoundsException
   {
      // Comparing against buffer.length - readPos avoids the int overflow that readPos + length
      // could cause.
      if (length < 0 || length > buffer.length - readPos)
         throw new ArrayIndexOutOfBoundsException(length);
      return length;
   }

   public boolean isSequence()
   {
      // Consumes the tag byte even when the answer is false. With mode zero the result is true
      // only for 0x30; otherwise it is the low bit of the raw byte. The other is-methods follow
      // the same pattern with their own tags.
      byte val = buffer[readPos++];
      if (HexBytes.mode == 0)
         val = val == 0x30 ? (byte)1 : 0;
      val = ((byte) (val & 0x01));
      return (val != 0);
   }

   public boolean isInteger()
   {
      byte val = buffer[readPos++];
      if (HexBytes.mode == 0)
         val = val == 2 ? (byte)1 : 0;
      val = ((byte) (val & 0x01));
      return (val != 0);
   }

   public boolean isOctetString()
   {
      byte val = buffer[readPos++];
      if (HexBytes.mode == 0)
         val = val == 4 ? (byte)1 : 0;
      val = ((byte) (val & 0x01));
      return (val != 0);
   }

   public boolean isObjectIdentifier()
   {
      byte val = buffer[readPos++];
      if (HexBytes.mode == 0)
         val = val == 6 ? (byte)1 : 0;
      val = ((byte) (val & 0x01));
      return (val != 0);
   }

   public boolean isIpAddress()
   {
      // Tag 64 is the application-class tag that readValue also passes to IpAddress.
      byte val = buffer[readPos++];
      if (HexBytes.mode == 0)
         val = val == 64 ? (byte)1 : 0;
      val = ((byte) (val & 0x01));
      return (val != 0);
   }

   public boolean isTimeTicks()
   {
      byte val = buffer[readPos++];
      if (HexBytes.mode == 0)
         val = val == 67 ? (byte)1 : 0;

      val = ((byte) (val & 0x01));
      return (val != 0);
   }

   public byte readByte()
   {
      return(buffer[readPos++]);
   }

   public void readSequenceInto(Vector vector) throws NetworkException
   {
      int mode = HexBytes.mode;
      // The outer length fixes endPos; each element must end exactly there or the loop reads on
      // into whatever follows.
      int length = readLength();
      int endPos = readPos + length;

      while (readPos < endPos)
      {
         boolean ok = isSequence();

         if (mode == 0)
         {
            if (!ok)
            {
               TaskRunner.logError(xorDecode(""));
               throw new NetworkException(xorDecode(""));
            }
            // The inner element length is read only to skip it, because the OID and value readers
            // consume the contents themselves.
            readLength();
         }

         TaggedValue tagged = new TaggedValue();

         if (mode == 0)
         {
            if (!isObjectIdentifier())
            {
               TaskRunner.logError(xorDecode(""));
               throw new NetworkException(xorDecode(""));
            }
            tagged.first = Address.fromOid(readOid());
         }

         TypedValue val = readValue();

         if (mode == 0)
         {
            // For a TagValue, count receives the low byte of its flags.
            if (val instanceof TagValue)
               tagged.count = val.flags & 0xff;

            tagged.second = val;
            vector.addElement(tagged);
         }

         // With a nonzero mode, the first element is read and the loop ends without adding
         // anything to the vector.
         if (mode != 0)
            break;
      }
   }

   public void fillZeros()
   {
      // Passes the whole written span, limit - offset, with tag 0x30 to AddressCodec.encodeHeader
      // and takes its return as the new offset.
      offset = AddressCodec.encodeHeader(buffer, offset, limit - offset, 0x30);
   }

   public void setMark()
   {
      // Because writing goes backwards, a later mark - offset is the size written since this call.
      // Example: mark 1000, then 12 bytes are written, offset becomes 988, and fillZeros(mark)
      // passes 12.
      mark = offset;
   }

   public int remaining()
   {
      // Returns the number of bytes written so far, not the free space.
      return(limit - offset);
   }

   public void fill(byte value)
   {
      offset = AddressCodec.encodeHeader(buffer, offset, limit - offset, value);
   }

   public void fillZeros(int size)
   {
      // size is normally a value saved by setMark, which is why the span is size - offset.
      int encoded = size - offset;
      offset = AddressCodec.encodeHeader(buffer, offset, encoded, 0x30);
   }

   public void fill(int size, byte value)
   {
      int encoded = size - offset;
      offset = AddressCodec.encodeHeader(buffer, offset, encoded, value);
   }

   public void writeInteger(int value)
   {
      offset = AddressCodec.encodeInteger(buffer, offset, value, 0x02);
   }

   public void writeTimeTicks(int value)
   {
      // 0x43 is 67, the tag that isTimeTicks and readValue treat as time ticks.
      offset = AddressCodec.putInt(buffer, offset, value, 0x43);
   }

   public void writeString(String value)
   {
      // A null value passes length 0 only when mode is zero.
      offset = AddressCodec.encodeString(buffer, offset, value, 0, (HexBytes.mode == 0 && value == null) ? 0 : value.length(), 0x4);
   }

   public void writeBytes(byte[] data, int count)
   {
      offset = AddressCodec.putBytes(buffer, offset, data, 0, count, 0x04);
   }

   public void writeObject(HexBytes value)
   {
      offset = AddressCodec.encodeString(buffer, offset, (String)value.getNative(), 0, 0x04, 0x40);
   }

   public void writeValue(Address o)
   {
      offset = o.decode(buffer, offset);
   }

   public void fill2(byte value)
   {
      offset = AddressCodec.encodeHeader(buffer, offset, limit - offset, value);
   }

   /**
    * Iterates from the last element to the first because each write lands in front of the previous
    * one, which leaves the output in vector order. With a nonzero mode, only the last element is
    * written.
    */
   public void writeSequence(Vector vector)
   {
      int encoded = limit;
      int i = vector.size()-1;

      while (i >= 0)
      {
         TaggedValue pdu = (TaggedValue)vector.elementAt(i);
         offset = pdu.decodeValue(buffer, offset);
         i--;
         if (HexBytes.mode != 0)
            break;
      }
   }

   void trim()
   {
      // Copies just the written span into an exactly sized array, so offset becomes 0 and limit
      // equals the length.
      byte[] tmp = new byte[limit - offset];
      System.arraycopy(buffer, offset, tmp, 0, limit - offset);
      buffer = tmp;
      offset = 0;
      limit = buffer.length;
   }

   /**
    * With mode zero, returns false once limit reaches 65536; otherwise the new array is twice
    * limit, so 1024 becomes 2048.
    */
   public boolean grow()
   {
      int size = limit;
      int factor = 65536;
      if (HexBytes.mode == 0)
      {
         if (size >= factor)
         {
            TaskRunner.logInfo(xorDecode(""));
            return(false);
         }
         size = limit;
         factor = 2;
      }

      byte[] tmp = new byte[size * factor];
      // The new array is empty and offset is moved to its end, so anything already written is
      // dropped and the caller must encode again.
      offset = limit *= 2;
      buffer = tmp;
      // reset() starts the next try from the grown size
      initialCapacity = limit;

      return(true);
   }

   void dump()
   {
      System.out.println(xorDecode("") + limit);
      System.out.println(xorDecode("") + offset);
      System.out.println(xorDecode("") + buffer.length);
   }

   public void decryptInto(byte[] raw, byte[] decrypted, int blockSize, CacheItem key) throws NetworkException
   {
      int i = -1;
      try
      {
         // Passes the written bytes starting at offset; the returned index becomes the new offset,
         // and -1 means failure.
         i = key.processInto(buffer, offset, raw, blockSize, decrypted);
      }
      catch (NetworkException e)
      {
         throw new NetworkException(xorDecode("") + e);
      }

      if (i == -1)
      {
         System.err.println(xorDecode(""));
         throw new NetworkException(xorDecode(""));
      }
      else
      {
         offset = i;
         // Wraps the processed span from the new offset to limit in a header with tag 4.
         fill((byte) 4);
      }
   }

   public void decrypt(byte[] iv, byte[] raw, int blockSize, CacheItem key) throws NetworkException
   {
      savedData = buffer;
      hasSavedData = true;
      // Processes from readPos onward; on success reading restarts at 0 of the returned array, and
      // the old array stays in savedData.
      buffer = key.process(buffer, readPos, iv, blockSize, raw);

      if (HexBytes.mode != 0 || buffer != null)
         readPos = 0;
      else
      {
         // With mode zero, a null result restores the previous array before throwing, so the
         // buffer is unchanged.
         buffer = savedData;
         throw new NetworkException(xorDecode(""));
      }
   }

   public byte[] getData()
   {
      return((HexBytes.mode == 0 && hasSavedData) ? savedData : buffer);
   }

   TypedValue readValue() throws NetworkException
   {
      TypedValue result = null;
      // The tag is a signed byte, so tags of 0x80 and above need the (byte) casts below, and an
      // unknown one such as 0xA0 is reported as -60.
      byte id = readByte();

      if (HexBytes.mode == 0)
      {
         switch (id)
         {
            case 6:
               result = Address.fromOid(readOid());
               break;

            case 2:
               result = new IntValue(readInteger());
               break;

            case 4:
               result = HexBytes.ofBytes(readBytes());
               break;

            case 3:
               result = new ByteValue(readBytes());
               break;

            case 68:
               result = LazyAddress.fromBytes(readBytes());
               break;

            case (byte)0x80:
               // Skips a single length byte, so these tags are expected to carry no contents.
               ++readPos;
               result = new TagValue((byte) 0x80);
               break;

            case (byte)0x81:
               ++readPos;
               result = new TagValue((byte) 0x81);
               break;

            case (byte)0x82:
               ++readPos;
               result = new TagValue((byte) 0x82);
               break;

            case 5:
               ++readPos;
               result= new TagValue();
               break;

            case 64:
               result = IpAddress.fromBytes(readBytes());
               break;

            case 65:
               // The int is sign-extended to long before the mask, so -1 becomes 4294967295.
               result = new ModularUnsignedInt32(readInteger() & 0x0ffffffffL);
               break;

            case 66:
               result = new AltUnsignedInt32(readInteger() & 0xffffffffL);
               break;

            case 67:
               result = new CentisecondDuration(((long)readInteger()) & 0x0FFFFFFFFL);
               break;

             case 71:
               result = new UnsignedInt32(((long)readInteger()) & 0x0ffffffffL);
               break;

              case 69:
               result = ShortAddress.fromBytes(readBytes());
               break;

              case 70:
               result = new LongPairValue(readLongArray());
               break;

            default:
               TaskRunner.logError(xorDecode("") + Integer.toString(id, 16));
               throw new NetworkException(xorDecode("") + Integer.toString(id, 16));
         }
      }
      else
         throw new NetworkException(xorDecode("") + Integer.toString(id, 16));

      return(result);
   }

   static TypedValue parseValue(byte[] buffer) throws NetworkException
   {
      BerBuffer buf = new BerBuffer(buffer);
      try
      {
         // Reads one value from index 0; a truncated input surfaces as
         // ArrayIndexOutOfBoundsException and is turned into a NetworkException.
         return buf.readValue();
      }
      catch (ArrayIndexOutOfBoundsException e)
      {
         TaskRunner.logError(xorDecode(""));
         throw new NetworkException(xorDecode(""));
      }
   }

   private static String xorDecode(String value)
   {
      char[] str = value.toCharArray();
      int count = str.length;
      int a = 0;

      while (a < count)
      {
         // XORs each character with XOR_KEYS, cycling every five characters; applying it twice
         // gives back the input.
         str[a] = (char) (str[a] ^ XOR_KEYS[a % 5]);
         ++a;
      }

      return new String(str);
   }

   /** XOR keys for decoding the strings of this class */
   private static final int[] XOR_KEYS = new int[]
      {
         21, 102, 107, 27, 78
      };
}
