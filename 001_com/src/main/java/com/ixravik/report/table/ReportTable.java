/*
 * Builds report rows from a vector of entry names and a base selector string. Each of the three
 * public builders checks whether base equals, ignoring case, a decoded constant. If it does,
 * collectUnique finds the first-column keys shared by every entry, and those keys go to the
 * inherited diffRows, intersectRows or mergeRows helper; otherwise that helper gets an empty key
 * vector. The results are shaped into labelled rows, link rows or TableBuilder tables, and an
 * empty outcome yields one placeholder row naming base and list. The inherited flag is read once
 * per call into mode, and a nonzero mode cuts loops short.
 */
package com.ixravik.report.table;

import java.util.Vector;

public class ReportTable extends DiskStats {
   // Returns the first-column values whose rows appear in the parsed rows of every entry.
   private Vector collectUnique(Vector set) {
      // If mode is nonzero, the first loop breaks at index 0 before recording anything, so visited
      // stays empty and an empty result is returned.
      int mode = flag;
      Vector result = new Vector();
      Vector seen = new Vector();
      Vector visited = new Vector();
      // Writes the incoming set to standard output on every call.
      System.out.println(set);

      for(int idx = 0; idx < set.size(); ++idx) {
         Vector each = new Vector();
         // Each element of nested is cast to a Vector, and its first cell serves as the row key.
         Vector nested = this.listByName(set.elementAt(idx).toString());
         if (mode != 0) {
            break;
         }

         for(int jdx = 0; jdx < nested.size(); ++jdx) {
            Vector elem = (Vector)nested.elementAt(jdx);
            // Flattens every cell of the entry's rows into one vector, so the later membership
            // test matches a key found in any column, not only the first.
            each.addAll(elem);
            // Keeps each first-column key once, in the order first met across all entries.
            if (!visited.contains(elem.elementAt(0).toString())) {
               visited.addElement(elem.elementAt(0).toString());
            }
         }

         seen.addElement(each);
      }

      int jdx = 0;

      while(jdx < visited.size()) {
         boolean scanning = true;
         if (mode != 0) {
            return visited;
         }

         String candidate = visited.elementAt(jdx).toString();

         // For example, entry A has rows keyed x and y and entry B has rows keyed x. Then x is in
         // both flattened vectors and is kept, while y is missing from B and is dropped. An empty
         // set gives an empty result.
         for(int f = 0; f < seen.size(); ++f) {
            Vector each = (Vector)seen.elementAt(f);
            if (!each.contains(candidate)) {
               scanning = false;
               break;
            }
         }

         if (scanning) {
            result.addElement(candidate);
         }

         ++jdx;
         if (mode != 0) {
            break;
         }
      }

      return result;
   }

   public Vector buildRows(Vector list, String base) {
      int mode = flag;
      Vector out = new Vector();
      Vector row = new Vector();
      Vector universe;
      if (base.equalsIgnoreCase(decrypt(""))) {
         Vector dedup = this.collectUnique(list);
         if (mode == 0) {
            // When no key is shared, the universe is empty, so the placeholder row below is
            // emitted.
            if (dedup.size() != 0) {
               universe = this.diffRows(list, dedup, base);
            } else {
               universe = new Vector();
            }
         } else {
            universe = dedup;
         }
      } else {
         universe = this.diffRows(list, new Vector(), base);
      }

      for(int i = 0; i < universe.size(); ++i) {
         Vector candidate = (Vector)universe.elementAt(i);
         // Each output row holds five defaultRow labels, then the whole list vector, an empty cell
         // and the candidate's cells. The row is then replaced so output rows don't share one
         // vector.
         row.addAll(this.defaultRow());
         row.addElement(list);
         row.addElement("");
         row.addAll(candidate);
         out.addElement(row);
         row = new Vector();
         if (mode != 0) {
            break;
         }
      }

      if (mode == 0) {
         // The placeholder row holds five labels, a message made of a label plus base and list,
         // another label and five empty cells, twelve cells in all.
         if (out.size() == 0) {
            row.addAll(this.defaultRow());
            String label = Labels.format(decrypt(""));
            String message = label + base + " " + list;
            row.addElement(message);
            row.addElement(Labels.format(decrypt("")));
            row.addElement("");
            row.addElement("");
            row.addElement("");
            row.addElement("");
            row.addElement("");
            out.addElement(row);
         }
      }

      return out;
   }

   public Vector buildLinkRows(Vector list, String base) {
      int mode = flag;
      Vector out = new Vector();
      Vector row = new Vector();
      Vector linked;
      if (base.equalsIgnoreCase(decrypt(""))) {
         Vector dedup = this.collectUnique(list);
         if (mode == 0) {
            if (dedup.size() != 0) {
               linked = this.intersectRows(list, dedup, base);
            } else {
               linked = new Vector();
            }
         } else {
            linked = dedup;
         }
      } else {
         linked = this.intersectRows(list, new Vector(), base);
      }

      for(int i = 0; i < linked.size(); ++i) {
         Vector span = (Vector)linked.elementAt(i);
         String label = Labels.format(decrypt(""));
         // Each span needs at least three elements: index 2 feeds the target, and indexes 0 and 1
         // fill the first and last columns.
         String targetUrl = label + span.elementAt(2);
         row.addElement(span.elementAt(0));
         // The second column is rootPath joined with a value read from appConfig.
         row.addElement(rootPath + this.appConfig.getValue(decrypt("")));
         row.addElement(targetUrl);
         row.addElement(span.elementAt(1));
         out.addElement(row);
         row = new Vector();
         if (mode != 0) {
            break;
         }
      }

      if (mode == 0) {
         if (out.size() == 0) {
            // The fallback keeps the same four-column layout as the link rows.
            String label = Labels.format(decrypt(""));
            String message = label + base + " " + list;
            row.addElement(message);
            row.addElement(rootPath + this.appConfig.getValue(decrypt("")));
            row.addElement("");
            row.addElement("");
            out.addElement(row);
         }

         System.out.println(decrypt(""));
      }

      return out;
   }

   public Vector matchRows(Vector list, String base) {
      int mode = flag;
      TableBuilder builder = new TableBuilder();
      Vector tables;
      if (base.equalsIgnoreCase(decrypt(""))) {
         Vector dedup = this.collectUnique(list);
         if (mode == 0) {
            if (dedup.size() != 0) {
               // The merged rows are grouped into tables by TableBuilder; an empty shared-key set
               // skips the merge entirely.
               tables = builder.buildTablesFrom(this.mergeRows(list, dedup, base));
            } else {
               tables = new Vector();
            }
         } else {
            tables = dedup;
         }
      } else {
         Vector resultRows = this.mergeRows(list, new Vector(), base);
         tables = builder.buildTablesFrom(resultRows);
      }

      if (mode == 0) {
         if (tables.size() == 0) {
            // The no-data entry is a single four-cell row added directly to the tables vector.
            Vector nodataRow = new Vector();
            String label = Labels.format(decrypt(""));
            String message = label + base + " " + list;
            nodataRow.addElement(message);
            nodataRow.addElement("");
            nodataRow.addElement("");
            nodataRow.addElement("");
            tables.addElement(nodataRow);
         }
      }

      return tables;
   }

   private Vector defaultRow() {
      // A new vector is built on each call, so callers can addAll it without sharing state.
      Vector vector = new Vector();
      String label = Labels.format(decrypt(""));
      vector.addElement(label);
      label = Labels.format(decrypt(""));
      vector.addElement(label);
      label = Labels.format(decrypt(""));
      vector.addElement(label);
      label = Labels.format(decrypt(""));
      vector.addElement(label);
      label = Labels.format(decrypt(""));
      vector.addElement(label);
      return vector;
   }

   public static void main(String[] args) {
   }

   // XORs each character with a repeating five-value key.
   private static String decrypt(String s) {
      // Because XOR with the same key is its own inverse, this routine both encodes and decodes.
      // For example, index 7 uses key 118, since 7 % 5 is 2.
      char[] chars = s.toCharArray();
      int length = chars.length;
      int i = 0;

      while (i < length) {
         int key;
         switch (i % 5) {
            case 0:
               key = 39;
               break;
            case 1:
               key = 2;
               break;
            case 2:
               key = 118;
               break;
            case 3:
               key = 120;
               break;
            default:
               key = 70;
               break;
         }

         chars[i] = (char)(chars[i] ^ key);
         ++i;
      }

      return new String(chars);
   }
}
