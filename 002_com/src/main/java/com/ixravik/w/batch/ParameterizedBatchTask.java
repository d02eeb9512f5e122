/*
 * Exports a report in one of three forms through a ReportGenerator, then opens the output folder.
 * Each export method first calls configure, which builds a fresh generator, loads title and
 * subject text through FileUtil, takes the file name from AppConfig and copies the inherited
 * reportSource. The export then runs on that generator, so configure must come first, since job
 * starts as null. The fileSuffix declared here feeds the generator footer and the HTML and CSV
 * title paths, while the folder path reads the inherited super.fileSuffix.
 */
package com.ixravik.w.batch;

import java.io.File;

import com.ixravik.config.AppConfig;
import com.ixravik.w.report.ReportGenerator;

public class ParameterizedBatchTask extends BaseBatch {

ReportGenerator job = null;
/**
 * Shadows the inherited fileSuffix, so setting one does not change the other.
 */
public String fileSuffix ="";


public void configure(String title,String subject,String min) {
    job = new ReportGenerator();
    job.title = FileUtil.readText(title);
    job.fileName = AppConfig.getInstance().getValue(decrypt(""));
    job.subject = FileUtil.readText(subject);
    job.setPath(min);
    job.reportSource = reportSource;
    job.footer = fileSuffix;
}

public void exportPdf(String reportname,String filter, String sortby, String direction,String resource,String datesource) {
    configure(decrypt(""),decrypt(""),decrypt(""));
    job.exportFullReport(reportname,filter,sortby,direction,resource,datesource);
    job.openFolder(System.getProperty(decrypt(""))+File.separator+decrypt("")+File.separator+decrypt("")+ super.fileSuffix);
}

public void exportHtml(String reportname,String filter, String sortby, String direction,String resource,String datesource) {
    // Unlike exportPdf, the title path has this class's fileSuffix appended before its text is
    // read.
    configure(decrypt("")+fileSuffix,decrypt(""),decrypt(""));
    job.exportExtendedReport(reportname,filter,sortby,direction,resource,datesource);
    job.openFolder(System.getProperty(decrypt(""))+File.separator+decrypt("")+File.separator+decrypt("")+ super.fileSuffix);


}

public void exportCsv(String reportname,String filter, String sortby, String direction,String resource,String datesource) {
    configure(decrypt("")+fileSuffix,decrypt(""),decrypt(""));
    job.exportBasicReport(reportname,filter,sortby,direction,resource,datesource);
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
        switch (k % 5) {
            case 0:
                key = 67;
                break;
            case 1:
                key = 35;
                break;
            case 2:
                key = 122;
                break;
            case 3:
                key = 53;
                break;
            default:
                key = 96;
                break;
        }
        chars[k] = (char) (chars[k] ^ key);
        k++;
    }
    return new String(chars);
  }

}
