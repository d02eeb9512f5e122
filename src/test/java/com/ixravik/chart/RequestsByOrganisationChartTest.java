package com.ixravik.chart;

import static com.ixravik.chart.ChartServletsTest.FMT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixravik.SessionHolder;
import com.ixravik.SupplierUserRole;
import com.ixravik.da.WebDb;
import com.ixravik.util.WebAppServer;

import java.util.Arrays;
import java.util.Properties;

import net.sf.hibernate.SessionFactory;

import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.PieDataset;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The organisation chart, whose query selects the organisation and groups by its name: HSQLDB
 * refuses it, MySQL and MariaDB take it. A fresh install is set up by the setup wizard's database
 * step on the MariaDB that .ci/run starts (MARIADB_URL, MARIADB_USER, MARIADB_PASSWORD), then
 * holds the data of ChartServletsTest.
 */
public class RequestsByOrganisationChartTest {

	private static WebAppServer web;
	private static WebDb db;
	private static SessionFactory factory;

	@BeforeClass
	public static void start() throws Exception {
		String url = WebDb.mariaDbUrl();
		Properties notStarted = new Properties();
		notStarted.setProperty("started", "false");
		web = new WebAppServer(notStarted).start();
		int slash = url.lastIndexOf('/');
		WebAppServer.Response r = web.post("/setup/database.html", "dbtype=mysql&hostname=" + url.substring("jdbc:mysql://".length(), slash)
				+ "&dbname=" + url.substring(slash + 1) + "&username=" + System.getenv("MARIADB_USER") + "&password=" + System.getenv("MARIADB_PASSWORD"));
		assertTrue(r.body, r.body.contains("The database is set up."));
		factory = SessionHolder.getSessionFactory();
		db = new WebDb(factory);
		ChartServletsTest.fill(db);
		web.login(new SupplierUserRole(db.sam));
	}

	@AfterClass
	public static void stop() throws Exception {
		if (web != null)
			web.stop();
		// its pooled connections hold the tables they read, and the next schema change waits for them
		if (factory != null)
			factory.close();
	}

	/** a pie of the requests of 2020 by organisation: Cli with b and a, Sup with d */
	@Test
	public void requestsByOrganisation() throws Exception {
		ChartServletsTest.jpeg(web, "/chart/RequestsByOrganisationChart?dtFrom=01/01/2020&dtTo=31/12/2020", 600, 400);

		PieDataset data = ((PiePlot) new RequestsByOrganisationChart()
				.getChart(new SupplierUserRole(db.sam), FMT.parse("01/01/2020"), FMT.parse("31/12/2020")).getPlot()).getDataset();
		assertEquals(Arrays.asList("Cli", "Sup"), data.getKeys());
		assertEquals(2, data.getValue("Cli").intValue());
		assertEquals(1, data.getValue("Sup").intValue());
		SessionHolder.close();
	}
}
