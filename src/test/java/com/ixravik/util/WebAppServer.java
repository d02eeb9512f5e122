package com.ixravik.util;

import com.ixravik.UserRole;
import com.ixravik.web.LoginHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

import javax.servlet.http.HttpSession;

import org.mortbay.jetty.Server;
import org.mortbay.jetty.bio.SocketConnector;
import org.mortbay.jetty.webapp.WebAppContext;

/**
 * Test fixture of the web part: the web application of src/main/webapp, copied to a temporary
 * folder, running in Jetty 6 on a free port of 127.0.0.1. Its settings say the setup has run
 * (started=true) and its hibernate.cfg.xml points at a fresh in-memory HSQLDB whose schema is
 * made from the mappings; more settings can be handed to the constructor. The application
 * loads its classes from the test's class path, so a test reads and writes its database
 * through SessionHolder and puts objects into its sessions. The client keeps the session
 * cookie and does not follow redirects.
 */
public class WebAppServer {

	private static int count = 0;

	public final File root;
	public final Server server = new Server();
	public final WebAppContext context;
	private final SocketConnector connector = new SocketConnector();
	private String sessionId = null;

	/** an answer: status, body (also as bytes) and headers */
	public static class Response {
		public int status;
		public String body;
		public byte[] bytes;
		public Map headers;

		public String header(String name) {
			java.util.List l = (java.util.List) headers.get(name);
			return l == null ? null : (String) l.get(0);
		}
	}

	public WebAppServer() throws IOException {
		this(new Properties());
	}

	/** settings: lines for WEB-INF/settings.properties, over the shipped ones */
	public WebAppServer(Properties settings) throws IOException {
		root = Files.createTempDirectory("webapp").toFile();
		Path src = Paths.get("src/main/webapp");
		try (Stream<Path> files = Files.walk(src)) {
			for (Iterator<Path> it = files.iterator(); it.hasNext();) {
				Path p = it.next(), to = root.toPath().resolve(src.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(to);
				else
					Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		File cfg = new File(root, "WEB-INF/hibernate.cfg.xml");
		String xml = new String(Files.readAllBytes(cfg.toPath()), StandardCharsets.UTF_8);
		xml = xml.replaceAll("jdbc:hsqldb:file:[^<]*", "jdbc:hsqldb:mem:webapp" + (++count))
				.replace(">update<", ">create<");
		Files.write(cfg.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		File sf = new File(root, "WEB-INF/settings.properties");
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(sf)) {
			p.load(in);
		}
		p.setProperty("started", "true");
		p.setProperty("awt.headless", "false");
		p.putAll(settings);
		try (OutputStream out = new FileOutputStream(sf)) {
			p.store(out, null);
		}
		connector.setHost("127.0.0.1");
		connector.setPort(0);
		server.addConnector(connector);
		context = new WebAppContext(root.getPath(), "/");
		context.setParentLoaderPriority(true);
		server.setHandler(context);
		server.setStopAtShutdown(true);
	}

	public WebAppServer start() throws Exception {
		server.start();
		return this;
	}

	/** stops the server, which then leaves Jetty's shutdown hook (that waits a second for each) */
	public void stop() throws Exception {
		server.stop();
		server.setStopAtShutdown(false);
	}

	public String url(String path) {
		return "http://127.0.0.1:" + connector.getLocalPort() + path;
	}

	public Response get(String path) throws IOException {
		return request("GET", path, null, null);
	}

	/** posts a form body (name=value&amp;..., already encoded) */
	public Response post(String path, String form) throws IOException {
		return request("POST", path, form, "application/x-www-form-urlencoded");
	}

	public Response request(String method, String path, String body, String contentType) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url(path)).openConnection();
		c.setInstanceFollowRedirects(false);
		c.setRequestMethod(method);
		if (sessionId != null)
			c.setRequestProperty("Cookie", "JSESSIONID=" + sessionId);
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", contentType);
			c.getOutputStream().write(body.getBytes(StandardCharsets.ISO_8859_1));
		}
		Response r = new Response();
		r.status = c.getResponseCode();
		r.headers = c.getHeaderFields();
		InputStream in = r.status < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		if (in != null) {
			in.transferTo(buf);
			in.close();
		}
		r.bytes = buf.toByteArray();
		r.body = buf.toString("UTF-8");
		String cookie = r.header("Set-Cookie");
		if (cookie != null && cookie.startsWith("JSESSIONID="))
			sessionId = cookie.substring(11, cookie.indexOf(';') < 0 ? cookie.length() : cookie.indexOf(';'));
		return r;
	}

	/** the settings file of the running application, as it is now */
	public Properties settings() throws IOException {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(new File(root, "WEB-INF/settings.properties"))) {
			p.load(in);
		}
		return p;
	}

	/** the application's session of this client, made by a first request when there is none */
	public HttpSession session() throws IOException {
		if (sessionId == null)
			get("/FileNotFound.jsp");
		return context.getSessionHandler().getSessionManager().getHttpSession(sessionId);
	}

	/** logs the role in: the session of this client holds it, as the application's login does */
	public void login(UserRole role) throws IOException {
		session().setAttribute(LoginHelper.ROLE, role);
	}
}
