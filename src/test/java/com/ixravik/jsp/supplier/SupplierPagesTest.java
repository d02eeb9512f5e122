package com.ixravik.jsp.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixravik.SessionHolder;
import com.ixravik.SupplierUserRole;
import com.ixravik.da.Organisation;
import com.ixravik.da.SupplierData;
import com.ixravik.da.User;
import com.ixravik.da.request.RequestType;
import com.ixravik.jsp.PageData;
import com.ixravik.util.WebAppServer;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The supplier's own pages: its settings, request types, users and welcome page. */
public class SupplierPagesTest {

	private static GreenMail mail;
	private static WebAppServer web;
	private static PageData data;

	@BeforeClass
	public static void start() throws Exception {
		mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
		mail.start();
		Properties p = new Properties();
		p.setProperty("mail.smtp.host", "127.0.0.1");
		p.setProperty("mail.smtp.port", String.valueOf(mail.getSmtp().getPort()));
		web = new WebAppServer(p).start();
		data = new PageData();
	}

	@AfterClass
	public static void stop() throws Exception {
		web.stop();
		mail.stop();
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	/** a new mail address gets a test mail */
	@Test
	public void theSupplierIsUpdated() throws Exception {
		web.login(new SupplierUserRole(data.sam));
		WebAppServer.Response r = web.request("POST", "/supplier/UpdateSupplier.jsp", PageData.multipart(new String[] {
				"name", "Supplier", "address", "Lane 3", "phone", "77", "gmt", "60", "email", "office@sup.example",
				"systemName", "Desk", "language", "de", "viewAllCategories", "1", "requestLabel", "Ticket", "useVotes", "1",
				"newReqPrivate", "0", "supplierCanOverride", "1", "clientCanOverride", "0", "search_req_before_post", "0",
				"visibility_news", "2", "anon_user_id", "", "file:logo:logo.png", "PNG" }), PageData.MULTIPART);
		assertTrue(r.header("Location").endsWith("/supplier/edit_supplier.jsp?updated=true"));
		Organisation org = (Organisation) PageData.load(Organisation.class, data.sup.getId());
		assertEquals("Supplier", org.getName());
		assertEquals("office@sup.example", org.getEmail());
		assertEquals(60, org.getGmt().getId());
		SupplierData sd = org.getSupplierData();
		assertEquals("Desk", sd.getSystemName());
		assertEquals("Ticket", sd.getRequestLabel());
		assertTrue(sd.isViewAllCategories() && sd.isUseVotes() && sd.isSupplierCanOverride());
		assertFalse(sd.isUseCost() || sd.isClientCanOverride());
		assertEquals(2, sd.getVisibilityNews());
		assertEquals("logo.png", sd.getLogo());
		assertEquals("PNG", read(new File(web.root, "WEB-INF/logos/sup_" + org.getId() + ".logo")));

		MimeMessage[] m = mail.getReceivedMessages();
		assertEquals(1, m.length);
		assertEquals("Supplier Email Test", m[0].getSubject());
		assertEquals("office@sup.example", m[0].getAllRecipients()[0].toString());
	}

	/** the types without a new position fill the free ones in their order */
	@Test
	public void theRequestTypesAreUpdatedWithAnIcon() throws Exception {
		web.login(new SupplierUserRole(data.sam));
		WebAppServer.Response r = web.request("POST", "/supplier/UpdateTypes.jsp", PageData.multipart(new String[] {
				"newName1", "Defect", "newShortName1", "DEF", "newActive1", "on", "newListPos2", "1", "useIcons", "on",
				"file:icon1:defect.gif", "GIF" }), PageData.MULTIPART);
		assertTrue(r.header("Location").endsWith("/supplier/request_types.jsp"));
		SessionHolder.close();
		List types = RequestType.getTypes(data.sup);
		RequestType first = (RequestType) types.get(0), second = (RequestType) types.get(1);
		assertEquals("Enhancement", first.getName());
		assertFalse(first.isActive());
		assertEquals("Defect", second.getName());
		assertEquals("DEF", second.getShortName());
		assertTrue(second.isActive());
		assertEquals("defect.gif", second.getIconFileName());
		assertEquals("GIF", read(new File(web.root, "WEB-INF/logos/" + second.composeIconFileName())));
		assertTrue(((Organisation) PageData.load(Organisation.class, data.sup.getId())).getSupplierData().isUseTypeIcons());
	}

	@Test
	public void aSupplierUserIsUpdated() throws Exception {
		web.login(new SupplierUserRole(data.sam));
		WebAppServer.Response r = web.post("/supplier/UpdateUser.jsp", "supplier_id=" + data.sup.getId() + "&user_id=" + data.sam.getId()
				+ "&username=samuel&fullname=Sam+Smith&phone=5&email=sam%40sup.example&gmt=120&createUsers=on");
		assertTrue(r.header("Location").endsWith("/supplier/edit_user.jsp?userid=" + data.sam.getId()));
		User u = (User) PageData.load(User.class, data.sam.getId());
		assertEquals("samuel", u.getLogin());
		assertEquals("Sam Smith", u.getFullName());
		assertEquals(120, u.getGmt().getId());
		assertTrue(u.isCreateUsers());
		assertFalse(u.isCreateCategories());
		assertEquals("pw", u.getPassword());
		assertTrue(data.eventTypes().contains("UUPD"));
	}

	@Test
	public void theWelcomePageIsSet() throws Exception {
		web.login(new SupplierUserRole(data.sam));
		WebAppServer.Response r = web.post("/supplier/UpdateWelcomePage.jsp", "page_type=" + SupplierData.WELCOME_PAGE_CUSTOM_TEXT
				+ "&welcome_page_label=Hi&page_url=http%3A%2F%2Fsup.example%2F%22x%22&page_text=%3Cwelcome%3EHello%3C%2Fwelcome%3E");
		assertTrue(r.header("Location").endsWith("/supplier/welcome_page_setup.jsp"));
		SupplierData sd = ((Organisation) PageData.load(Organisation.class, data.sup.getId())).getSupplierData();
		assertEquals(SupplierData.WELCOME_PAGE_CUSTOM_TEXT, sd.getWelcomePageMode());
		assertEquals("Hi", sd.getWelcomePageLabel());
		assertEquals("http://sup.example/%34x%34", sd.getWelcomePageUrl());
		assertEquals("<welcome>Hello</welcome>", read(new File(web.root, "WEB-INF/welcome/" + sd.getId() + "_welcome.xml")));
	}

	@Test
	public void withoutALoginEachPageSendsToTheLoginAgain() throws Exception {
		web.session().removeAttribute("role");
		String[] pages = { "UpdateSupplier", "UpdateTypes", "UpdateUser", "UpdateWelcomePage" };
		for (int i = 0; i < pages.length; i++) {
			WebAppServer.Response r = web.post("/supplier/" + pages[i] + ".jsp", "user_id=1");
			assertEquals(302, r.status);
			assertTrue(r.header("Location").endsWith("/relogin.jsp"));
		}
	}
}
