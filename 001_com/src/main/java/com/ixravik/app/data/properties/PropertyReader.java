/*
 * Resolves scheme-prefixed paths to values in a properties file under a directory built from a
 * system property. resolveFilePath strips a matching scheme and passes the remainder as the key to
 * readProperty. readProperty loads the file on each call. Paths no longer than the scheme, or not
 * starting with it, come back unchanged.
 */
package com.ixravik.app.data.properties;

import com.ixravik.message.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class PropertyReader
{
    public static boolean enabled;

    public String readProperty(String filePath, String key)
    {
        try {
            File file = new File(filePath);
            Properties properties = new Properties();
            // Any failure here, such as a missing file, prints the stack trace and makes the
            // method return null.
            FileInputStream fileInputStream = new FileInputStream(file);
            properties.load(fileInputStream);
            String value = properties.getProperty(key);
            // With enabled unset, an absent key returns the key itself, so looking up "title" with
            // no entry yields "title".
            if (!enabled)
                if (value == null)
                    return key;
            
            return value;
        }
        catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    public String resolveFilePath(String basePath, String scheme)
    {
        boolean flag = enabled;
        String path = basePath;
        String home = System.getProperty(decodeText(""));
        // The file path is rebuilt on every call from the same property and fixed segments.
        String propertyFile = home + File.separator + decodeText("") + File.separator + decodeText("") + File.separator + decodeText("");
        if (!flag)
            if (path.length() > scheme.length())
            {

                String prefix = path.substring(0, scheme.length());
                if (!flag)
                    if (scheme.equals(prefix))
                    {
                        // the rest after the scheme is the key in the properties file
                        path = path.substring(scheme.length(), path.length());
                        return readProperty(propertyFile, path);
                    }
            }
        // With enabled set, no lookup happens: the input path is returned and the shared counter
        // goes up by one.
        if (flag) TypedValue.count += 1;
        return path;
    }

   private static String decodeText(String str) {
      char[] ca=str.toCharArray();
      for (int i=0, len=ca.length; i<len; i++) {
        switch (i % 5) {
          case 0 : ca[i] ^= 47;
            break;
          case 1 : ca[i] ^= 2;
            break;
          case 2 : ca[i] ^= 127;
            break;
          case 3 : ca[i] ^= 106;
            break;
          default: ca[i] ^= 96;
            break;
        }
      }
      return new String(ca);
    }
}
