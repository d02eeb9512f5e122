package com.ixravik.jsp;

import com.ixravik.SessionHolder;
import com.ixravik.da.Category;
import com.ixravik.da.ClientOrganisation;
import com.ixravik.da.ClientUser;
import com.ixravik.da.DefaultClientUser;
import com.ixravik.da.ManagementData;
import com.ixravik.da.Organisation;
import com.ixravik.da.SupplierData;
import com.ixravik.da.User;

import com.ixravik.util.QueryUtil;

import java.util.Date;
import java.util.List;

import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

/**
 * Test data of the pages, in the database of the running web application (WebAppServer):
 * supplier Sup, stored as the add-supplier page stores one, with its user sam (all rights,
 * password pw) and categories A and B; client Cli with its user carl and its default user.
 */
public class PageData {

	public Organisation sup, cli;
	public User sam, carl;
	public ClientUser carlCu;
	public ClientOrganisation cliOrg;
	public DefaultClientUser cliDefault;
	public Category a, b;

	public PageData() throws Exception {
		sup = new Organisation();
		sup.setName("Sup");
		com.ixravik.E.OrganisationService.addOrganisation(sup, new ManagementData(), new SupplierData());
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		sam = new User(sup);
		sam.setLogin("sam");
		sam.setPassword("pw");
		sam.setCreateUsers(true);
		sam.setCreateClients(true);
		sam.setCreateCategories(true);
		sam.setCreateProposals(true);
		s.save(sam);
		a = category("A");
		b = category("B");
		cli = new Organisation();
		cli.setName("Cli");
		tx.commit();
		cliOrg = new ClientOrganisation(cli, sup);
		com.ixravik.E.ClientSetup.createClientOrganisation(cliOrg, null);
		tx = s.beginTransaction();
		carl = new User(cli);
		carl.setLogin("carl");
		s.save(carl);
		carlCu = new ClientUser(cliOrg, carl);
		s.save(carlCu);
		tx.commit();
		cliDefault = DefaultClientUser.get(cliOrg);
		SessionHolder.close();
	}

	private Category category(String name) throws Exception {
		Category c = new Category(sup, null);
		c.setName(name);
		c.setCreated(new Date());
		c.setUpdated(new Date());
		SessionHolder.getSession().save(c);
		return c;
	}

	/** the stored object, read in a new session */
	public static Object load(Class c, Integer id) throws Exception {
		SessionHolder.close();
		return SessionHolder.getSession().get(c, id);
	}

	public static final String MULTIPART = "multipart/form-data; boundary=XyZ";

	/** a multipart form body of name, value pairs; a name "file:FIELD:FILENAME" sends the value as that file */
	public static String multipart(String[] nameValues) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < nameValues.length; i += 2) {
			String[] n = nameValues[i].split(":");
			b.append("--XyZ\r\nContent-Disposition: form-data; name=\"").append(n[n.length == 3 ? 1 : 0]).append('"');
			if (n.length == 3)
				b.append("; filename=\"").append(n[2]).append("\"\r\nContent-Type: text/plain");
			b.append("\r\n\r\n").append(nameValues[i + 1]).append("\r\n");
		}
		return b.append("--XyZ--\r\n").toString();
	}

	/** the types of the notification events stored for the supplier, in order */
	public List eventTypes() throws Exception {
		SessionHolder.close();
		return QueryUtil.list("select e.type from com.ixravik.notify.NotificationEvent e where e.supplier.id=? order by e.id", sup.getId().intValue());
	}
}
