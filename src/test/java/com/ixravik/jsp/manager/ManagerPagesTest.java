package com.ixravik.jsp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixravik.MarkupUtil;
import com.ixravik.ManagerUserRole;
import com.ixravik.SessionHolder;
import com.ixravik.da.CategoryOptions;
import com.ixravik.da.ManagementData;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.da.WatchMode;
import com.ixravik.da.news.NewsStatus;
import com.ixravik.da.request.RequestType;
import com.ixravik.jsp.PageData;
import com.ixravik.util.QueryUtil;
import com.ixravik.util.WebAppServer;

import java.util.List;

import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The managers' pages: suppliers and their users. */
public class ManagerPagesTest {

	private static WebAppServer web;
	private static PageData data;
	private static User max;

	@BeforeClass
	public static void start() throws Exception {
		web = new WebAppServer().start();
		data = new PageData();
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		max = new User();
		max.setLogin("max");
		s.save(max);
		s.save(new CategoryOptions(data.sam, data.a, WatchMode.MODE_VERBOSE, WatchMode.MODE_NOWATCH, WatchMode.MODE_KEY_EVENTS, WatchMode.MODE_NOWATCH));
		tx.commit();
		SessionHolder.close();
	}

	@AfterClass
	public static void stop() throws Exception {
		web.stop();
	}

	private static void login() throws Exception {
		web.login(new ManagerUserRole(max));
	}

	private static User user(String login) throws Exception {
		SessionHolder.close();
		return data.sup.getSupplierUserByLogin(login);
	}

	@Test
	public void aSupplierUserIsAddedAndDeleted() throws Exception {
		login();
		WebAppServer.Response r = web.post("/manager/AddSupplierUser.jsp", "supplier_id=" + data.sup.getId()
				+ "&username=sid&fullname=Sid+Smith&password=pw&phone=1&email=sid%40sup.example&gmt=60&createUsers=on");
		assertTrue(r.header("Location").endsWith("/manager/manage_supplier_users.jsp?supplier_id=" + data.sup.getId()));
		User sid = user("sid");
		assertEquals("Sid Smith", sid.getFullName());
		assertEquals("sid@sup.example", sid.getEmail());
		assertEquals(60, sid.getGmt().getId());
		assertEquals(10, sid.getType());
		assertTrue(sid.isCreateUsers());
		assertFalse(sid.isCreateClients());

		r = web.get("/manager/DeleteSupplierUser.jsp?supplier_id=" + data.sup.getId() + "&user_id=" + sid.getId());
		assertTrue(r.header("Location").endsWith("/manager/manage_supplier_users.jsp?supplier_id=" + data.sup.getId()));
		assertNull(user("sid"));
		List events = data.eventTypes();
		assertTrue(events.toString(), events.contains("UADD") && events.contains("UDEL"));
	}

	/** the copy page fills the add page's form from a user; adding then copies its watch modes, deleting drops them */
	@Test
	public void aSupplierUserIsCopied() throws Exception {
		login();
		WebAppServer.Response r = web.get("/manager/CopySupplierUser.jsp?supplier_id=" + data.sup.getId() + "&user_id=" + data.sam.getId());
		assertTrue(r.header("Location"), r.header("Location").endsWith("/manager/add_supplier_user.jsp?supplier_id=" + data.sup.getId()
				+ "&user_id=" + data.sam.getId() + "&cats=true&props=true&users=true&clients=true"));

		web.post("/manager/AddSupplierUser.jsp", "supplier_id=" + data.sup.getId() + "&user_id=" + data.sam.getId()
				+ "&username=tim&fullname=Tim&password=pw&gmt=0&createCats=on&createProps=on&createUsers=on&createClients=on");
		User tim = user("tim");
		assertTrue(tim.isCreateCategories() && tim.isCreateClients());
		List options = CategoryOptions.getOptions(tim, data.sup);
		assertEquals(1, options.size());
		CategoryOptions co = (CategoryOptions) options.get(0);
		assertEquals(WatchMode.MODE_VERBOSE, co.getReqWatchMode());
		assertEquals(WatchMode.MODE_KEY_EVENTS, co.getNewsWatchMode());
		assertEquals(1, CategoryOptions.getOptions(data.sam, data.sup).size());

		r = web.get("/manager/DeleteSupplierUser.jsp?supplier_id=" + data.sup.getId() + "&user_id=" + tim.getId());
		assertEquals(302, r.status);
		assertNull(user("tim"));
		assertEquals(0, CategoryOptions.getOptions(tim, data.sup).size());
	}

	@Test
	public void aTakenLoginIsRefused() throws Exception {
		login();
		web.post("/manager/AddSupplierUser.jsp", "supplier_id=" + data.sup.getId() + "&username=carl&fullname=Other&password=pw&gmt=0");
		assertTrue(web.session().getAttribute("error") instanceof MarkupUtil.ClientUserException);
		assertEquals(1, QueryUtil.list("from com.ixravik.da.User u where u.login='carl'", null, null).size());
	}

	@Test
	public void aSupplierIsAddedAndDeleted() throws Exception {
		login();
		WebAppServer.Response r = web.post("/manager/AddSupplier.jsp", "name=NewSup&address=Road+2&phone=9&gmt=-60&use_type="
				+ ManagementData.UT_CUSTOMER + "&customer_date=2024-03-01&fee_per_period=100&currency=EUR&notes=n");
		assertTrue(r.header("Location").endsWith("/manager/manage_suppliers.jsp"));
		SessionHolder.close();
		Organisation org = (Organisation) QueryUtil.uniqueResult("from com.ixravik.da.Organisation o where o.name='NewSup'", null, null);
		assertEquals("Road 2", org.getAddress());
		assertEquals(-60, org.getGmt().getId());
		ManagementData md = org.getManagementData();
		assertEquals(ManagementData.UT_CUSTOMER, md.getUseType().getId());
		assertEquals(new Integer(100), md.getFeePerPeriod());
		assertEquals("EUR", md.getCurrency());
		assertEquals("2024-03-01", new java.text.SimpleDateFormat("yyyy-MM-dd").format(md.getCustomerDate()));
		assertEquals("CBR", org.getSupplierData().getSystemName());
		assertEquals(NewsStatus.STATUS_PREVIEW, org.getNewsStatusByCode(NewsStatus.STATUS_PREVIEW).getCode());
		assertEquals(2, RequestType.getTypes(org).size());

		r = web.get("/manager/DeleteSupplier.jsp?id=" + org.getId());
		assertTrue(r.header("Location").endsWith("/manager/manage_suppliers.jsp"));
		assertNull(PageData.load(Organisation.class, org.getId()));
		assertEquals(0, RequestType.getTypes(org).size());
	}

	@Test
	public void withoutALoginEachPageSendsToTheLoginAgain() throws Exception {
		web.session().removeAttribute("role");
		String[] pages = { "AddSupplierUser", "AddSupplier", "CopySupplierUser", "DeleteSupplierUser", "DeleteSupplier" };
		for (int i = 0; i < pages.length; i++) {
			WebAppServer.Response r = web.post("/manager/" + pages[i] + ".jsp", "supplier_id=" + data.sup.getId());
			assertEquals(302, r.status);
			assertTrue(r.header("Location").endsWith("/relogin.jsp"));
		}
	}
}
