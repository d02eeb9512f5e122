package com.ixravik.x.report;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReportDataSourceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// The viewer fills a tab's rows, three fields a line, by position.
	@Test
	public void aTabsRowsExportToHtml() throws Exception {
		JasperReport report = JasperCompileManager.compileReport(JRXmlLoader.load("src/test/resources/com/ixravik/x/report/tab.jrxml"));
		Vector rows = new Vector(Arrays.asList(new Vector(Arrays.asList("cpu", "load", "0.75")),
				new Vector(Arrays.asList("disk", "free", "120"))));
		File html = folder.newFile("tab.html");
		JasperExportManager.exportReportToHtmlFile(
				JasperFillManager.fillReport(report, new HashMap(), new ReportDataSource("System", rows, "tab")), html.getPath());

		String page = new String(Files.readAllBytes(html.toPath()), "UTF-8");
		for (String cell : new String[] { "cpu", "load", "0.75", "disk", "free", "120" }) {
			assertTrue(cell, page.contains(">" + cell + "<"));
		}
	}
}
