/*
 * Builds reports from a pair of local and remote record vectors. Each run method creates a fresh
 * ReportGenerator, fills its name, file name and format from the inherited settings and AppConfig,
 * loads a template, puts the inherited database in its template field, exports, and opens an
 * output directory. Upload merges the two vectors, while download also hands over the inherited
 * rows and exports their difference.
 */
package com.ixravik.export;

import java.io.File;
import java.util.Vector;

import com.ixravik.config.AppConfig;
import com.ixravik.report3.ReportGenerator;

public class BatchTransfer extends ReportBase {
  Vector localFiles;
  Vector remoteFiles;

  /**
   * Keeps the caller's Vector references, so later changes to those vectors show up in the next
   * run.
   */
  public BatchTransfer(Vector localRecords, Vector remoteRecords) {
    localFiles = localRecords;
    remoteFiles = remoteRecords;
  }

  public void runUpload() {
    ReportGenerator rptMgr = new ReportGenerator();
    rptMgr.reportName = settings.echo(decode(""));
    rptMgr.fileName = AppConfig.getInstance().getValue(decode(""));
    rptMgr.format = settings.echo(decode(""));
    rptMgr.loadTemplate(decode(""));
    // This assignment comes after loadTemplate, so the export uses the inherited database whatever
    // loadTemplate left in this field.
    rptMgr.template = database;
    rptMgr.exportMerged(localFiles, remoteFiles);
    // The last segment is joined straight onto basePath, with no separator between them.
    rptMgr.openDirectory(System.getProperty(decode("")) + File.separator +
                         decode("") + File.separator +
                         decode("") + basePath);
  }

  public void runDownload() {
    ReportGenerator rptMgr = new ReportGenerator();
    rptMgr.reportName = settings.echo(decode(""));
    rptMgr.fileName = AppConfig.getInstance().getValue(decode(""));
    rptMgr.format = settings.echo(decode(""));
    rptMgr.loadTemplate(decode(""));
    rptMgr.items = rows;
    rptMgr.template = database;
    rptMgr.exportDiff(localFiles, remoteFiles);
    rptMgr.openDirectory(System.getProperty(decode("")) + File.separator +
                         decode("") + File.separator +
                         decode("") + basePath);
  }

  public static void main(String[] args) {

  }

  // Reverses the XOR scrambling applied to this class's string literals.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int i = 0;
    while (i < chars.length) {
      int key;
      // The key cycles through five values by position: index 7 gives 7 % 5 = 2 and key 102, and
      // XOR applied twice restores the char.
      switch (i % 5) {
        case 0:
          key = 49;
          break;
        case 1:
          key = 67;
          break;
        case 2:
          key = 102;
          break;
        case 3:
          key = 62;
          break;
        default:
          key = 72;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }

}
