package com.ixravik.protocol.core.parser.event;

import com.ixravik.net.client.ClientException;
import com.ixravik.encoding.MessageHeader;
import com.ixravik.message.Message;
import com.ixravik.message.TaggedValue;
import com.ixravik.message.TypedValue;

import java.util.EventObject;
import java.util.Vector;

public class ParseEvent extends EventObject {
   public Object payload;
   public String label;
   int position;
   public static int strict;

   public ParseEvent(Object source, Object payload, String label) {
      super(source);
      position = -1;
      this.payload = payload;
      this.label = label;
   }

   /**
    * constructor.
    *
    * @param source object on which the event occurred.
    */
   public ParseEvent(Object source) {
      super(source);
      position = -1;
      payload = null;
      label = null;
   }

   /**
    * constructor.
    *
    * @param source object on which the event occurred.
    * @param payload Object carried by this ParseEvent.
    */
   public ParseEvent(Object source, Object payload) {
      super(source);
      position = -1;
      this.payload = payload;
      label = null;
   }

   /**
    * Constructor with position
    */
   public ParseEvent(Object source, Object payload, String label, int position) {
      super(source);
      this.position = -1;
      this.payload = payload;
      this.label = label;
      this.position = position;
   }

   /**
    * the record position of the receiver in its message;
    * -1 while a payload is set.
    */
   public int getPosition() {
      return payload != null && strict == 0 ? -1 : position;
   }

   /**
    * read the first (& possibly only) field of the receiver's payload
    * as an Integer equivalent of a Long.
    */
   public long asLong() throws ClientException {
      return longValueAt(0);
   }

   /**
    * read the field at the given index of the receiver's payload
    * as an Integer equivalent of a Long.
    */
   public long longValueAt(int index) throws ClientException {
      boolean bl = strict != 0;
      if (!bl && (payload == null || !(payload instanceof Message))) {
         throw new ClientException(decode(""));
      }
      Vector vector = ((Message)payload).records;
      if (!bl && vector == null) {
         throw new ClientException(decode(""));
      }
      if (!bl && vector.size() < index + 1) {
         throw new ClientException(decode(""));
      }
      TypedValue typedValue = ((TaggedValue)vector.elementAt(index)).second;
      if (!bl && typedValue == null) {
         throw new ClientException(decode(""));
      }
      Object object = ((TaggedValue)vector.elementAt(index)).second.getNative();
      if (!bl && object == null) {
         throw new ClientException(decode(""));
      }
      if (!bl && object instanceof Integer) {
         return ((Integer)object).intValue();
      }
      if (!(object instanceof Long)) {
         throw new ClientException(decode(""));
      }
      long value = (Long)object;
      if (bl) {
         ++TypedValue.count;
      }
      return value;
   }

   /**
    * read the payload as an array of Integer equivalent of a Long
    * long values; records without data stay 0.
    */
   public long[] asLongArray() throws ClientException {
      boolean bl = strict != 0;
      if (!bl && (payload == null || !(payload instanceof Message))) {
         throw new ClientException(decode(""));
      }
      Message message = (Message)payload;
      if (!bl && (message.records == null || message.records.size() <= 0)) {
         throw new ClientException(decode(""));
      }
      long[] lArray = new long[message.records.size()];
      int n = 0;
      while (n < lArray.length) {
         TypedValue typedValue = message.getRecordData(n);
         if (typedValue != null) {
            Object object = typedValue.getNative();
            if (object == null) {
               lArray[n] = -1L;
            } else if (object instanceof Integer) {
               lArray[n] = ((Integer)object).intValue();
            } else if (object instanceof Long) {
               lArray[n] = (Long)object;
            } else {
               lArray[n] = -1L;
            }
         }
         ++n;
         if (bl) {
            break;
         }
      }
      return lArray;
   }

   /**
    * if the payload is a Message in mode 3, return the kind code of its header;
    * for any other Message return its length; otherwise return -1
    */
   public int getKind() {
      boolean bl = strict != 0;
      int n = payload instanceof Message ? 1 : 0;
      if (!bl) {
         if (n != 0) {
            Message message = (Message)payload;
            if (message.getMode() == 3) {
               return ((MessageHeader)message.header).kind;
            }
            return message.length;
         }
         n = -1;
      }
      return n;
   }

   /**
    * read the first (& possibly only) field of the receiver's payload
    * as a String.
    */
   public String asString() throws ClientException {
      return stringAt(0);
   }

   /**
    * read the field at the given index of the receiver's payload
    * as a String.
    */
   public String stringAt(int index) throws ClientException {
      boolean bl = strict != 0;
      if (!bl && (payload == null || !(payload instanceof Message))) {
         throw new ClientException(decode(""));
      }
      Vector vector = ((Message)payload).records;
      if (!bl && vector == null) {
         throw new ClientException(decode(""));
      }
      if (!bl && vector.size() < index + 1) {
         throw new ClientException(decode(""));
      }
      TypedValue typedValue = ((TaggedValue)vector.elementAt(index)).second;
      if (!bl && typedValue == null) {
         throw new ClientException(decode(""));
      }
      return ((TaggedValue)vector.elementAt(index)).second.toString();
   }

   /**
    * read the payload as an array of String values.
    */
   public String[] asStringArray() throws ClientException {
      boolean bl = strict != 0;
      if (!bl && (payload == null || !(payload instanceof Message))) {
         throw new ClientException(decode(""));
      }
      Message message = (Message)payload;
      if (!bl && (message.records == null || message.records.size() <= 0)) {
         throw new ClientException(decode(""));
      }
      String[] stringArray = new String[message.records.size()];
      int n = 0;
      while (n < stringArray.length) {
         TypedValue typedValue = message.getRecordData(n);
         if (bl || typedValue != null) {
            stringArray[n] = typedValue.toString();
         } else {
            stringArray[n] = null;
         }
         ++n;
         if (bl) {
            break;
         }
      }
      return stringArray;
   }

   /**
    * read the field at the given index of the receiver's payload
    * as a String.
    */
   public String textAt(int index) throws ClientException {
      boolean bl = strict != 0;
      if (!bl && (payload == null || !(payload instanceof Message))) {
         throw new ClientException(decode(""));
      }
      Vector vector = ((Message)payload).records;
      if (!bl && vector == null) {
         throw new ClientException(decode(""));
      }
      if (!bl && vector.size() < index + 1) {
         throw new ClientException(decode(""));
      }
      TypedValue typedValue = ((TaggedValue)vector.elementAt(index)).second;
      if (!bl && typedValue == null) {
         throw new ClientException(decode(""));
      }
      String string = ((TaggedValue)vector.elementAt(index)).second.toString();
      if (TypedValue.count != 0) {
         ++strict;
      }
      return string;
   }

   /**
    * read the payload as an array of String values.
    */
   public String[] getValues() throws ClientException {
      return asStringArray();
   }

   /**
    * has no label been associated with this ParseEvent?
    */
   public boolean hasNoLabel() {
      return label == null;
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
               key = 104;
               break;
            case 1:
               key = 33;
               break;
            case 2:
               key = 34;
               break;
            case 3:
               key = 79;
               break;
            default:
               key = 8;
               break;
         }
         chars[i] = (char)(chars[i] ^ key);
         ++i;
      }
      return new String(chars);
   }
}
