package com.ixravik.encoding;

import com.ixravik.message.Message;

/** The header a message makes for itself: it writes into the message's buffer and keeps the raw parts set on it. */
public class RequestMessage extends MessageHeader {
   public int flags = 0;
   byte[] headerBytes = null;
   byte[] payload = null;
   byte[] questionBytes = null;

   public RequestMessage(Message message) {
      buffer = message.reader;
   }

   public void copyTo(RequestMessage other) {
      other.name = name;
      other.source = source;
      other.host = host;
      other.mode = mode;
      other.kind = kind;
      other.recursive = recursive;
      other.truncated = truncated;
      other.flags = flags;
      other.headerBytes = headerBytes;
      other.payload = payload;
      other.questionBytes = questionBytes;
   }

   public void setFlags(int flags) {
      this.flags = flags;
   }

   public byte[] getHeaderBytes() {
      return headerBytes;
   }

   public void setHeaderBytes(byte[] data) {
      headerBytes = data;
   }

   public byte[] getPayload() {
      return payload;
   }

   public void setPayload(byte[] data) {
      payload = data;
   }

   public byte[] getQuestionBytes() {
      return questionBytes;
   }

   public void setQuestionBytes(byte[] data) {
      questionBytes = data;
   }
}
