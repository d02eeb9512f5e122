package com.ixravik.da.request;

import static org.junit.Assert.*;

import com.ixravik.SupplierUserRole;
import com.ixravik.UserRole;
import com.ixravik.da.Organisation;
import com.ixravik.da.Priority;
import com.ixravik.da.User;
import com.ixravik.da.WebDb;
import com.ixravik.SessionHolder;
import com.ixravik.util.Paging;

import java.util.List;

import net.sf.hibernate.Transaction;

import org.junit.Test;

public class RequestTest {

	private static String titles(List l) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < l.size(); i++)
			b.append(((Request) l.get(i)).getTitle());
		return b.toString();
	}

	@Test
	public void aListingPagesAndSorts() throws Exception {
		WebDb db = new WebDb();
		UserRole role = new SupplierUserRole((User) WebDb.load(User.class, db.sam.getId()));
		Request.Filter all = Request.Filter.fromId(Request.Filter.ALL, (Organisation) WebDb.load(Organisation.class, db.sup.getId()));

		Paging first = new Paging(0, 2);
		assertEquals("ab", titles(Request.getRequestsFiltered(role, all, null, Request.SORT_BY_TITLE, true, null, false, first)));
		assertEquals(3, first.getTotal());
		assertEquals("c", titles(Request.getRequestsFiltered(role, all, null, Request.SORT_BY_TITLE, true, null, false, new Paging(2, 2))));
		assertEquals("cb", titles(Request.getRequestsFiltered(role, all, null, Request.SORT_BY_TITLE, false, null, false, new Paging(0, 2))));
	}

	@Test
	public void aSupportListingGivesTheAskedPage() throws Exception {
		WebDb db = new WebDb();
		Transaction tx = SessionHolder.getSession().beginTransaction();
		Request r = (Request) WebDb.load(Request.class, db.requests[0].getId());
		Priority p = new Priority(true, 1, (Organisation) WebDb.load(Organisation.class, db.sup.getId()));
		SessionHolder.getSession().save(p);
		SessionHolder.getSession().save(new RequestSupport(r, (User) WebDb.load(User.class, db.sam.getId()), p));
		SessionHolder.getSession().save(new RequestSupport(r, (User) WebDb.load(User.class, db.carl.getId()), p));
		tx.commit();
		UserRole role = new SupplierUserRole((User) WebDb.load(User.class, db.sam.getId()));
		Paging first = new Paging(0, 1);
		assertEquals(1, RequestSupport.getSupports(role, r, null, null, true, first).size());
		assertEquals(2, first.getTotal());
	}

	@Test
	public void theXmlOfARequestCarriesItsFields() throws Exception {
		WebDb db = new WebDb();
		Request r = (Request) WebDb.load(Request.class, db.requests[0].getId());
		r.setDescription("x < y");
		String xml = r.toXML("request");
		assertTrue(xml, xml.startsWith("<request>") && xml.endsWith("</request>"));
		assertTrue(xml, xml.contains("<id>" + r.getId() + "</id>"));
		assertTrue(xml, xml.contains("<no>1</no>"));
		assertTrue(xml, xml.contains("<title>b</title>"));
		assertTrue(xml, xml.contains("<description>x &lt; y</description>"));
		org.dom4j.DocumentHelper.parseText(xml);
	}
}
