/*
 * Database step that uses a container data source instead of a direct JDBC connection. showForm
 * lists the names bound under java:comp/env/jdbc for the user to pick from. If the lookup fails,
 * it flags that no sources exist and adds a form error. setupDB loads the "jndi" settings, points
 * Hibernate at the chosen name, saves, writes the settings, starts Hibernate and creates the
 * database.
 */
package com.ixravik.setup.controllers;

import com.ixravik.setup.HibernateConfigurator;
import com.ixravik.setup.commands.JndiSetupCommand;
import com.ixravik.util.WebAppSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NoInitialContextException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;

public class JndiDatasourceController extends AbstractDatabaseController {

	protected ModelAndView showForm(HttpServletRequest request,
			HttpServletResponse reponse, BindException errors)
			throws Exception {

		Map<String,Object> model = new HashMap<String,Object>();
		model.put("currentPage", "database");
		model.put("resellerInfo", getResellerInfo());


		// A failed lookup does not stop the page; it sets noJndiSources and adds an error, so the
		// form still renders.
		try {

			List l = buildJNDIList();
			model.put("jndiList",l);

		} catch (NamingException ne) {

			model.put("noJndiSources", Boolean.TRUE);

			// Checks the cause, not the exception itself, to tell a missing naming context apart
			// from other lookup errors.
			if (ne.getCause() instanceof NoInitialContextException) {

				errors.reject("setupError.NoJNDI", "JNDI sources are not configured");

			}else{

				errors.reject("setupError.NoJNDI", "Error looking up JNDI sources:" + ne.getMessage());
			}

		} catch (Throwable t) {

			model.put("noJndiSources", Boolean.TRUE);
			errors.rejectValue("jndiURL","nojndi0","No JNDI sources configured");
		}

		// The server list is added whether or not the lookup worked.
		model.put("databaseServers", getHibConfig().getTargetDatabases());
		return showForm(request, errors, getFormViewName(), model);
	}


	/**
	 * Relative names are prefixed with the base path, e.g. "MyDB" becomes
	 * "java:comp/env/jdbc/MyDB"; absolute names are kept as returned. An empty context gives an
	 * empty list.
	 */
	protected List buildJNDIList() throws NamingException {

		InitialContext c = new InitialContext();
		String basename = "java:comp/env/jdbc";
		NamingEnumeration l = c.list(basename);
		ArrayList jndis = new ArrayList();
		int count = 0;

		while (l.hasMoreElements()){

			NameClassPair ncp = (NameClassPair) l.nextElement();

			String name = null;

			if(ncp.isRelative()) {
				name = basename + '/' + ncp.getName();
			} else {
				name = ncp.getName();
			}

			jndis.add(name);
			count++;
		}
		return jndis;
	}


	/**
	 * Unlike the JDBC variant, this sets no credentials and makes no connection check; the data
	 * source named by jndiURL supplies both.
	 */
	protected void setupDB(Object command) throws Exception{

		JndiSetupCommand jsc = (JndiSetupCommand)command;
		HibernateConfigurator hc = getHibConfig();
		hc.setTargetDB(jsc.getDbType());
		hc.readFile("jndi");
		hc.setJNDIProperties(jsc.getJndiURL());
		hc.save();
		System.out.println("Config file written to disc");

		WebAppSettings surrogate = WebAppSettings.getInstance();
		surrogate.writeSettings();

		getHibConfig().configureHibernate(surrogate);
		// The value is read back from "connection.datasource", the property set by
		// setJNDIProperties, rather than from "connection.url".
		String url = getHibConfig().getProperty("connection.datasource");
		System.out.println( "Hibernate Started successfully at: " + url);

		getHibConfig().createDB();
	}
}
