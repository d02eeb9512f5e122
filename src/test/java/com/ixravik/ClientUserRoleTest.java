package com.ixravik;

import static org.junit.Assert.*;

import com.ixravik.da.Category;
import com.ixravik.da.ClientUser;
import com.ixravik.da.WebDb;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class ClientUserRoleTest {

	@Test
	public void aClientRoleSeesOnlyItsAllowedCategories() throws Exception {
		WebDb db = new WebDb();
		UserRole role = new ClientUserRole((ClientUser) WebDb.load(ClientUser.class, db.carlCu.getId()));

		List ids = role.getAllowedCategoryIds();
		assertEquals(new HashSet(java.util.Arrays.asList(new Integer[] { db.a.getId(), db.a1.getId() })), new HashSet(ids));
		assertTrue(role.canEdit((Category) WebDb.load(Category.class, db.a1.getId())));
		assertFalse(role.canEdit((Category) WebDb.load(Category.class, db.b.getId())));
		assertFalse(role.canEdit((Category) WebDb.load(Category.class, db.root.getId())));
		// the tree shows the root's way to A, not B
		List top = role.getCategoryTree().visibleCategories(null);
		assertEquals(1, top.size());
		assertEquals(db.a.getId(), ((Category) top.get(0)).getId());
	}
}
