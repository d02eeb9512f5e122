package com.ixravik.jsp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixravik.ClientUserRole;
import com.ixravik.SupplierUserRole;
import com.ixravik.da.CategoryOptions;
import com.ixravik.da.ClientOrganisation;
import com.ixravik.da.DefaultClientUser;
import com.ixravik.da.User;
import com.ixravik.da.WatchMode;
import com.ixravik.jsp.PageData;
import com.ixravik.util.WebAppServer;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The pages of /common: a client, its default user, a password. */
public class CommonPagesTest {

	private static WebAppServer web;
	private static PageData data;

	@BeforeClass
	public static void start() throws Exception {
		web = new WebAppServer().start();
		data = new PageData();
	}

	@AfterClass
	public static void stop() throws Exception {
		web.stop();
	}

	@Test
	public void aClientIsUpdated() throws Exception {
		web.login(new SupplierUserRole(data.sam));
		WebAppServer.Response r = web.post("/common/UpdateClient.jsp", "id=" + data.cliOrg.getId()
				+ "&name=Client&address=Street+1&phone=123&gmt=120&supplierClientId=C7&automatical_approval=on");
		assertEquals(302, r.status);
		assertTrue(r.header("Location").endsWith("/common/edit_client.jsp?client_id=" + data.cliOrg.getId()));
		ClientOrganisation c = (ClientOrganisation) PageData.load(ClientOrganisation.class, data.cliOrg.getId());
		assertEquals("Client", c.getOrg().getName());
		assertEquals("Street 1", c.getOrg().getAddress());
		assertEquals(120, c.getOrg().getGmt().getId());
		assertEquals("C7", c.getSCId());
		assertTrue(c.isAutomaticApproval());
		assertFalse(c.isUserSelfRegister());
	}

	/** the watch modes of a second post replace those of the first */
	@Test
	public void theDefaultClientUsersRightsAndWatchModesAreStored() throws Exception {
		web.login(new SupplierUserRole(data.sam));
		String url = "/common/UpdateDefaultCUser.jsp?client_id=" + data.cliOrg.getId();
		web.post(url, "enterReqs=on&req" + data.a.getId() + "=" + WatchMode.MODE_VERBOSE.getId()
				+ "&news" + data.b.getId() + "=" + WatchMode.MODE_NEW_ITEMS.getId());
		WebAppServer.Response r = web.post(url, "enterReqs=on&approveReqs=on&req" + data.a.getId() + "=" + WatchMode.MODE_KEY_EVENTS.getId()
				+ "&prop" + data.a.getId() + "=" + WatchMode.MODE_NORMAL.getId());
		assertEquals(302, r.status);
		DefaultClientUser d = (DefaultClientUser) PageData.load(DefaultClientUser.class, data.cliDefault.getId());
		assertTrue(d.getEnterReqs() && d.getApproveReqs());
		assertFalse(d.getCommitProps() || d.getCreateUsers());
		List options = CategoryOptions.getOptions(d, data.sup);
		assertEquals(1, options.size());
		CategoryOptions co = (CategoryOptions) options.get(0);
		assertEquals(data.a.getId(), co.getCategory().getId());
		assertEquals(WatchMode.MODE_KEY_EVENTS, co.getReqWatchMode());
		assertEquals(WatchMode.MODE_NORMAL, co.getPropWatchMode());
		assertEquals(WatchMode.MODE_NOWATCH, co.getNewsWatchMode());
	}

	@Test
	public void aUserChangesItsOwnPasswordAndAnothersOnlyWithTheRight() throws Exception {
		web.login(new ClientUserRole(data.carlCu));
		assertEquals(302, web.post("/common/UpdateUserPassword.jsp", "password=new1").status);
		assertEquals("new1", ((User) PageData.load(User.class, data.carl.getId())).getPassword());
		assertEquals(403, web.post("/common/UpdateUserPassword.jsp?user_id=" + data.sam.getId(), "password=x").status);

		web.login(new SupplierUserRole(data.sam));
		WebAppServer.Response r = web.post("/common/UpdateUserPassword.jsp?user_id=" + data.carl.getId(), "password=new2");
		assertTrue(r.header("Location").endsWith("/common/password_changed.jsp"));
		assertEquals("new2", ((User) PageData.load(User.class, data.carl.getId())).getPassword());
		assertEquals("pw", ((User) PageData.load(User.class, data.sam.getId())).getPassword());
	}

	@Test
	public void withoutALoginEachPageSendsToTheLoginAgain() throws Exception {
		web.session().removeAttribute("role");
		String[] pages = { "UpdateClient", "UpdateDefaultCUser", "UpdateUserPassword" };
		for (int i = 0; i < pages.length; i++) {
			WebAppServer.Response r = web.post("/common/" + pages[i] + ".jsp", "password=x");
			assertEquals(302, r.status);
			assertTrue(r.header("Location").endsWith("/relogin.jsp"));
		}
	}
}
