package com.ixravik.customviews.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixravik.SessionHolder;
import com.ixravik.customviews.ViewsSite;
import com.ixravik.da.CustomField;
import com.ixravik.da.Organisation;
import com.ixravik.da.WebDb;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestCustomFieldValue;
import com.ixravik.util.WebAppServer;

import java.util.List;

import net.sf.hibernate.Transaction;

import org.junit.Test;

public class AddRequestControllerTest {

	/**
	 * the form's request is stored with the view's defaults and the value of the supplier's custom
	 * field; a title past the view's limit gets the form again
	 */
	@Test
	public void aRequestIsAddedWithItsCustomField() throws Exception {
		ViewsSite s = new ViewsSite();
		try {
			Transaction tx = SessionHolder.getSession().beginTransaction();
			CustomField cf = new CustomField();
			cf.setSupplier((Organisation) WebDb.load(Organisation.class, s.db.sup.getId()));
			cf.setTitle("Version");
			cf.setType(CustomField.TEXT_TYPE);
			cf.setUsedFor(CustomField.USED_FOR_REQUESTS);
			cf.setActive(true);
			cf.setNumber(1);
			SessionHolder.getSession().save(cf);
			tx.commit();
			SessionHolder.close();
			s.loginClient();

			assertTrue(s.web.get("/views/default/addRequest.html").body.contains("Version: <input name=\"cf_1\""));
			WebAppServer.Response r = s.web.post("/views/default/addRequest.html", "title=Paper+tray&description=It+is+stuck&cf_1=2.1");
			assertEquals(200, r.status);
			assertTrue(r.body, r.body.contains("Request 4 added"));

			StringBuilder longTitle = new StringBuilder();
			for (int i = 0; i < 256; i++)
				longTitle.append('x');
			r = s.web.post("/views/default/addRequest.html", "title=" + longTitle + "&description=Too+long");
			assertTrue(r.body, r.body.contains("<form method=\"post\" action=\"addRequest.html\">"));

			List l = SessionHolder.getSession().find("from " + Request.class.getName() + " r where r.title='Paper tray'");
			assertEquals(1, l.size());
			assertEquals(4, SessionHolder.getSession().find("from " + Request.class.getName()).size());
			Request req = (Request) l.get(0);
			assertEquals("It is stuck", req.getDescription());
			assertEquals(s.db.carl.getId(), req.getAuthor().getId());
			assertEquals(s.db.root.getId(), req.getCategory().getId());
			assertEquals(30, req.getStatus().getCode());
			RequestCustomFieldValue v = (RequestCustomFieldValue) SessionHolder.getSession()
					.find("from " + RequestCustomFieldValue.class.getName() + " v where v.request.id=" + req.getId()).get(0);
			assertEquals("2.1", v.getCFValue(1));
			SessionHolder.close();
		} finally {
			s.stop();
		}
	}
}
