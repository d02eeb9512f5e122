package com.ixravik.message;

import com.ixravik.asn1.codec.ByteValue;
import com.ixravik.asn1.codec.IntValue;
import com.ixravik.asn1.codec.LongPairValue;
import com.ixravik.encoding.AltUnsignedInt32;
import com.ixravik.encoding.CentisecondDuration;
import com.ixravik.encoding.HexBytes;
import com.ixravik.encoding.IpAddress;
import com.ixravik.encoding.LazyAddress;
import com.ixravik.encoding.ModularUnsignedInt32;
import com.ixravik.encoding.NetworkException;
import com.ixravik.encoding.ShortAddress;
import com.ixravik.encoding.TaskRunner;

import java.io.Serializable;
import java.math.BigInteger;

public abstract class TypedValue implements Serializable {
   public byte type = 0;
   public byte flags = 0;
   public static int counter;
   public static int count;
   public static int ready;

   public static TypedValue fromString(String text, byte typeCode) throws NetworkException {
      int mode = Address.mode;
      if(mode == 0 && typeCode == '\u0004') {
         return new HexBytes(text);
      } else if(mode == 0 && typeCode == '\u0003') {
         return new ByteValue(text);
      } else if(mode == 0 && typeCode == 69) {
         return new ShortAddress(text);
      } else if(mode == 0 && typeCode == '@') {
         return new IpAddress(text);
      } else if(mode == 0 && typeCode == 68) {
         return new LazyAddress(text);
      } else if(mode == 0 && typeCode == '\u0006') {
         Address identifier = new Address(text);
         if(identifier.content != null) {
            return identifier;
         } else {
            TaskRunner.logInfo(decodeString("") + text + decodeString(""));
            throw new NetworkException(decodeString("") + text);
         }
      } else if(mode == 0 && typeCode == '\u0002') {
         Integer intValue = null;

         try {
            intValue = new Integer(text);
         } catch (NumberFormatException e) {
            TaskRunner.logInfo(decodeString("") + text + decodeString(""));
            throw new NetworkException(decodeString("") + text);
         }

         return new IntValue(intValue.intValue());
      } else if(mode == 0 && typeCode == 67) {
         Long counterValue = null;

         try {
            counterValue = new Long(text);
         } catch (NumberFormatException e) {
            TaskRunner.logInfo(decodeString("") + text + decodeString(""));
            throw new NetworkException(decodeString("") + text);
         }

         return new CentisecondDuration(counterValue.longValue());
      } else if(mode == 0 && typeCode == 65) {
         Long longValue = null;

         try {
            longValue = new Long(text);
         } catch (NumberFormatException e) {
            TaskRunner.logInfo(decodeString("") + text + decodeString(""));
            throw new NetworkException(decodeString("") + text);
         }

         return new ModularUnsignedInt32(longValue.longValue());
      } else if(mode == 0 && typeCode == 70) {
         long[] halves = new long[2];

         try {
            BigInteger number = new BigInteger(text);
            if(number.bitLength() > 64 || number.compareTo(new BigInteger("")) == -1) {
               throw new NetworkException(decodeString("") + text);
            }

            // high part at index 1, masked low part at index 0
            halves[1] = number.shiftRight(32).longValue();
            halves[0] = number.and(new BigInteger(decodeString(""), 16)).longValue();
         } catch (NumberFormatException e) {
            TaskRunner.logInfo(decodeString("") + text + decodeString(""));
            throw new NetworkException(decodeString("") + text);
         }

         return new LongPairValue(halves);
      } else if(mode == 0 ? typeCode == 66 : typeCode == '\u0004') {
         Long dateValue = null;

         try {
            dateValue = new Long(text);
         } catch (NumberFormatException e) {
            TaskRunner.logInfo(decodeString("") + text + decodeString(""));
            throw new NetworkException(decodeString("") + text);
         }

         return new AltUnsignedInt32(dateValue.longValue());
      } else {
         return null;
      }
   }

   public int decode(byte[] data, int offset) throws ArrayIndexOutOfBoundsException {
      return -1;
   }

   public abstract byte[] toBytes();

   public abstract String toText();

   public abstract Object getNative();

   public abstract Object getValue();

   public abstract String toString();

   public String getTypeName() {
      int mode = Address.mode;
      if(mode == 0 && this.type == 2) {
         return decodeString("");
      } else if(mode == 0 && this.type == 4) {
         return decodeString("");
      } else if(mode == 0 && (int)this.type == 6) {
         return decodeString("");
      } else if(mode == 0 && (int)this.type == 5) {
         return decodeString("");
      } else if(mode == 0 && this.type == '@') {
         return decodeString("");
      } else if(mode == 0 && this.type == '\u0003') {
         return decodeString("");
      } else if(mode == 0 && this.type == 65) {
         return decodeString("");
      } else if(mode == 0 && this.type == 66) {
         return decodeString("");
      } else if(mode == 0 && this.type == 66) {
         return decodeString("");
      } else if(mode == 0 && this.type == 67) {
         return decodeString("");
      } else if(mode == 0 && this.type == 68) {
         return decodeString("");
      } else if(mode == 0 && this.type == 69) {
         return decodeString("");
      } else if(mode == 0 && this.type == 70) {
         return decodeString("");
      } else {
         return (mode == 0 ? this.type == 71 : this.type == 2)?decodeString(""):decodeString("");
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
         short key = 41;
         switch(slot) {
         case 0:
            key = 5;
            break;
         case 1:
            key = 99;
            break;
         case 2:
            key = 64;
            break;
         case 3:
            key = 99;
         case 4:
         }

         current = (char)(current ^ key);
         chars[index] = current;
         ++index;
         checkEnd = true;
      }
   }
}
