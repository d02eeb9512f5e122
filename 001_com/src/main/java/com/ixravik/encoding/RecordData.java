package com.ixravik.encoding;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

/** The address a message goes to: type 1 holds an InetAddress, any other type the text it was made from. */
public class RecordData implements Serializable {
   int type;
   Object value;

   public static RecordData create(int type, String text) throws UnknownHostException {
      RecordData data = new RecordData();
      data.type = type;
      data.value = type == 1 ? InetAddress.getByName(text) : text;
      return data;
   }

   public int getType() {
      return type;
   }

   public Object getValue() {
      return value;
   }
}
