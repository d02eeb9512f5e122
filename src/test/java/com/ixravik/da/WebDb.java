package com.ixravik.da;

import com.ixravik.SessionHolder;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestComment;
import com.ixravik.da.request.RequestStatus;
import com.ixravik.da.request.RequestSupport;
import com.ixravik.da.request.RequestTracking;
import com.ixravik.da.request.RequestType;

import java.util.Date;
import java.util.Properties;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.Transaction;
import net.sf.hibernate.cfg.Configuration;

/**
 * Test database: an in-memory HSQLDB through Hibernate with the web application's mappings
 * (its hibernate.cfg.xml, with the connection swapped), handed to
 * SessionHolder as the web application's start does, and a supplier with its data: supplier
 * user sam/pw, client organisation Cli with client user carl/pw2, categories root > A > A1 and
 * root > B (Cli is granted A), and requests "b", "a", "c" in A by carl.
 */
public class WebDb {

	private static int count = 0;

	public Organisation sup, cli;
	public User sam, carl;
	public ClientUser carlCu;
	public ClientOrganisation cliOrg;
	public Category root, a, a1, b;
	public Request[] requests = new Request[3];

	public WebDb() throws Exception {
		Properties p = connection("net.sf.hibernate.dialect.HSQLDialect", "org.hsqldb.jdbcDriver", "jdbc:hsqldb:mem:web" + (++count), "sa", "");
		p.setProperty("hibernate.hbm2ddl.auto", "create");
		fill(new Configuration().configure(new java.io.File("src/main/webapp/WEB-INF/hibernate.cfg.xml")).setProperties(p).buildSessionFactory());
	}

	private static Properties connection(String dialect, String driver, String url, String user, String password) {
		Properties p = new Properties();
		p.setProperty("hibernate.dialect", dialect);
		p.setProperty("hibernate.connection.driver_class", driver);
		p.setProperty("hibernate.connection.url", url);
		p.setProperty("hibernate.connection.username", user);
		p.setProperty("hibernate.connection.password", password);
		return p;
	}

	/** the URL of the MariaDB that .ci/run starts */
	public static String mariaDbUrl() {
		String url = System.getenv("MARIADB_URL");
		if (url == null)
			throw new IllegalStateException("MARIADB_URL is not set: .ci/run starts MariaDB and sets it");
		return url;
	}

	/**
	 * The web application's mappings on the MariaDB that .ci/run starts (MARIADB_URL, MARIADB_USER,
	 * MARIADB_PASSWORD), its schema made anew as the setup wizard makes it on MySQL.
	 */
	public static SessionFactory mariaDb() throws Exception {
		Configuration cfg = new Configuration().configure(new java.io.File("src/main/webapp/WEB-INF/hibernate.cfg.xml")).setProperties(connection(
				"net.sf.hibernate.dialect.MySQLDialect", "com.mysql.jdbc.Driver", mariaDbUrl(), System.getenv("MARIADB_USER"), System.getenv("MARIADB_PASSWORD")));
		new com.ixravik.util.SchemaCreator(cfg).setTableType("InnoDB").create(false, true);
		return cfg.buildSessionFactory();
	}

	/** the same data in the database of this factory (e.g. the running web application's) */
	public WebDb(SessionFactory factory) throws Exception {
		fill(factory);
	}

	private void fill(SessionFactory factory) throws Exception {
		SessionHolder.close();
		SessionHolder.setSessionFactory(factory);

		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		sup = org("Sup");
		SupplierData sd = new SupplierData();
		sd.setSupplier(sup);
		sd.setUseVotes(true);
		s.save(sd);
		sup.setSupplierData(sd);
		RequestStatus open = null;
		int[] codes = { 10, 20, 30, 50 };
		for (int i = 0; i < codes.length; i++) {
			RequestStatus st = new RequestStatus(codes[i], "status" + codes[i], "", sup);
			s.save(st);
			if (codes[i] == 30)
				open = st;
		}
		sam = user("sam", "pw", sup);
		cli = org("Cli");
		cliOrg = new ClientOrganisation(cli, sup);
		s.save(cliOrg);
		carl = user("carl", "pw2", cli);
		carlCu = new ClientUser(cliOrg, carl);
		s.save(carlCu);
		root = category("root", 0, null);
		a = category("A", 1, root);
		a1 = category("A1", 2, a);
		b = category("B", 3, root);
		ClientCategory grant = new ClientCategory();
		grant.setCategory(a);
		grant.setClient(cliOrg);
		s.save(grant);
		String[] titles = { "b", "a", "c" };
		for (int i = 0; i < titles.length; i++) {
			Request r = new Request();
			r.setNo(i + 1);
			r.setTitle(titles[i]);
			r.setSupplier(sup);
			r.setAuthor(carl);
			r.setEnteredBy(carl);
			r.setCategory(a);
			r.setStatus(open);
			r.setTimestamp(new Date());
			s.save(r);
			requests[i] = r;
		}
		tx.commit();
		SessionHolder.close();
	}

	private Organisation org(String name) throws Exception {
		Organisation o = new Organisation();
		o.setName(name);
		SessionHolder.getSession().save(o);
		return o;
	}

	private User user(String login, String password, Organisation org) throws Exception {
		User u = new User(org);
		u.setLogin(login);
		u.setPassword(password);
		SessionHolder.getSession().save(u);
		return u;
	}

	private Category category(String name, int pos, Category parent) throws Exception {
		Category c = new Category(sup, parent);
		c.setName(name);
		c.setPosition(pos);
		c.setCreated(new Date());
		c.setUpdated(new Date());
		SessionHolder.getSession().save(c);
		return c;
	}

	/** the object with this one's id, read in the current thread's session */
	public static Object load(Class c, Integer id) throws Exception {
		return SessionHolder.getSession().load(c, id);
	}
}
