package com.ixravik.customviews.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixravik.SessionHolder;
import com.ixravik.customviews.ViewsSite;
import com.ixravik.da.Organisation;
import com.ixravik.da.Priority;
import com.ixravik.da.WebDb;
import com.ixravik.da.request.RequestType;
import com.ixravik.util.WebAppServer;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

import org.junit.Test;

public class SupplierSettingsControllerTest {

	/** the value of the option the form's select of this name shows selected */
	static Integer selected(String page, String name) {
		Matcher m = Pattern.compile("<select name=\"" + name + "\">.*?<option value=\"(\\d+)\" selected>").matcher(page);
		return m.find() ? Integer.valueOf(m.group(1)) : null;
	}

	/** a supplier manager saves the view's defaults for the supplier, and the form shows them again; a client may not */
	@Test
	public void aSupplierManagerSavesTheViewsSettings() throws Exception {
		ViewsSite s = new ViewsSite();
		try {
			Session hs = SessionHolder.getSession();
			Transaction tx = hs.beginTransaction();
			Organisation sup = (Organisation) WebDb.load(Organisation.class, s.db.sup.getId());
			RequestType bug = new RequestType("Bug", 1, "BUG", "bug.gif", sup), question = new RequestType("Question", 2, "QUE", "que.gif", sup);
			hs.save(bug);
			hs.save(question);
			Priority low = new Priority(true, 1, sup), high = new Priority(true, 2, sup);
			hs.save(low);
			hs.save(high);
			tx.commit();
			SessionHolder.close();

			s.loginClient();
			assertTrue(s.web.get("/views/default/settings.html").body.contains("You may not see this page."));

			s.loginManager();
			WebAppServer.Response r = s.web.get("/views/default/settings.html");
			assertEquals(bug.getId(), selected(r.body, "requestTypeId"));
			r = s.web.post("/views/default/settings.html", "rootCategoryId=" + s.db.a.getId() + "&defaultCategoryId=" + s.db.a1.getId() + "&requestTypeId="
					+ question.getId() + "&requestPriorityId=" + high.getId() + "&requestStatusCode=50");
			assertEquals(302, r.status);
			assertTrue(r.header("Location"), r.header("Location").endsWith("/views/default/settings.html"));
			File saved = new File(s.views(), "default/settings/" + s.db.sup.getId() + ".xml");
			assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("<category-id>" + s.db.a1.getId() + "</category-id>"));

			r = s.web.get("/views/default/settings.html");
			assertEquals(s.db.a.getId(), selected(r.body, "rootCategoryId"));
			assertEquals(s.db.a1.getId(), selected(r.body, "defaultCategoryId"));
			assertEquals(question.getId(), selected(r.body, "requestTypeId"));
			assertEquals(high.getId(), selected(r.body, "requestPriorityId"));
			assertEquals(Integer.valueOf(50), selected(r.body, "requestStatusCode"));
		} finally {
			s.stop();
		}
	}
}
