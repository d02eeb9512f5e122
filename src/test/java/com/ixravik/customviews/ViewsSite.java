package com.ixravik.customviews;

import com.ixravik.ClientUserRole;
import com.ixravik.SessionHolder;
import com.ixravik.SupplierUserRole;
import com.ixravik.da.ClientOrganisation;
import com.ixravik.da.ClientUser;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.da.WebDb;
import com.ixravik.da.request.Request;
import com.ixravik.util.WebAppServer;
import com.ixravik.util.WebAppSettings;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

/**
 * The custom views of the running web application (WebAppServer) over the WebDb data: the site's
 * only supplier is WebDb's "Sup", whose user sam may manage users (a supplier manager), with the
 * anonymous client user that the setup gives a supplier; its requests b, a, c were made in this order.
 */
public class ViewsSite {

	public final WebAppServer web;
	public WebDb db;

	public ViewsSite() throws Exception {
		this(new Properties());
	}

	public ViewsSite(Properties settings) throws Exception {
		web = new WebAppServer(settings).start();
		db = new WebDb(SessionHolder.getSessionFactory());
		WebAppSettings.getInstance().setProperty("singleSupplierId", db.sup.getId().toString());
		Session hs = SessionHolder.getSession();
		Transaction tx = hs.beginTransaction();
		User sam = (User) WebDb.load(User.class, db.sam.getId());
		sam.setCreateUsers(true);
		// the anonymous client user that the setup gives every supplier
		Organisation sup = (Organisation) WebDb.load(Organisation.class, db.sup.getId()), anon = new Organisation();
		anon.setName("Anonymous");
		hs.save(anon);
		ClientOrganisation anonOrg = new ClientOrganisation(anon, sup);
		hs.save(anonOrg);
		User anonymous = new User(anon);
		anonymous.setLogin("anonymous");
		hs.save(anonymous);
		hs.save(new ClientUser(anonOrg, anonymous));
		sup.getSupplierData().setAnonymousUser(anonymous);
		// the requests one second apart, in the order of their numbers
		for (int i = 0; i < db.requests.length; i++)
			((Request) WebDb.load(Request.class, db.requests[i].getId())).setTimestamp(new Date(1700000000000L + 1000 * i));
		tx.commit();
		SessionHolder.close();
	}

	/** logs carl, the client user, in */
	public void loginClient() throws Exception {
		web.login(new ClientUserRole((ClientUser) WebDb.load(ClientUser.class, db.carlCu.getId())));
		SessionHolder.close();
	}

	/** logs sam, the supplier manager, in */
	public void loginManager() throws Exception {
		web.login(new SupplierUserRole((User) WebDb.load(User.class, db.sam.getId())));
		SessionHolder.close();
	}

	/** the folder of the installed views */
	public File views() {
		return new File(web.root, "WEB-INF/customviews");
	}

	/** posts a form with one file (multipart/form-data); fields are name, value, ... */
	public WebAppServer.Response upload(String path, String fileField, String fileName, byte[] content, String... fields) throws Exception {
		String b = "----views" + System.nanoTime();
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2)
			body.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"").append(fields[i]).append("\"\r\n\r\n").append(fields[i + 1]).append("\r\n");
		body.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"").append(fileField).append("\"; filename=\"").append(fileName)
				.append("\"\r\nContent-Type: application/octet-stream\r\n\r\n").append(new String(content, StandardCharsets.ISO_8859_1)).append("\r\n--").append(b).append("--\r\n");
		return web.request("POST", path, body.toString(), "multipart/form-data; boundary=" + b);
	}

	/** a zip of these entries: name, content, ... */
	public static byte[] zip(String... entries) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		ZipOutputStream z = new ZipOutputStream(buf);
		for (int i = 0; i < entries.length; i += 2) {
			z.putNextEntry(new ZipEntry(entries[i]));
			z.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
		}
		z.close();
		return buf.toByteArray();
	}

	/** the zip of a view in folder dir, with the shipped view's config.xml */
	public static byte[] viewZip(String dir) throws IOException {
		return zip(dir + "/config.xml", new String(Files.readAllBytes(Paths.get("src/main/webapp/WEB-INF/customviews/default/config.xml")), StandardCharsets.UTF_8),
				dir + "/viewInfo.xml", "<viewInfo><viewName>" + dir + "</viewName></viewInfo>");
	}

	/** a site outside the application: an HTTP server on a free port of 127.0.0.1 */
	public static HttpServer site(HttpHandler handler) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", handler);
		s.start();
		return s;
	}

	/** answers an exchange with this status and body */
	public static void answer(HttpExchange x, int status, byte[] body) throws IOException {
		x.sendResponseHeaders(status, body.length);
		x.getResponseBody().write(body);
		x.close();
	}

	public static String url(HttpServer s) {
		return "http://127.0.0.1:" + s.getAddress().getPort();
	}

	public void stop() throws Exception {
		WebAppSettings.getInstance().setProperty("singleSupplierId", "");
		web.stop();
	}
}
