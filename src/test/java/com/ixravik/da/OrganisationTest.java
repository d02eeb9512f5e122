package com.ixravik.da;

import static org.junit.Assert.*;

import com.ixravik.SessionHolder;
import com.ixravik.util.Paging;

import java.util.List;

import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

import org.junit.Test;

public class OrganisationTest {

	private static String names(List clients) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < clients.size(); i++)
			b.append(((ClientOrganisation) clients.get(i)).getOrg().getName()).append(' ');
		return b.toString().trim();
	}

	private static WebDb withClients() throws Exception {
		WebDb db = new WebDb();
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		Organisation sup = (Organisation) WebDb.load(Organisation.class, db.sup.getId());
		String[] names = { "Ant", "Dog", "Zoo" };
		for (int i = 0; i < names.length; i++) {
			Organisation o = new Organisation();
			o.setName(names[i]);
			o.setDeleted(names[i].equals("Zoo"));
			s.save(o);
			s.save(new ClientOrganisation(o, sup));
		}
		tx.commit();
		SessionHolder.close();
		return db;
	}

	@Test
	public void aDescendingClientListingStartsFromTheGivenName() throws Exception {
		WebDb db = withClients();
		Organisation sup = (Organisation) WebDb.load(Organisation.class, db.sup.getId());
		// descending from "Cz": Cli and Ant, not Dog
		assertEquals("Cli Ant", names(sup.getClientsStartingFrom(null, "Cz", "o.name", false, new Paging(0, 10))));
		assertEquals("Dog", names(sup.getClientsStartingFrom(null, "Cz", "o.name", true, new Paging(0, 10))));
	}

	@Test
	public void deletedClientOrganisationsAreListedOnlyWhenAskedFor() throws Exception {
		WebDb db = withClients();
		Organisation sup = (Organisation) WebDb.load(Organisation.class, db.sup.getId());
		assertEquals("Ant Cli Dog", names(sup.getClientOrgs(false)));
		assertEquals("Ant Cli Dog Zoo", names(sup.getClientOrgs(true)));
	}

	// Cli is already linked to the restricted category A; the deleted Zoo is never offered.
	@Test
	public void theClientsToAddToACategoryAreThoseNotYetInIt() throws Exception {
		WebDb db = withClients();
		Transaction tx = SessionHolder.getSession().beginTransaction();
		Category a = (Category) WebDb.load(Category.class, db.a.getId());
		a.setRestriction(Category.RESTRICTION_PRIVATE);
		tx.commit();
		assertEquals("Ant Dog", names(Organisation.getClientsForCategoryToAdd(a, null, "org.name", true, null)));
	}
}
