package com.ixravik.encoding;

import com.ixravik.message.Message;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

/**
 * The UDP link that carries an encoded message to its agent and brings back
 * the agent's answer; the port, the wait and the tries come from its Config.
 */
public class Channel {
   public Config config = new Config();
   DatagramSocket socket = null;
   int sent = 0;

   /** Sends a whole message to host; returns the request's number, or -1. */
   public int send(String host, byte[] message) throws NetworkException {
      try {
         if (socket == null)
            socket = new DatagramSocket();
         socket.send(new DatagramPacket(message, message.length, InetAddress.getByName(host), config.port));
         return ++sent;
      } catch (IOException e) {
         throw new NetworkException("channel: " + e.getMessage());
      }
   }

   /**
    * Sends a message and waits for the answer that carries its request number,
    * sending it again after each wait, config.retries times in all.
    * @return the answer, parsed
    * @throws NetworkException when the message is not sent or no answer comes
    */
   public Message request(Message message) throws NetworkException {
      byte[] data = new byte[65535];
      for (int i = 0; i < config.retries; i++) {
         if (!message.writeTo(this))
            throw new NetworkException("channel: message not sent");
         long end = System.currentTimeMillis() + config.timeout;
         try {
            for (long left = config.timeout; left > 0; left = end - System.currentTimeMillis()) {
               DatagramPacket packet = new DatagramPacket(data, data.length);
               socket.setSoTimeout((int) left);
               socket.receive(packet);
               byte[] bytes = new byte[packet.getLength()];
               System.arraycopy(data, 0, bytes, 0, bytes.length);
               Message response = new Message(new MessageHeader(bytes));
               response.parseHeader();
               if (response.length == message.length && response.parse())
                  return response;
            }
         } catch (SocketTimeoutException e) {
            // no answer in time: send again
         } catch (IOException e) {
            throw new NetworkException("channel: " + e.getMessage());
         }
      }
      throw new NetworkException("channel: no answer from " + message.getHost() + ":" + config.port);
   }

   /** Lets go of the link's socket. */
   public void close() {
      if (socket != null)
         socket.close();
      socket = null;
   }
}
