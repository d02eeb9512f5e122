package com.ixravik.setup.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixravik.SessionHolder;
import com.ixravik.da.Category;
import com.ixravik.da.ClientOrganisation;
import com.ixravik.da.ClientUser;
import com.ixravik.da.Organisation;
import com.ixravik.da.Priority;
import com.ixravik.da.User;
import com.ixravik.da.request.RequestType;
import com.ixravik.util.WebAppServer;

import java.io.File;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

public class SupplierControllerTest {

	private static final String FORM = "org_name=Acme&email_address=sam%40acme.example&fullname=Sam+Smith&username=sam";

	private static String names(List items, String property) throws Exception {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < items.size(); i++)
			b.append(org.apache.commons.beanutils.PropertyUtils.getProperty(items.get(i), property)).append(',');
		return b.toString();
	}

	/** the supplier organisation with its statuses, types, priorities, user, anonymous client and categories */
	@Test
	public void theSupplierStepCreatesTheOrganisation() throws Exception {
		WebAppServer web = new WebAppServer().start();
		try {
			WebAppServer.Response r = web.post("/setup/organisation.html", FORM + "&password=pw&password2=pw");
			assertTrue(r.body, r.body.contains("Your organisation is set up.<p>Your login name is: sam<br>Your password is: pw"));

			List orgs = SessionHolder.getSession().find("from " + Organisation.class.getName() + " o where o.name='Acme'");
			assertEquals(1, orgs.size());
			Organisation org = (Organisation) orgs.get(0);
			assertEquals("Client review", org.getRequestStatusByCode(10).getName());
			assertEquals("Closed", org.getRequestStatusByCode(50).getName());
			assertEquals("Bug,Enhancement,Question,", names(RequestType.getTypes(org), "name"));
			assertEquals("Low,Normal,High,", names(Priority.getPriorities(org), "name"));

			User sam = org.getSupplierUserByLogin("sam");
			assertEquals("Sam Smith", sam.getFullName());
			assertTrue(sam.isCreateCategories());
			ClientOrganisation anon = (ClientOrganisation) org.getClientOrgs().get(0);
			assertEquals("Anonymous", anon.getOrg().getName());
			ClientUser anonUser = org.getClientUserByLogin("anonymous");
			assertEquals(anon.getId(), anonUser.getClientOrg().getId());
			assertEquals(anonUser.getUser(), org.getSupplierData().getAnonymousUser());

			List cats = Category.getSupplierCategories(org.getId());
			Category root = org.getSupplierData().getRootCategory();
			assertEquals(3, cats.size());
			List general = SessionHolder.getSession().find("from " + Category.class.getName() + " c where c.parent.id=" + root.getId() + " order by c.position");
			assertEquals("General,Support,", names(general, "name"));
			assertEquals("1,2,", names(general, "position"));
			SessionHolder.close();

			Properties settings = web.settings();
			assertEquals(org.getId().toString(), settings.getProperty("singleSupplierId"));
			assertEquals("true", settings.getProperty("started"));
			assertTrue(new File(web.root, "WEB-INF/welcome/" + org.getSupplierData().getId() + "_template.xml").exists());
		} finally {
			web.stop();
		}
	}

	/** a form without its password is refused by the validator, and nothing is created */
	@Test
	public void aMissingRequiredFieldIsRefused() throws Exception {
		WebAppServer web = new WebAppServer().start();
		try {
			WebAppServer.Response r = web.post("/setup/organisation.html", FORM + "&password2=pw");
			assertEquals(200, r.status);
			assertTrue(r.body, r.body.contains("<p class=\"error\">This field is required</p>"));
			assertEquals(0, SessionHolder.getSession().find("from " + Organisation.class.getName()).size());
			SessionHolder.close();
		} finally {
			web.stop();
		}
	}
}
