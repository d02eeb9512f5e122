package com.ixravik.encoding;

import java.io.Serializable;

/**
 * The SNMPv1 and v2c message around a PDU: a SEQUENCE of the version (mode:
 * 0 for v1, 1 for v2c) and the community (name), then the PDU.
 */
public class MessageHeader implements Serializable {
   public BerBuffer buffer = null;
   public String name = "";
   public String source = null;
   public String host = null;
   public int mode = 0;
   /** the message number of an SNMPv3 message */
   public int kind = 0;
   public boolean recursive = false;
   public boolean truncated = false;

   MessageHeader() {
   }

   /** Reads a received message up to its PDU, where it leaves the buffer. */
   public MessageHeader(byte[] data) throws NetworkException {
      buffer = new BerBuffer(data);
      try {
         if (!buffer.isSequence())
            throw new NetworkException("message: no SEQUENCE");
         buffer.readLength();
         if (!buffer.isInteger())
            throw new NetworkException("message: no version");
         mode = buffer.readInteger();
         if (!buffer.isOctetString())
            throw new NetworkException("message: no community");
         name = HexBytes.ofBytes(buffer.readBytes()).toString();
      } catch (ArrayIndexOutOfBoundsException e) {
         throw new NetworkException("message: truncated");
      }
   }

   /** Puts version and community before the PDU in the buffer and hands the message to the channel. */
   public boolean write(Channel channel) {
      buffer.writeString(name);
      buffer.writeInteger(mode);
      buffer.fillZeros();
      try {
         return channel.send(host, getBytes()) >= 0;
      } catch (NetworkException e) {
         TaskRunner.logError(e.getMessage());
         return false;
      }
   }

   /** The bytes written into the buffer. */
   public byte[] getBytes() {
      byte[] bytes = new byte[buffer.remaining()];
      System.arraycopy(buffer.buffer, buffer.offset, bytes, 0, bytes.length);
      return bytes;
   }
}
