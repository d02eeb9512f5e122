/*
 * Models a configuration section of kind 32 that extends ConfigNode with a value, label, type,
 * optional flag, optional text and a list of children, and that can sit under an owner. The
 * accessors put defaults in place of null fields, and getTarget follows the owner chain.
 * writeSettings writes the section across two streams: text, a target reference, a parent name or
 * the child names in the middle, then ten settings strings at the end.
 */
package com.ixravik.diagnostics;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public  class Section extends ConfigNode implements Persistable
{
  public int version = 0;
  public int flags = 0;

  public String name2 = null;

  String label = null;

  public String value = null;

  public Vector children2 = null;

  public ConfigNode parent2 = null;

  public String type = null;

  public boolean optional = false;

  public String text = null;

  public void addEntry(Container2 entry)
  {
    // Both adders append to the same children2 vector, whose elements writeSettings later writes
    // through each element's toString.
    children2.addElement(entry);
  }

  public void addItem(Object item)
  {
    children2.addElement(item);
  }

  public String getName2() {
    String name2 = this.name2;
    if (!ConfigNode.enabled) {
      if (name2 == null) {
	return decodeString("");
      } else {
	name2 = this.name2;
      }
    }
    return name2;
  }

  public String getName() {
    return name;
  }

  public Properties getProperties() {
    return new Properties();
  }

  public ValueNameTable getContext() { 
    return null;
  }

  /**
   * A null label is reported on standard error but is still returned.
   */
  public String getLabel() { 
    String label = this.label;
    if (!ConfigNode.enabled) {
      if (label == null) {
	System.err.println(decodeString(""));
      } else {
	label = this.label;
      }
    }
    return label;
  }

  /**
   * Delegates to the owner's getTarget, so a chain of owned sections resolves at the first one
   * with no owner; with ConfigNode.enabled set, no null check is made.
   */
  public Container2 getTarget() {
    Container2 owner = this.owner;
    if (!ConfigNode.enabled) {
      if (owner == null) {
	return this;
      } else {
	owner = this.owner;
      }
    }
    return owner.getTarget();
  }

  public int getKind() {
    return 32;
  }

  public String getValue() {
    String value = this.value;
    if (!ConfigNode.enabled) {
      if (value == null) {
	return Container2.DEFAULT;
      } else {
	value = this.value;
      }
    }
    return value;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setContext(ValueNameTable table) {}
  
  /**
   * Rejects null so that writeSettings can always write the label with writeUTF.
   */
  public void setLabel(String label) throws ParseException2 { 
    if (label == null) {
      throw new ParseException2(decodeString(""));
    }
    this.label = label;
  }

  public void setOwner(Container2 owner) {
    this.owner = owner;
  }

  public Section()
  {
    version = 1;
    name2 = Container2.DEFAULT;
    label = Container2.DEFAULT;
    children2 = new Vector();
    parent2 = null;
    type = Container2.DEFAULT;
    optional = false;
    text = null;
  }
  
  void writeSettings(DataOutputStream stream1, DataOutputStream stream2) throws IOException
  {
    stream1.writeInt(version);
    stream1.writeInt(flags);

    stream2.writeUTF(getName2());
    stream2.writeUTF(getLabel());

    stream1.writeUTF(getValue());
    stream1.writeUTF(type);
   
    boolean flag
      = text != null;
    stream1.writeBoolean(flag);

    // With the flag clear, text, if present, replaces everything else; with no text, an empty
    // children list writes the target reference, a parent writes only the parent's name, and
    // otherwise optional, the child count and each child name follow. For null text, two children
    // and no parent, stream1 gets version, flags, value, type, false, true, false, optional, 2 and
    // the two names.
    body: {
      if (!ConfigNode.enabled) {
	if (flag) {
	  stream1.writeUTF(text);
	  break body;
	}
	flag = children2.size() > 0;
      }

      stream1.writeBoolean(flag);

      if (!flag) {
	Reference.writeReference(getTarget(), stream1, stream2);
      } else {

	boolean hasParent = parent2 != null;
	stream1.writeBoolean(hasParent);

	if (!ConfigNode.enabled) {
	  if (hasParent) {
	    // With a parent only its name is written.
	    stream1.writeUTF(parent2.getName());
	    break body;
	  }
	  stream1.writeBoolean(optional);
	}

	Vector v = children2;

	stream1.writeInt(v.size());
	for (Enumeration e = v.elements(); 
	     e.hasMoreElements();
	     ) {
	  String childName = 
	    e.nextElement().toString();

	  stream1.writeUTF(childName);
	  // With ConfigNode.enabled set, the method returns after the first child name, so the
	  // settings strings below are not written.
	  if (ConfigNode.enabled) return;
	}
	if (ConfigNode.enabled) {
	  Reference.writeReference(getTarget(), stream1, stream2);
	}
      }
    }
    stream2.writeUTF(settings.title);
    stream2.writeUTF(settings.summary);
    stream2.writeUTF(settings.details);
    stream2.writeUTF(settings.category);
    stream2.writeUTF(settings.example);
    stream2.writeUTF(settings.format);
    stream2.writeUTF(settings.group);
    stream2.writeUTF(settings.keywords);
    stream2.writeUTF(settings.notes);
    stream2.writeUTF(settings.seeAlso); 
  }
  
    // Each character is XORed with a repeating five-value key.
    private static String decodeString(String encoded) {
        char[] d = encoded.toCharArray();
        int len = d.length;
        int i = 0;
        while (i < len) {
            int j = i % 5;
            switch (j) {
                case 0: d[i] = (char)(d[i] ^ 0x4C); break;
                case 1: d[i] = (char)(d[i] ^ 0x31); break;
                case 2: d[i] = (char)(d[i] ^ 0x24); break;
                case 3: d[i] = (char)(d[i] ^ 0x50); break;
                default: d[i] = (char)(d[i] ^ 0x2f);
            }
            i++;
        }
        return new String(d);
    }
}
