package com.ixravik.web.D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Test;

public class ProposalTableHeaderOptionsTest {

	/** a request with these parameters, or a session with these attributes */
	public static Object fake(Class type, final Map values) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (p, m, a) -> m.getName().equals("setAttribute")
				? values.put(a[0], a[1]) : m.getName().startsWith("get") ? values.get(a[0]) : null);
	}

	/** without a stored sort the default, created, descending; a chosen sort is kept for the next page */
	@Test
	public void theSortChosenIsKeptInTheSession() throws Exception {
		Map params = new HashMap(), attrs = new HashMap();
		HttpSession session = (HttpSession) fake(HttpSession.class, attrs);
		ProposalTableHeaderOptions o = new ProposalTableHeaderOptions();
		o.restoreState((HttpServletRequest) fake(HttpServletRequest.class, params), session);
		assertEquals("timestamp", o.getCurrentSortKey());
		assertFalse(o.currentAscending);

		params.put("sort", "title");
		params.put("sortAsc", "true");
		o.restoreState((HttpServletRequest) fake(HttpServletRequest.class, params), session);
		o.restoreState(session);

		o = new ProposalTableHeaderOptions();
		o.restoreState((HttpServletRequest) fake(HttpServletRequest.class, new HashMap()), session);
		assertEquals("title", o.getCurrentSortKey());
		assertTrue(o.currentAscending);
	}
}
