package com.ixravik.export;

import java.io.File;

import com.ixravik.config.AppConfig;
import com.ixravik.report3.ReportGenerator;

/**Runs report jobs through a ReportGenerator and opens the output directory. */
public class ReportJob extends ReportBase {
	/**A report generator object to handle job creation and export */
	ReportGenerator job = null;

	/**Initializes the report generator with report details.
	 * @param loadReport The name of the report to load.
	 * @param outputFormat The desired format of the report.
	 * @param layoutIdentifier The identifier for the report layout. */
	public void prepareJob(String loadReport, String outputFormat, String layoutIdentifier) {
		job = new ReportGenerator();
		job.reportName = settings.echo(loadReport);

		job.fileName = AppConfig.getInstance().getValue(decodeString(""));
		job.format = settings.echo(outputFormat);
		job.loadTemplate(layoutIdentifier);
		job.template = this.database;
	}

	/**Submits a job for joined reports. */
	public void submitJob(String targetPath, String dateString, String sortId) {
		prepareJob(decodeString(""), decodeString(""), decodeString(""));
		job.exportJoined(targetPath, dateString, sortId);
		job.openDirectory(System.getProperty(decodeString("")) + File.separator + decodeString("")
				+ File.separator + decodeString("") + this.basePath);
	}

	/**Submits a job for sorted reports. */
	public void submitTemplate(String targetPath, String dateString, String sortId) {
		prepareJob(decodeString(""), decodeString(""), decodeString(""));
		job.exportSorted(targetPath, dateString, sortId);
		job.openDirectory(System.getProperty(decodeString("")) + File.separator + decodeString("")
				+ File.separator + decodeString("") + this.basePath);
	}

	/**Submits a job for matched reports. */
	public void submitData(String targetPath, String dateString, String sortId) {
		prepareJob(decodeString(""), decodeString(""), decodeString(""));
		job.exportMatched(targetPath, dateString, sortId);
		job.openDirectory(System.getProperty(decodeString("")) + File.separator + decodeString("")
				+ File.separator + decodeString("") + this.basePath);
	}

	public static void main(String[] args) {
	}

	private static String decodeString(final String encodedString) {
		char[] buffer = encodedString.toCharArray();
		final int length = buffer.length;
		int index = 0;
		while (index < length) {
			char m = buffer[index];
			int key;
			switch (index % 5) {
				case 0:
					key = 6;
					break;

				case 1:
					key = 1;
					break;

				case 2:
					key = 38;
					break;

				case 3:
					key = 94;
					break;

				default:
					key = 26;
					break;

			}
			buffer[index] = (char)(m ^ key);
			index++;
		}
		return new String(buffer);
	}
}
