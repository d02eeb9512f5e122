package com.ixravik.exec;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * Splits a session's output file into sections, one for each entry: a line that
 * names an entry opens its section (the name first), the lines after it follow.
 * An entry that the file does not name has no section (null).
 */
public class FileParser {

   public Vector[] sections;

   public FileParser(File file, Vector entries) {
      this.sections = new Vector[entries.size()];
      Vector section = null;
      try {
         BufferedReader reader = new BufferedReader(new FileReader(file));
         for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            int index = entries.indexOf(line.trim());
            if (index >= 0) {
               section = new Vector();
               section.addElement(line.trim());
               this.sections[index] = section;
            } else if (section != null && line.trim().length() > 0) {
               section.addElement(line);
            }
         }
         reader.close();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }
}
