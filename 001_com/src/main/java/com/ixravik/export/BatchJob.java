package com.ixravik.export;

import java.io.File;

import com.ixravik.config.AppConfig;
import com.ixravik.report3.ReportGenerator;

/**Prepares a report generator and triggers one of its six-argument exports,
 * then opens the output directory. */
public class BatchJob extends ReportBase {

	/**A prefix appended to the report name and passed to the generator */
	public String prefix = "";

	/**The report generator object responsible for processing report jobs */
	ReportGenerator job = null;

	/**Initializes the report job with necessary details.
	 * @param reportName The name of the report to be generated.
	 * @param formatType The desired format of the output report.
	 * @param fileName The template to load. */
	public void prepareJob(String reportName, String formatType, String fileName) {
		this.job = new ReportGenerator();

		this.job.reportName = this.settings.echo(reportName);

		this.job.fileName = AppConfig.getInstance().getValue(decodeString(""));

		this.job.format = this.settings.echo(formatType);

		this.job.loadTemplate(fileName);

		this.job.template = this.database;
		this.job.title = prefix;
	}

	/**Submits a job for a detailed export. */
	public void submitFill(String targetPath, String dateString, String sortId, String startDate, String endDate,
			String areaId) {
		prepareJob(decodeString(""), decodeString(""), decodeString(""));
		job.exportDetailed(targetPath, dateString, sortId, startDate, endDate, areaId);
		job.openDirectory(System.getProperty(decodeString("")) + File.separator + decodeString("")
				+ File.separator + decodeString("") + this.basePath);
	}

	/**Submits a job for a grouped export. */
	public void submitPrint(String targetPath, String dateString, String sortId, String startDate, String endDate,
			String areaId) {
		prepareJob(decodeString("") + prefix, decodeString(""), decodeString(""));
		job.exportGrouped(targetPath, dateString, sortId, startDate, endDate, areaId);
		job.openDirectory(System.getProperty(decodeString("")) + File.separator + decodeString("")
				+ File.separator + decodeString("") + this.basePath);
	}

	/**Submits a job for a summarized export. */
	public void submitExport(String targetPath, String dateString, String sortId, String startDate, String endDate,
			String areaId) {
		prepareJob(decodeString("") + prefix, decodeString(""), decodeString(""));
		job.exportSummarized(targetPath, dateString, sortId, startDate, endDate, areaId);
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
					key = 85;
					break;

				case 1:
					key = 75;
					break;

				case 2:
					key = 123;
					break;

				case 3:
					key = 112;
					break;

				default:
					key = 113;
					break;

			}
			buffer[index] = (char)(m ^ key);
			index++;
		}
		return new String(buffer);
	}
}
