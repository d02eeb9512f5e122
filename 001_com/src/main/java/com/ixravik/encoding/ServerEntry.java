package com.ixravik.encoding;

import com.ixravik.message.Message;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class ServerEntry extends java.lang.Object implements java.io.Serializable {
    //PROPERTIES
    public String host = null;
    public int port = 0;
    String hostName = null;
    boolean useName = false;
    public byte [] sessionKey = null;
    private int baseAge = 0;
    public int weight = 0;
    private long lastUsed = 0;
    public int index = 0;

    //METHODS
    ServerEntry() {
        this.hostName = null; this.useName = false;
        this.lastUsed = 0;
    }

    public ServerEntry(String host) {
        this.hostName = null; this.useName = false;
        this.lastUsed = 0;

        this.useName = true;
        this.hostName = host;
        this.sessionKey = new byte[0];
    }

    public ServerEntry(String host, int port) {
        this.hostName = null; this.useName = false;
        this.lastUsed = 0;

        try {
            host = InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException ue) {
        } catch (SecurityException se) {
        }

        this.host = host;
        this.port = port;
        this.sessionKey = new byte[0];
    }

    public ServerEntry copy() {
        ServerEntry entry = new ServerEntry();

        entry.useName = useName;
        if (useName) {
            entry.hostName = this.hostName;
        } else {
            entry.host = this.host;
            entry.port = this.port;
        }

        if (this.sessionKey != null)
            entry.sessionKey = (byte [])this.sessionKey.clone();

        entry.baseAge = baseAge;
        entry.weight = weight;
        entry.lastUsed = this.lastUsed;
        entry.index = this.index;
        return(entry);
    }

    public synchronized void ping(Channel channel) {
        //set up to wait on the channel
        boolean wasBusy = channel.busy;
        channel.busy = true;
        RequestMessage responseC = null;

         //generate packet
        RequestMessage message = new RequestMessage();
        message.type = 3;
        if (useName)
            message.header.sessionId = channel.sessionId;
        else {
            message.header.setAddress(host);
            message.header.port = port;
        }
        message.header.flags = -96;
        message.header.setCommand(3);

        // set up to route it correctly
        Message response = null;
        try {
            response = channel.request(message.header);

        } catch (NetworkException neshit) {
            //do nothing on fail
        }

		if (response != null) {
        	//apply session key
			responseC = (RequestMessage)response.header;
			sessionKey = responseC.session.toByteArray();

		}
        channel.busy = wasBusy;
    }

    public int getAge() {
        if (this.lastUsed == 0)
            return(0);
        else
            return(baseAge + (int)((System.currentTimeMillis() - this.lastUsed)/1000));
    }

    Object getKey() {
        if (!useName)
            return(keyForAddress(host, port));
        else
            return(keyForName(hostName));
    }

    static Object keyForName(String name) {
        return(name);
    }

    static Object keyForAddress(String host, int port) {
        try {
            host = InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException ue) {
        } catch (SecurityException se) {
        }

        StringBuffer buffer = new StringBuffer(host);
        buffer.append(decodeString(""));
        buffer.append((new Integer(port)).toString());
        return(buffer.toString());
    }

    int hashOfName(String name) {
        return(name.hashCode());
    }

    static int hashOfAddress(String host, int port) {
        StringBuffer buffer = new StringBuffer(host);
        buffer.append(port);
        return(buffer.toString().hashCode());
    }

    public int hashCode() {
        if (!useName)
            return(hashOfAddress(host, port));
        else
            return(hashOfName(hostName));
    }

    public synchronized int query(Channel channel) {
        //save and clear the channel's busy flag
        boolean wasBusy = channel.busy;
        channel.busy = false;
        int result = -1;

         //generate packet
        RequestMessage message = new RequestMessage();
        message.type = 3;
        if (useName)
            message.header.sessionId = channel.sessionId;
        else {
            message.header.setAddress(host);
            message.header.port = port;
        }
        message.header.flags = -96;
        message.header.setCommand(3);

        // set up to route it correctly
        try {
            result = channel.send(message.header);

        } catch (NetworkException neshit) {
            result = -1;
        }

        channel.busy = wasBusy;
        return(result);
    }

    public void setBaseAge(int baseAge) {
        this.baseAge = baseAge;
        this.lastUsed = System.currentTimeMillis();
    }

    // XOR-decodes a stored string with a five-character repeating key
    private static String decodeString(String key)
    {
      char [] c=key.toCharArray();
      int key_len=c.length;
      int key_pos=0;
      while (key_pos<key_len)
      {
        char source=c[key_pos];
        char intermediate;

        switch(key_pos%5)
        {
          case 0:
            intermediate=(char)59;
            break;
          case 1:
            intermediate=(char)29;
            break;
          case 2:
            intermediate=(char)122;
            break;
          case 3:
            intermediate=(char)20;
            break;
          default:
            intermediate=(char)69;
        }

        c[key_pos]=(char)(source^intermediate);
        key_pos++;
      }
      return new String(c);
    }
}
