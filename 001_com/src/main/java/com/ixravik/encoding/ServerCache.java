package com.ixravik.encoding;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class ServerCache implements java.io.Serializable {
    //PROPERTIES
    Hashtable entries = null;

	final static String storePath = "";

    //METHODS

    ServerCache() {
        this.entries = new Hashtable();
    }

    public boolean addServer(ServerEntry entry) {
        Object key = entry.getKey();
        Object hit = entries.get(key);

        if (hit == null) {
            entries.put(key, entry);
            return(true);

        } else {
            return(false);
         }
    }

    public void load() {
        try {
            FileInputStream fis = new FileInputStream(
                    decodeString(""));

            ObjectInputStream ois = new ObjectInputStream(fis);
            Object object = ois.readObject();

            this.entries = (Hashtable)object;

        } catch (Exception e) {
            System.err.println(decodeString(""));
        }
    }

    public ServerEntry find(String host, int port) {

        Object key = null;
        if (port != -1) {
            key = ServerEntry.keyForAddress(host, port);
        }else
            key = ServerEntry.keyForName(host);

        ServerEntry entry = (ServerEntry)entries.get(key);
        return(entry);
    }

    public Enumeration getServers() {
        return(entries.elements());
    }

    public void removeServer(ServerEntry entry) {
		Object key = entry.getKey();
        entries.remove(key);
	}

    public void removeAddress(String host, int port) {
        Object key = null;
        if (port != -1) {
            key = ServerEntry.keyForAddress(host, port);
        }else
            key = ServerEntry.keyForName(host);
        entries.remove(key);
    }

    public void save() {
        try {
            FileOutputStream fos = new FileOutputStream(decodeString(""));
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(entries);
            oos.flush();
            oos.close();

        } catch (IOException e) {
            System.err.println(decodeString(""));
            }
    }

    public void clear() {
        entries.clear();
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
            intermediate=(char)58;
            break;
          case 1:
            intermediate=(char)39;
            break;
          case 2:
            intermediate=(char)35;
            break;
          case 3:
            intermediate=(char)52;
            break;
          default:
            intermediate=(char)104;
        }

        c[key_pos]=(char)(source^intermediate);
        key_pos++;
      }
      return new String(c);
    }
} //end ServerCache
