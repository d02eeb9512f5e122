package com.ixravik.jsp.proposals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixravik.SessionHolder;
import com.ixravik.SupplierUserRole;
import com.ixravik.da.proposal.Proposal;
import com.ixravik.da.proposal.ProposalAttachment;
import com.ixravik.da.proposal.ProposalComment;
import com.ixravik.da.proposal.ProposalStatus;
import com.ixravik.jsp.PageData;
import com.ixravik.util.QueryUtil;
import com.ixravik.util.WebAppServer;

import java.io.File;
import java.nio.file.Files;

import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The proposal pages: a comment and an attachment. */
public class ProposalPagesTest {

	private static WebAppServer web;
	private static PageData data;
	private static Proposal proposal;

	@BeforeClass
	public static void start() throws Exception {
		web = new WebAppServer().start();
		data = new PageData();
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		proposal = new Proposal();
		proposal.setSupplier(data.sup);
		proposal.setNo(4);
		proposal.setTitle("Idea");
		proposal.setCategory(data.a);
		proposal.setStatus(data.sup.getProposalStatusByCode(ProposalStatus.STATUS_ACTIVE));
		s.save(proposal);
		tx.commit();
		SessionHolder.close();
	}

	@AfterClass
	public static void stop() throws Exception {
		web.stop();
	}

	@Test
	public void aCommentIsAdded() throws Exception {
		web.login(new SupplierUserRole(data.sam));
		WebAppServer.Response r = web.post("/proposals/AddComment.jsp", "prop_id=" + proposal.getId() + "&comment=Good+idea");
		assertTrue(r.header("Location").endsWith("/proposals/proposal_details.jsp?prop_id=" + proposal.getId() + "&section=comments"));
		SessionHolder.close();
		ProposalComment c = (ProposalComment) QueryUtil.uniqueResult("from com.ixravik.da.proposal.ProposalComment c where c.proposal.id=?", proposal.getId().intValue());
		assertEquals("Good idea", c.getComment());
		assertEquals(data.sam.getId(), c.getAuthor().getId());
		assertEquals(false, c.isConfidential());
		assertTrue(data.eventTypes().contains("PCOM"));
	}

	@Test
	public void anAttachmentIsUploaded() throws Exception {
		web.login(new SupplierUserRole(data.sam));
		WebAppServer.Response r = web.request("POST", "/proposals/AddAttachments.jsp",
				PageData.multipart(new String[] { "prop_id", proposal.getId().toString(), "file:f1:plan.txt", "the plan" }), PageData.MULTIPART);
		assertTrue(r.header("Location").endsWith("/proposals/manage_proposal_attachments.jsp?prop_id=" + proposal.getId()));
		SessionHolder.close();
		ProposalAttachment a = (ProposalAttachment) QueryUtil.uniqueResult("from com.ixravik.da.proposal.ProposalAttachment a where a.proposal.id=?", proposal.getId().intValue());
		assertEquals("plan.txt", a.getRealName());
		assertEquals(8, a.getSize());
		assertEquals("the plan", new String(Files.readAllBytes(new File(web.root, "WEB-INF/attachments/" + a.makeFilename()).toPath())));
	}

	@Test
	public void withoutALoginEachPageSendsToTheLoginAgain() throws Exception {
		web.session().removeAttribute("role");
		String[] pages = { "AddAttachments", "AddComment" };
		for (int i = 0; i < pages.length; i++) {
			WebAppServer.Response r = web.post("/proposals/" + pages[i] + ".jsp", "prop_id=1");
			assertEquals(302, r.status);
			assertTrue(r.header("Location").endsWith("/relogin.jsp"));
		}
	}
}
