/*
 * Models a named reference entry with a type, count, default value, description and detail record,
 * pointing at another Container2 as its target. getKind reports the target's kind. writeTo splits
 * the entry across two streams, and Section also uses writeReference to record any Container2
 * target, so readers must take fields in the same order and split.
 */
package com.ixravik.diagnostics;

import java.io.DataOutputStream;
import java.io.IOException;

public class Reference implements Container2, Persistable
{

  public String name = null;
  
  public String type = null;
  
  public int count = 0;
  public String defaultValue = null;
  public String description = null;

  public DetailData ref = null;

  public Container2 target = null;
  ValueNameTable context = null;

  Reference()
  {
    name = Container2.DEFAULT;
    type = Container2.DEFAULT;
    count = 1;
    defaultValue = Container2.DEFAULT;
    description = Container2.DEFAULT;
    context = null;
  }

  /**
   * The copy gets the name and shares the target, but its ref and context stay null.
   */
  public Reference copy() {
    Reference copy = new Reference();

    copy.name = name;
    copy.type = type;
    copy.count = count;
    copy.defaultValue = defaultValue;
    copy.description = description;
    copy.target = target;
    return copy;
  }

  public ValueNameTable getContext() 
  {
    return context;
  }

  public Container2 getTarget() {
    return this;
  }

  /**
   * With ConfigNode.enabled clear, a missing target reports kind 2; otherwise the target's own
   * kind is returned.
   */
  public int getKind() {
    Container2 target = this.target;
    if (!ConfigNode.enabled) {
      if (target == null) {
	return 2;
      } else {
	target = this.target;
      }
    }
    return target.getKind();
  }
  
  /**
   * Unlike copy, this takes ref and leaves name and context untouched.
   */
  public void copyFrom(Reference reference)
  {
    target = reference.target;
    count  = reference.count;
    type   = reference.type;
    description = reference.description;
    defaultValue = reference.defaultValue;
    ref = reference.ref;
  }
  
  public void setContext(ValueNameTable table)
  {
    context = table;
  }
  
  /**
   * ref must be non-null, and every string written must be non-null, because writeUTF rejects
   * null.
   */
  public void writeTo(DataOutputStream stream1, DataOutputStream stream2)
    throws IOException
  {
    stream1.writeUTF(name);
    stream1.writeUTF(type);
    stream1.writeInt(count);
    stream2.writeUTF(description);
    
    writeReference(target, stream1, stream2);
    stream2.writeUTF(defaultValue);
    
    stream2.writeUTF(ref.title);
    stream2.writeUTF(ref.format);
    stream2.writeUTF(ref.group);
    stream2.writeUTF(ref.keywords);
    stream2.writeUTF(ref.details);
    stream2.writeUTF(ref.remarks);
  }
  
  public static void writeReference(Container2 target, DataOutputStream stream1, DataOutputStream stream2)
    throws IOException
  {
    
    Container2 entry = target;
    stream1.writeInt(entry.getKind());
    boolean flag = entry instanceof Reference;

    // With the flag clear, a boolean marks whether the entry is a Reference, and its name follows
    // only if it is. With the flag set, the name goes out with no marker, so the entry must be a
    // Reference.
    if (!ConfigNode.enabled) {
      stream1.writeBoolean(flag);
      if (flag) {
	stream1.writeUTF(((Reference)entry).name);
      }
    } else {
      stream1.writeUTF(((Reference)entry).name);
    }
    
    flag = entry.getContext() != null;
    
    stream1.writeBoolean(flag);
    if (flag) entry.getContext().write(stream1, stream2);
  }
}
