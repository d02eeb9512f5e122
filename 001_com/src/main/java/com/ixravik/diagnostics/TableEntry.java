/*
 * Models a kind-4 table entry keyed by a string, whose items vector alternates names and integer
 * values and is written out by writeEntries.
 */
package com.ixravik.diagnostics;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class TableEntry implements Container2, Persistable
{
  /**
     Alternating String keys and Integer values.
  */
  
  public Vector items = null;
  
  public String key = null;
  
  DetailData owner = null;

  public ValueNameTable getContext() {
    return null;
  }

  public Container2 getTarget() {
    return this;
  }

  public int getKind() {
    return 4;
  }
  
  public void setContext(ValueNameTable values)
  { }

  
  public void writeTo(DataOutputStream stream1, DataOutputStream stream2)
    throws IOException
  {}
  
  
  void writeEntries(DataOutputStream stream1, DataOutputStream stream2)
    throws IOException
  {
    stream1.writeUTF(key);
       
    int len = items.size();
    stream1.writeInt((len + 1)/2);
      
    // Even positions must hold a String and odd ones an Integer, or the casts fail. Four items
    // write a count of 2, then pairs 0,1 and 2,3; with ConfigNode.enabled set, writing stops after
    // the first pair.
    for (int i = 0; i < len/2; i += 1) {
      stream1.writeUTF((String)items.elementAt(i+i));
      stream1.writeInt(((Integer)items.elementAt(i+i+1)).intValue());
      if (ConfigNode.enabled) break; 
    }
  }
}
