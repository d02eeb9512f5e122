package com.ixravik.encoding;

/**
 * The link that carries an encoded message to its agent. Its UDP transport is
 * the issue "SNMP clients"; the codec only hands it the bytes of a message.
 */
public abstract class Channel {
   /** Sends a whole message to host; returns the request's number, or -1. */
   public abstract int send(String host, byte[] message) throws NetworkException;
}
