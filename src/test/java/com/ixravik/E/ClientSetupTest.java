package com.ixravik.E;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixravik.MarkupUtil.ClientUserException;
import com.ixravik.SessionHolder;
import com.ixravik.da.ClientOrganisation;
import com.ixravik.da.ClientUser;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.da.WebDb;

import org.junit.Test;

public class ClientSetupTest {

	/** a client user whose login another client's user of the supplier has is refused */
	@Test
	public void aTakenLoginIsRefused() throws Exception {
		WebDb db = new WebDb();
		Organisation sup = (Organisation) WebDb.load(Organisation.class, db.sup.getId());
		Organisation other = new Organisation();
		other.setName("Other");
		ClientOrganisation client = new ClientOrganisation(other, sup);
		ClientSetup.createClientOrganisation(client, null);
		User carl = new User(other);
		carl.setLogin("carl");
		try {
			ClientSetup.createClientUser(new ClientUser(client, carl), null, null);
			fail("a second carl");
		} catch (ClientUserException e) {
			assertEquals("The login carl is taken", e.getMessage());
		}
		assertEquals(null, carl.getId());
		SessionHolder.close();
	}
}
