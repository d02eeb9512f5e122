package com.ixravik.report;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lowagie.text.pdf.PdfReader;

public class ReportDataSourceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	static JasperPrint fill(Vector rows) throws Exception {
		JasperReport report = JasperCompileManager.compileReport(
				JRXmlLoader.load(new File("src/test/resources/com/ixravik/report/rows.jrxml").getPath()));
		return JasperFillManager.fillReport(report, new HashMap(),
				new ReportDataSource("disks", rows, "data", row("Name", "Size")));
	}

	@Test
	public void rowsExportToPdf() throws Exception {
		File pdf = folder.newFile("rows.pdf");
		JasperExportManager.exportReportToPdfFile(fill(rows(row("alpha", "12"), row("beta", Long.valueOf(7)))), pdf.getPath());

		assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
		String page = new String(new PdfReader(pdf.getPath()).getPageContent(1), "ISO-8859-1");
		assertTrue(page, page.contains("(alpha)") && page.contains("(12)") && page.contains("(beta)") && page.contains("(7)"));
	}

	@Test
	public void emptyRowsGiveAnEmptyReport() throws Exception {
		File pdf = folder.newFile("empty.pdf");
		JasperExportManager.exportReportToPdfFile(fill(new Vector()), pdf.getPath());

		assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
	}

	@Test(expected = JRException.class)
	public void aFieldWithNoColumnIsRefused() throws Exception {
		ReportDataSource source = new ReportDataSource("disks", rows(row("alpha")), "data", row("Size"));
		source.next();
		JRDesignField field = new JRDesignField();
		field.setName("Name");
		source.getFieldValue(field);
	}

	static Vector row(Object... cells) {
		return new Vector(Arrays.asList(cells));
	}

	static Vector rows(Vector... rows) {
		return new Vector(Arrays.asList(rows));
	}
}
