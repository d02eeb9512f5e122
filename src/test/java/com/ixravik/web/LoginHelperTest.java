package com.ixravik.web;

import static org.junit.Assert.*;

import com.ixravik.ClientUserRole;
import com.ixravik.SupplierUserRole;
import com.ixravik.UserRole;
import com.ixravik.da.Organisation;
import com.ixravik.da.WebDb;

import org.junit.Test;

public class LoginHelperTest {

	@Test
	public void loginByNameAndPasswordGivesTheRoleAndAWrongPasswordNone() throws Exception {
		WebDb db = new WebDb();
		Organisation sup = (Organisation) WebDb.load(Organisation.class, db.sup.getId());

		UserRole role = LoginHelper.authenticate("sam", "pw", sup);
		assertTrue(role instanceof SupplierUserRole);
		assertEquals(db.sam.getId(), role.getUser().getId());
		assertEquals(sup.getId(), role.getHostOrg().getId());

		UserRole client = LoginHelper.authenticate("carl", "pw2", sup);
		assertTrue(client instanceof ClientUserRole);
		assertEquals(db.cli.getId(), client.getOrg().getId());

		assertNull(LoginHelper.authenticate("sam", "wrong", sup));
		assertNull(LoginHelper.authenticate("carl", "pw", sup));
		assertNull(LoginHelper.authenticate("nobody", "pw", sup));
	}
}
