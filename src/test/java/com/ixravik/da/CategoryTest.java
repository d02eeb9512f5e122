package com.ixravik.da;

import static org.junit.Assert.*;

import com.ixravik.SessionHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import net.sf.hibernate.Transaction;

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
		SessionHolder.close();

		b = (Category) WebDb.load(Category.class, db.b.getId());
		assertEquals(db.a.getId(), b.getNextSibling().getId());
	}

	/** a category moved under another keeps its new place when the session writes it back */
	@Test
	public void aCategoryPlacedAsFirstChildKeepsItsPlaceOnceTheSessionIsWritten() throws Exception {
		WebDb db = new WebDb();
		SessionHolder.close();
		Category b = (Category) WebDb.load(Category.class, db.b.getId());
		b.placeAsFirstChildOf((Category) WebDb.load(Category.class, db.a.getId()));
		Transaction tx = SessionHolder.getSession().beginTransaction();
		tx.commit();
		SessionHolder.close();

		List names = new ArrayList();
		for (Iterator it = Category.getSupplierCategories(db.sup.getId()).iterator(); it.hasNext();)
			names.add(((Category) it.next()).getName());
		assertEquals(Arrays.asList(new String[] { "Categories", "A", "B", "A1" }), names);
	}
}
