/*
 * Exports a report in one of three forms through a ReportGenerator, then opens the output folder;
 * each export method takes only filter, sort and direction arguments. configure replaces the
 * generator on every call, fills title and subject from text read through FileUtil, takes the file
 * name from AppConfig and copies the inherited reportSource, setting no footer. Every export
 * method calls configure before using job, which is null until then.
 */
package com.ixravik.w.batch;

import java.io.File;

import com.ixravik.config.AppConfig;
import com.ixravik.w.report.ReportGenerator;

public class PdfBatchTask extends BaseBatch {

ReportGenerator job = null;


public void configure(String title,String subject,String min) {
    job = new ReportGenerator();
    job.title = FileUtil.readText(title);
    job.fileName = AppConfig.getInstance().getValue(decrypt(""));
    job.subject = FileUtil.readText(subject);
    job.setPath(min);
    job.reportSource = reportSource;
    
    
}

public void exportPdf(String filter, String sortby, String direction) {
    configure(decrypt(""),decrypt(""),decrypt(""));
    job.exportTripleReport(filter,sortby,direction);
    // No field here shadows fileSuffix, so this plain fileSuffix and the super.fileSuffix used by
    // the other two methods name the same inherited value.
    job.openFolder(System.getProperty(decrypt(""))+File.separator+decrypt("")+File.separator+decrypt("")+ fileSuffix);
}

public void exportHtml(String filter, String sortby, String direction) {
    configure(decrypt(""),decrypt(""),decrypt(""));
    job.exportTripleGroupedReport(filter,sortby,direction);
    job.openFolder(System.getProperty(decrypt(""))+File.separator+decrypt("")+File.separator+decrypt("")+ super.fileSuffix);


}

public void exportCsv(String filter, String sortby, String direction) {
    configure(decrypt(""),decrypt(""),decrypt(""));
    job.exportTripleFilteredReport(filter,sortby,direction);
    job.openFolder(System.getProperty(decrypt(""))+File.separator+decrypt("")+File.separator+decrypt("")+ super.fileSuffix);


}

public static void main(String[] args) {

}
// XORs every character with a repeating five-value key.
private static String decrypt(String text) {
    char[] chars = text.toCharArray();
    int k = 0;
    while (k < chars.length) {
        int key;
        // Index 3 gives key 24, and index 5 wraps back to key 113.
        switch (k % 5) {
            case 0:
                key = 113;
                break;
            case 1:
                key = 68;
                break;
            case 2:
                key = 16;
                break;
            case 3:
                key = 24;
                break;
            default:
                key = 70;
                break;
        }
        chars[k] = (char) (chars[k] ^ key);
        k++;
    }
    return new String(chars);
  }

}
