package com.ixravik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ixravik.SessionHolder;
import com.ixravik.da.CategoryOptions;
import com.ixravik.da.GmtOffset;
import com.ixravik.da.User;
import com.ixravik.da.WatchMode;
import com.ixravik.da.WebDb;

import net.sf.hibernate.Session;

import org.junit.Test;

public class IdNameTest {

	/** a constant is stored by its id and read back as the same constant */
	@Test
	public void constantsAreStoredByTheirId() throws Exception {
		WebDb db = new WebDb();
		Session s = SessionHolder.getSession();
		User sam = (User) WebDb.load(User.class, db.sam.getId());
		sam.setGmt(GmtOffset.fromInt(60));
		CategoryOptions co = new CategoryOptions();
		co.setUser(sam);
		co.setCategory((com.ixravik.da.Category) WebDb.load(com.ixravik.da.Category.class, db.a.getId()));
		co.setReqWatchMode(WatchMode.MODE_NORMAL);
		s.save(co);
		s.flush();
		SessionHolder.close();

		assertEquals(GmtOffset.fromInt(60), ((User) WebDb.load(User.class, db.sam.getId())).getGmt());
		assertSame(WatchMode.MODE_NORMAL, ((CategoryOptions) WebDb.load(CategoryOptions.class, co.getId())).getReqWatchMode());
		SessionHolder.close();
	}
}
