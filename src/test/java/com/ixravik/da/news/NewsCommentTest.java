package com.ixravik.da.news;

import static org.junit.Assert.*;

import com.ixravik.ClientUserRole;
import com.ixravik.SessionHolder;
import com.ixravik.da.Category;
import com.ixravik.da.ClientUser;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.da.WebDb;
import com.ixravik.util.Paging;

import java.util.Date;
import java.util.List;

import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

import org.junit.Test;

public class NewsCommentTest {

	@Test
	public void aClientsLatestCommentsLeaveOutConfidentialOnes() throws Exception {
		WebDb db = new WebDb();
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		Organisation sup = (Organisation) WebDb.load(Organisation.class, db.sup.getId());
		NewsStatus published = new NewsStatus(1, "Published", "", sup);
		s.save(published);
		News n = new News();
		n.setSupplier(sup);
		n.setCategory((Category) WebDb.load(Category.class, db.a.getId()));
		n.setStatus(published);
		n.setTitle("news");
		s.save(n);
		String[] texts = { "public", "secret" };
		for (int i = 0; i < texts.length; i++) {
			NewsComment c = new NewsComment();
			c.setNews(n);
			c.setAuthor((User) WebDb.load(User.class, db.sam.getId()));
			c.setComment(texts[i]);
			c.setConfidential(i == 1);
			c.setTimestamp(new Date());
			s.save(c);
		}
		tx.commit();

		ClientUserRole client = new ClientUserRole((ClientUser) WebDb.load(ClientUser.class, db.carlCu.getId()));
		List l = NewsComment.getLatestComments(client, new Paging(0, 10));
		assertEquals(1, l.size());
		assertEquals("public", ((NewsComment) l.get(0)).getComment());
	}
}
