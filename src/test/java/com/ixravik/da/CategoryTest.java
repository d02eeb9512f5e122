package com.ixravik.da;

import static org.junit.Assert.*;

import com.ixravik.SessionHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.Test;

public class CategoryTest {

	@Test
	public void movingACategoryTellsTheObserversAndSwapsTheSiblings() throws Exception {
		WebDb db = new WebDb();
		final List told = new ArrayList();
		Category.addCacheObserver(new Observer() {
			public void update(Observable o, Object arg) {
				told.add(arg);
			}
		});
		Category b = (Category) WebDb.load(Category.class, db.b.getId());
		b.moveUp();
		assertEquals(1, told.size());
		assertSame(b, told.get(0));
		SessionHolder.o00000();

		b = (Category) WebDb.load(Category.class, db.b.getId());
		assertEquals(db.a.getId(), b.getNextSibling().getId());
	}
}
