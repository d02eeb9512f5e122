package com.ixravik.jsp.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixravik.SessionHolder;
import com.ixravik.SupplierUserRole;
import com.ixravik.da.ManagementData;
import com.ixravik.da.Organisation;
import com.ixravik.da.SupplierData;
import com.ixravik.da.User;
import com.ixravik.da.news.News;
import com.ixravik.da.news.NewsAttachment;
import com.ixravik.da.news.NewsComment;
import com.ixravik.da.news.NewsStatus;
import com.ixravik.jsp.PageData;
import com.ixravik.util.QueryUtil;
import com.ixravik.util.WebAppServer;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The news pages, one news through all of them. */
public class NewsPagesTest {

	private static WebAppServer web;
	private static PageData data;

	@BeforeClass
	public static void start() throws Exception {
		web = new WebAppServer().start();
		data = new PageData();
	}

	@AfterClass
	public static void stop() throws Exception {
		web.stop();
	}

	private static News news(String title) throws Exception {
		SessionHolder.close();
		return (News) QueryUtil.uniqueResult("from com.ixravik.da.news.News n where n.title=?", new Object[] { title },
				new net.sf.hibernate.type.Type[] { net.sf.hibernate.Hibernate.STRING });
	}

	@Test
	public void aNewsIsAddedChangedCommentedGivenAnAttachmentAndDeleted() throws Exception {
		web.login(new SupplierUserRole(data.sam));
		Integer last = (Integer) QueryUtil.uniqueResult("select max(n.no) from com.ixravik.da.news.News n where n.supplier.id=?", data.sup.getId().intValue());
		WebAppServer.Response r = web.post("/news/AddNews.jsp", "category_id=" + data.a.getId() + "&title=Hello&descr=First&int_sup_ref_id=R1");
		assertTrue(r.header("Location").endsWith("/news/view_news.jsp?category_id=" + data.a.getId()));
		News n = news("Hello");
		assertEquals(last == null ? 1 : last.intValue() + 1, n.getNo());
		assertEquals(NewsStatus.STATUS_PREVIEW, n.getStatus().getCode());
		assertEquals(data.sam.getId(), n.getAuthor().getId());
		String id = n.getId().toString();

		r = web.post("/news/UpdateNews.jsp", "id=" + id + "&title=Hello+again&descr=Second&int_sup_ref_id=R2");
		assertTrue(r.header("Location").endsWith("/news/news_details.jsp?news_id=" + id));
		web.post("/news/MoveNews.jsp", "id=" + id + "&category_id=" + data.b.getId());
		web.post("/news/SetNewsStatus.jsp", "news_id=" + id + "&status=" + NewsStatus.STATUS_PUBLISHED);
		n = news("Hello again");
		assertEquals("Second", n.getDescription());
		assertEquals("R2", n.getInternalSupRefId());
		assertEquals(data.b.getId(), n.getCategory().getId());
		assertEquals(NewsStatus.STATUS_PUBLISHED, n.getStatus().getCode());
		assertTrue(n.getPublishedTimestamp() != null);

		r = web.post("/news/AddComment.jsp", "news_id=" + id + "&comment=Nice&confidential=Yes");
		assertTrue(r.header("Location").endsWith("/news/news_details.jsp?news_id=" + id + "&section=comments"));
		NewsComment c = (NewsComment) QueryUtil.uniqueResult("from com.ixravik.da.news.NewsComment c where c.news.id=?", n.getId().intValue());
		assertEquals("Nice", c.getComment());
		assertTrue(c.isConfidential());

		r = web.request("POST", "/news/AddAttachments.jsp", PageData.multipart(new String[] { "news_id", id, "file:f1:notes.txt", "some notes" }), PageData.MULTIPART);
		assertTrue(r.header("Location").endsWith("/news/manage_news_attachments.jsp?news_id=" + id));
		NewsAttachment att = (NewsAttachment) NewsAttachment.getAttachments(n).get(0);
		assertEquals("notes.txt", att.getRealName());
		r = web.get("/news/DownloadAttachment.jsp?id=" + att.getId());
		assertEquals("some notes", r.body);
		assertTrue(r.header("Content-Disposition").contains("notes.txt"));

		File stored = new File(web.root, "WEB-INF/attachments/" + att.makeFilename());
		assertTrue(stored.exists());
		r = web.get("/news/DeleteAttachment.jsp?news_id=0&att_id=" + att.getId());
		assertTrue(r.header("Location").endsWith("/news/news_details.jsp?news_id=0"));
		assertEquals(1, NewsAttachment.getAttachments(n).size());
		r = web.get("/news/DeleteAttachment.jsp?news_id=" + id + "&att_id=" + att.getId());
		assertTrue(r.header("Location").endsWith("/news/manage_news_attachments.jsp?news_id=" + id));
		assertTrue(NewsAttachment.getAttachments(n).isEmpty());
		assertFalse(stored.exists());

		r = web.get("/news/DeleteNews.jsp?news_id=" + id);
		assertTrue(r.body, r.body.contains("openMenuWithTree('news', '&saveRange=Yes', true)"));
		assertNull(news("Hello again"));
		List events = QueryUtil.list("select e.type from com.ixravik.notify.NotificationEvent e where e.itemId=? order by e.id", n.getNo());
		assertEquals(Arrays.asList(new String[] { "NENT", "NUPD", "NUPD", "NSTA", "NCOM", "NDEL" }), events);
	}

	/** the page of a file that is gone: and nothing after it */
	@Test
	public void aMissingAttachmentFileGetsItsPage() throws Exception {
		web.login(new SupplierUserRole(data.sam));
		web.post("/news/AddNews.jsp", "category_id=" + data.a.getId() + "&title=Lost");
		News n = news("Lost");
		web.request("POST", "/news/AddAttachments.jsp", PageData.multipart(new String[] { "news_id", n.getId().toString(), "file:f1:gone.txt", "x" }), PageData.MULTIPART);
		NewsAttachment att = (NewsAttachment) NewsAttachment.getAttachments(n).get(0);
		new File(web.root, "WEB-INF/attachments/" + att.makeFilename()).delete();
		WebAppServer.Response r = web.get("/news/DownloadAttachment.jsp?id=" + att.getId());
		assertEquals(200, r.status);
		assertTrue(r.body, r.body.trim().endsWith("</html>"));
		assertTrue(r.body.contains("File gone.txt"));
	}

	/** an attachment goes with its own news: named under another news it stays, and another supplier's user gets nothing */
	@Test
	public void anAttachmentIsDeletedOnlyUnderItsNewsAndServedOnlyToItsSupplier() throws Exception {
		web.login(new SupplierUserRole(data.sam));
		web.post("/news/AddNews.jsp", "category_id=" + data.a.getId() + "&title=Own");
		web.post("/news/AddNews.jsp", "category_id=" + data.a.getId() + "&title=Other");
		News own = news("Own");
		web.request("POST", "/news/AddAttachments.jsp", PageData.multipart(new String[] { "news_id", own.getId().toString(), "file:f1:own.txt", "mine" }), PageData.MULTIPART);
		NewsAttachment att = (NewsAttachment) NewsAttachment.getAttachments(own).get(0);
		web.get("/news/DeleteAttachment.jsp?news_id=" + news("Other").getId() + "&att_id=" + att.getId());
		assertEquals(1, NewsAttachment.getAttachments(own).size());

		Organisation elsewhere = new Organisation();
		elsewhere.setName("Elsewhere");
		com.ixravik.E.OrganisationService.addOrganisation(elsewhere, new ManagementData(), new SupplierData());
		web.login(new SupplierUserRole(new User(elsewhere)));
		assertEquals("", web.get("/news/DownloadAttachment.jsp?id=" + att.getId()).body);
	}

	@Test
	public void withoutALoginEachPageSendsToTheLoginAgain() throws Exception {
		web.session().removeAttribute("role");
		String[] pages = { "AddAttachments", "AddComment", "AddNews", "DeleteAttachment", "DeleteNews", "DownloadAttachment", "MoveNews", "SetNewsStatus", "UpdateNews" };
		for (int i = 0; i < pages.length; i++) {
			WebAppServer.Response r = web.post("/news/" + pages[i] + ".jsp", "news_id=1");
			assertEquals(pages[i], 302, r.status);
			assertTrue(r.header("Location").endsWith("/relogin.jsp"));
		}
	}
}
