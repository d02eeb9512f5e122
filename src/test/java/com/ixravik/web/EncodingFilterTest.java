package com.ixravik.web;

import static org.junit.Assert.assertEquals;

import com.ixravik.util.WebAppServer;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.mortbay.jetty.servlet.ServletHolder;

public class EncodingFilterTest {

	/** a servlet of the web application reads a posted form in the filter's encoding */
	@Test
	public void theFilterSetsTheRequestEncoding() throws Exception {
		WebAppServer web = new WebAppServer().start();
		try {
			web.context.addServlet(new ServletHolder(new HttpServlet() {
				protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
					resp.setContentType("text/plain;charset=UTF-8");
					resp.getWriter().print(req.getCharacterEncoding() + " " + req.getParameter("q"));
				}
			}), "/probe");
			assertEquals("UTF-8 \u00e9t\u00e9", web.post("/probe", "q=%C3%A9t%C3%A9").body);
		} finally {
			web.stop();
		}
	}
}
