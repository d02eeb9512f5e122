/*
 * Exports one named file as a report. Upload and download each call configure, which builds a new
 * ReportGenerator into client. They then export the file with a title or plain, and open an output
 * directory that ends in basePath.
 */
package com.ixravik.export;

import java.io.File;

import com.ixravik.config.AppConfig;
import com.ixravik.report3.ReportGenerator;

public class SingleTransfer extends ReportBase {
  /**
   * This is null until configure runs. Upload and download replace it on every call, so a
   * generator set up by an earlier direct configure call is dropped.
   */
  ReportGenerator client = null;
  public SingleTransfer() {

  }

  public void configure(String rptName, String ext, String tmpl) {
    client = new ReportGenerator();
    client.reportName = settings.echo(rptName);
    client.fileName = AppConfig.getInstance().getValue(decode(""));
    client.format = settings.echo(ext);
    client.loadTemplate(tmpl);
    // Replaces whatever loadTemplate may have stored in this field with the inherited database.
    client.template = database;
  }

  public void upload(String remoteFile) {
    configure(decode(""), decode(""), decode(""));
    client.exportTitled(remoteFile);
    client.openDirectory(System.getProperty(decode("")) + File.separator +
              decode("") + File.separator + decode("") + basePath);
  }

  public void download(String filename) {
    configure(decode(""),decode(""), decode(""));
    client.exportPlain(filename);
    client.openDirectory(System.getProperty(decode("")) + File.separator +
              decode("") + File.separator + decode("") + basePath);
  }

  // Reverses the XOR scrambling applied to this class's string literals.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int i = 0;
    while (i < chars.length) {
      int key;
      // Index 6 gives 6 % 5 = 1, so key 38.
      switch (i % 5) {
        case 0:
          key = 55;
          break;
        case 1:
          key = 38;
          break;
        case 2:
          key = 88;
          break;
        case 3:
          key = 86;
          break;
        default:
          key = 90;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }

}
