package com.ixravik.E;

import com.ixravik.UserRole;
import com.ixravik.da.ClientOrganisation;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

/**
 * Stores the changes to a client organisation and its organisation.
 */
public class ClientOrganisationService {

	public static void updateClient(final ClientOrganisation client, UserRole role) throws HibernateException {
		RequestService.inTransaction(new RequestService.Work() {
			public void run(Session s) throws HibernateException {
				s.saveOrUpdate(client.getOrg());
				s.saveOrUpdateCopy(client);
			}
		});
	}
}
