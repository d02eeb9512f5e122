/*
 * Builds a map of pages: it loads a map from an XML file under a directory taken from a system
 * property, then adds one entry per plugin name holding that plugin's data map. The static enabled
 * switch, read once at the start, chooses the path through the labelled blocks. Status records are
 * created for each plugin as it is added.
 */
package com.ixravik.t.cache;

import com.ixravik.io.xml.XmlStore;
import com.ixravik.message.TypedValue;
import com.ixravik.core.client.status.StatusRecord;
import com.ixravik.tool.core.query.loader.PluginLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

/**
 * Holds a loaded map of pages together with the data of the loaded plugins
 */
public class PageCache
{
  public HashMap pages;

  public PageCache(String projectPath_FileName, Vector pluginNames)
    {
      // Read once, so a change to enabled during construction does not affect this instance.
      boolean flag = enabled;
      pages = new HashMap();
      String path = projectPath_FileName;
      loadPages:
      {
        if (!flag)
        {
          // When the path equals the decoded marker, file loading is skipped and pages stays the
          // empty map created above.
          if (decrypt("").equals(path))
            break loadPages;
          path = File.separator;
        }
        String propertyValue = System.getProperty(decrypt(""));
        // The directory is the system property value followed by two fixed segments, each ending
        // in the platform separator.
        String baseDir = propertyValue + File.separator + decrypt("") + File.separator + decrypt("") + File.separator;
        pages = XmlStore.loadMap(baseDir + projectPath_FileName);
        Vector pluginData = pluginNames;
        loadPlugins:
        {
          if (!flag)
          {
            if (pluginData.size() == 0)
              break loadPlugins;
            // Returns data in the same order as the names, so index i below pairs each name with
            // its map.
            pluginData = PluginLoader.getInstance().loadPlugins(pluginNames);
          }
          int i = 0;
          while (i < pluginNames.size())
          {
            new StatusRecord(decrypt(""), decrypt("") + pluginNames.elementAt(i).toString());
            // A name that repeats overwrites the earlier entry, and a plugin name equal to a page
            // key replaces that page.
            pages.put(pluginNames.elementAt(i).toString(), (HashMap) pluginData.elementAt(i));
            i++;
            if (flag)
              return;
            if (flag)
            {
              TypedValue.count++;
              break;
            }
          }
        }
        if (!flag)
          return;
      }
      // Reached mainly through the skip path above, so plugins are added to the empty map without
      // any file being loaded.
      Vector pluginData = pluginNames;
      if (!flag)
      {
        if (pluginData.size() == 0)
          return;
        pluginData = PluginLoader.getInstance().loadPlugins(pluginNames);
      }
      int i = 0;
      while (i < pluginNames.size())
      {
        new StatusRecord(decrypt(""), decrypt("") + pluginNames.elementAt(i).toString());
        pages.put(pluginNames.elementAt(i).toString(), (HashMap) pluginData.elementAt(i));
        i++;
        if (flag)
          break;
      }
  }


  private static String decrypt(String annoyingString) {
      char ch[] = annoyingString.toCharArray();
      // XOR each character with a key cycling over five values
      int i = 0;
      while (i < ch.length) {
          switch (i % 5) {
          case 0:
              ch[i] = (char)(ch[i] ^ '\032');
              break;

          case 1:
              ch[i] = (char)(ch[i] ^ '\b');
              break;

          case 2:
              ch[i] = (char)(ch[i] ^ '(');
              break;

          case 3:
              ch[i] = (char)(ch[i] ^ 'a');
              break;

          default:
              ch[i] = (char)(ch[i] ^ '{');
              break;
          }
          i++;
      }
      return new String(ch);
  }

public static boolean enabled;
  }
