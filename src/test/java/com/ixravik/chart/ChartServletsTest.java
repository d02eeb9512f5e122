package com.ixravik.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixravik.SessionHolder;
import com.ixravik.SupplierUserRole;
import com.ixravik.da.WebDb;
import com.ixravik.da.request.Request;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.util.WebAppServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;

import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.category.CategoryDataset;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The chart servlets in the running web application, logged in as the supplier user sam of
 * WebDb (whose database the application uses once WebDb has handed its factory in). Requests
 * (update time, cost, value, votes): b by carl of Cli (10/03/2020, 100, 50, 2), a by carl
 * (10/09/2020, 0, 0, 0), c by carl (10/05/2021, 400, 200, 9), d by sam of Sup (01/06/2020, 200,
 * 100, 5). New or reactivated request events in three weeks of 2020 and one of 2021.
 */
public class ChartServletsTest {

	static final SimpleDateFormat FMT = new SimpleDateFormat("dd/MM/yyyy");
	private static WebAppServer web;
	private static WebDb db;
	private static SupplierUserRole sam;

	@BeforeClass
	public static void start() throws Exception {
		web = new WebAppServer().start();
		db = new WebDb();
		fill(db);
		sam = new SupplierUserRole(db.sam);
		web.login(sam);
	}

	/** the requests and events of the charts, beside those of db, in the database of SessionHolder */
	static void fill(WebDb db) throws Exception {
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		Request d = new Request();
		d.setNo(4);
		d.setTitle("d");
		d.setSupplier(db.sup);
		d.setAuthor(db.sam);
		d.setEnteredBy(db.sam);
		d.setCategory(db.b);
		d.setStatus(db.sup.getRequestStatusByCode(30));
		s.save(d);
		Request[] r = { db.requests[0], db.requests[1], db.requests[2], d };
		String[] updated = { "10/03/2020", "10/09/2020", "10/05/2021", "01/06/2020" };
		double[] cost = { 100, 0, 400, 200 }, value = { 50, 0, 200, 100 };
		int[] votes = { 2, 0, 9, 5 };
		for (int i = 0; i < r.length; i++) {
			r[i].setUpdateTimestamp(FMT.parse(updated[i]));
			r[i].setEstimateCost(new Double(cost[i]));
			r[i].setPerceivedValue(new Double(value[i]));
			r[i].setVotesCount(votes[i]);
			s.update(r[i]);
		}
		String[][] events = { { "RENT", "10/03/2020" }, { "REAC", "11/03/2020" }, { "RENT", "02/06/2020" },
				{ "RCOM", "03/08/2020" }, { "REAC", "10/09/2020" }, { "RENT", "10/05/2021" } };
		for (int i = 0; i < events.length; i++) {
			NotificationEvent e = new NotificationEvent();
			e.setType(events[i][0]);
			e.setSupplier(db.sup);
			e.setTimestamp(FMT.parse(events[i][1]));
			e.setProcessedTimestamp(new Date());
			s.save(e);
		}
		tx.commit();
		SessionHolder.close();
	}

	@AfterClass
	public static void stop() throws Exception {
		web.stop();
	}

	/** the answer, decoded as a JPEG of the chart's size */
	static BufferedImage jpeg(WebAppServer web, String path, int width, int height) throws Exception {
		WebAppServer.Response r = web.get(path);
		assertEquals(r.body, 200, r.status);
		assertEquals("image/jpeg", r.header("Content-Type"));
		BufferedImage img = ImageIO.read(new ByteArrayInputStream(r.bytes));
		assertEquals(width, img.getWidth());
		assertEquals(height, img.getHeight());
		return img;
	}

	/** a line of the new and reactivated requests by week: two weeks in 2020, with 2 and 1 */
	@Test
	public void requestsByWeek() throws Exception {
		jpeg(web, "/chart/RequestsByWeekChart?dtFrom=01/01/2020&dtTo=30/06/2020", 600, 400);

		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletRequest.class }, (p, m, a) -> m.getName().equals("getSession") ? web.session() : null);
		JFreeChart chart = new RequestsByWeekChart().getChartContext(FMT.parse("01/01/2020"), FMT.parse("30/06/2020"), request).getChart();
		CategoryDataset data = ((CategoryPlot) chart.getPlot()).getDataset();
		assertEquals(2, data.getColumnCount());
		assertEquals(2, data.getValue(0, 0).intValue());
		assertEquals(1, data.getValue(0, 1).intValue());
		SessionHolder.close();
	}

	/** a date that does not parse sets no bound: the chart is the one without it */
	@Test
	public void aMalformedDateIsLeftOut() throws Exception {
		String path = "/chart/RequestsByWeekChart?dtTo=30/06/2020";
		byte[] none = web.get(path).bytes;
		assertArrayEquals(none, web.get(path + "&dtFrom=2020-06-01").bytes);
		assertFalse(Arrays.equals(none, web.get(path + "&dtFrom=01/05/2020").bytes));
	}

	/** the blue marks of an image: the count of their areas, and whether (x, y) is in one */
	private static int marks(BufferedImage img, int x, int y, boolean[] hit) {
		int w = img.getWidth(), h = img.getHeight(), n = 0;
		boolean[] seen = new boolean[w * h];
		for (int i = 0; i < w * h; i++) {
			if (seen[i] || !blue(img.getRGB(i % w, i / w)))
				continue;
			int size = 0;
			List stack = new ArrayList();
			stack.add(i);
			seen[i] = true;
			while (!stack.isEmpty()) {
				int p = (Integer) stack.remove(stack.size() - 1);
				size++;
				if (p == y * w + x)
					hit[0] = true;
				int[] next = { p - 1, p + 1, p - w, p + w };
				for (int j = 0; j < 4; j++) {
					int q = next[j];
					if (q >= 0 && q < w * h && Math.abs(q % w - p % w) <= 1 && !seen[q] && blue(img.getRGB(q % w, q / w))) {
						seen[q] = true;
						stack.add(q);
					}
				}
			}
			if (size > 20)
				n++;
		}
		return n;
	}

	private static boolean blue(int rgb) {
		return (rgb & 0xff) > 150 && (rgb >> 8 & 0xff) < 100 && (rgb >> 16 & 0xff) < 100;
	}

	/** a mark for each request of the category, placed by cost and value; the largest at the top right */
	@Test
	public void theOpportunityMapMarksEachRequest() throws Exception {
		BufferedImage img = jpeg(web, "/chart/OpportunityMapServlet?xcoord=cost&ycoord=value&category_id=" + db.root.getId(), 400, 400);
		boolean[] hit = { false };
		assertEquals(4, marks(img, 47 + 321, 400 - 44 - 323, hit));
		assertTrue(hit[0]);
	}

	/** without a login the map sends the browser to the login page */
	@Test
	public void theMapWithoutALoginGoesToTheLoginPage() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(web.url("/chart/OpportunityMapServlet")).openConnection();
		c.setInstanceFollowRedirects(false);
		assertEquals(302, c.getResponseCode());
		assertTrue(c.getHeaderField("Location"), c.getHeaderField("Location").endsWith("/relogin.jsp"));
	}
}
