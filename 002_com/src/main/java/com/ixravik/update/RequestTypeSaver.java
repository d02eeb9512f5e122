package com.ixravik.update;

import com.ixravik.SessionHolder;
import com.ixravik.UserRole;
import com.ixravik.da.SupplierData;

import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

/**
 * Stores the request types of the role's supplier, and whether the supplier shows their icons.
 */
public class RequestTypeSaver {

	public static void save(List types, boolean useIcons, UserRole role) throws HibernateException {
		SupplierData sd = role.getHostOrg().getSupplierData();
		sd.setUseTypeIcons(useIcons);
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		try {
			for (Iterator it = types.iterator(); it.hasNext();)
				s.saveOrUpdateCopy(it.next());
			s.saveOrUpdateCopy(sd);
			tx.commit();
		} catch (HibernateException e) {
			tx.rollback();
			throw e;
		}
	}
}
