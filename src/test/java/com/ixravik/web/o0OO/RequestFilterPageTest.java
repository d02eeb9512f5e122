package com.ixravik.web.o0OO;

import static com.ixravik.web.D.ProposalTableHeaderOptionsTest.fake;
import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Test;

public class RequestFilterPageTest {

	@Test
	public void theFilterOfARequestIsKeptInTheSessionForTheNextPage() throws Exception {
		Map params = new HashMap(), attrs = new HashMap();
		params.put("filter", "3");
		HttpSession session = (HttpSession) fake(HttpSession.class, attrs);
		RequestFilterPage page = new RequestFilterPage();
		page.readParameters((HttpServletRequest) fake(HttpServletRequest.class, params), session);
		page.storeParameters(session);
		assertEquals("3", attrs.get("request_filter"));

		page = new RequestFilterPage();
		page.readParameters((HttpServletRequest) fake(HttpServletRequest.class, new HashMap()), session);
		assertEquals(3, page.filterParam.getIntValue());

		params.put("filter", "all");
		page.readParameters((HttpServletRequest) fake(HttpServletRequest.class, params), session);
		assertEquals(-1, page.filterParam.getIntValue());
	}
}
