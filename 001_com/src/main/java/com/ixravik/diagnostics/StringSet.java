/*
 * Describes a set of string choices with optional length bounds, against which matches tests a
 * value. It cannot be persisted through writeTo, which writes to standard error and ends the
 * process with status 1.
 */
package com.ixravik.diagnostics;

import java.io.DataOutputStream;
import java.io.IOException;

public class StringSet implements Container2, Persistable
{
  public String[] choices = null;
  int minLength = 0;
  int maxLength = 0;
  public boolean allowEmpty = false;
  public boolean strict = false;
  ValueNameTable scope = null;
  public int kind = 0;


  public StringSet()
  {
    allowEmpty = false;
    strict = false;
    scope = null;
  }

  public ValueNameTable getContext()
  {
    return scope;
  }

  public Container2 getTarget() {
    return this;
  }

  public int getKind() {
    return kind;
  }

  /**
   * Exact matches count only when allowEmpty is set. With strict also set, any value whose length
   * lies in minLength..maxLength matches too, but that check runs inside the loop, so an empty
   * choices array never matches. Example: choices {"a"}, strict, bounds 1 and 3, value "xyz"
   * returns true on the first pass.
   */
  public boolean matches(String value)
  {
    if (ConfigNode.enabled) return allowEmpty;

    if (allowEmpty) {
      for (int i = 0; i < choices.length; i += 1) {
	if (choices[i].equals(value)) {
	  return true;
	}
	if (strict) {
	  if (value.length() >= minLength) {
	    if (value.length() <= maxLength) {
	      return true;
	    }
	  }
	}
      }
    }
    return false;
  }

  public void setContext(ValueNameTable table) {
    scope = table;
  }

  
  public void writeTo(DataOutputStream stream1, DataOutputStream stream2)
    throws IOException
  {
    System.err.println(decodeString(""));
    System.exit(1);
  }

  void writeEntries(DataOutputStream stream1, DataOutputStream stream2)
    throws IOException
  {}
  
    // Each character is XORed with a repeating five-value key.
    private static String decodeString(String encoded) {
        char[] d = encoded.toCharArray();
        int len = d.length;
        int i = 0;
        while (i < len) {
            int j = i % 5;
            switch (j) {
                case 0: d[i] = (char)(d[i] ^ 0x27); break;
                case 1: d[i] = (char)(d[i] ^ 0x4c); break;
                case 2: d[i] = (char)(d[i] ^ 0x54); break;
                case 3: d[i] = (char)(d[i] ^ 0x2b); break;
                default: d[i] = (char)(d[i] ^ 0x33);
            }
            i++;
        }
        return new String(d);
    }
}
