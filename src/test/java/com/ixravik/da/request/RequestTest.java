package com.ixravik.da.request;

import static org.junit.Assert.*;

import com.ixravik.SupplierUserRole;
import com.ixravik.UserRole;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.da.WebDb;
import com.ixravik.util.Paging;

import java.util.List;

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
