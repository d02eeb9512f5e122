package com.ixravik.p.lexicon;

import java.io.Serializable;
import java.util.Vector;

class Segment implements Serializable {
   public String label;
   public Vector items;
   private final Lexicon owner;

   /**
    * add a String item
    */
   public void addItem(String item) {
      items.addElement(item);
   }

   /**
    * are there items in the receiver's item list.
    *
    * @return true if there are one or more items in the receiver's item list.
    */
   public boolean hasItems() {
      int n = items.size();
      if (!Record.enabled) {
         n = n != 0 ? 1 : 0;
      }
      return (n & 1) != 0;
   }

   public Segment(Lexicon owner, String label) {
      this.owner = owner;
      items = new Vector();
      this.label = label;
   }

   private Segment(Lexicon owner) {
      this.owner = owner;
      items = new Vector();
   }
}
