/*
 * Keeps two parallel Vectors under one label: add appends a name and its count, boxed as an
 * Integer, at the same index. Duplicate names are kept as separate pairs.
 */
package com.ixravik.codec;

import java.io.Serializable;
import java.util.Vector;

public class NamedTally implements Serializable {
   public Vector names = null;
   public Vector counts = null;
   public String label = null;

   public NamedTally(String label) {
      this.names = new Vector();
      this.counts = new Vector();
      this.label = label;
   }

   public void add(String name, int count) {
      this.names.addElement(name);
      this.counts.addElement(new Integer(count));
   }
}
