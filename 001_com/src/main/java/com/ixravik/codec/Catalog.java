/*
 * Groups a label and a description with seven Vectors (keys, values, tags, links, notes, items,
 * refs), all created empty by the package-private constructor so callers can append without null
 * checks.
 */
package com.ixravik.codec;

import java.io.Serializable;
import java.util.Vector;

public class Catalog implements Serializable {
   public String label = null;
   public String description = null;
   public Vector keys = null;
   public Vector values = null;
   public Vector tags = null;
   public Vector links = null;
   public Vector notes = null;
   public Vector items = null;
   public Vector refs = null;

   Catalog() {
      this.keys = new Vector();
      this.values = new Vector();
      this.tags = new Vector();
      this.links = new Vector();
      this.notes = new Vector();
      this.items = new Vector();
      this.refs = new Vector();
   }
}
