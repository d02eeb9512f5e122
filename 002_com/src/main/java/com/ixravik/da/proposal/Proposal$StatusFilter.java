package com.ixravik.da.proposal;

import com.ixravik.i18n.Translator;
import com.ixravik.UserRole;
import com.ixravik.da.Organisation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;

/**
 * Negative codes mark the two pseudo filters, which carry no status; every other filter takes the
 * code of its status.
 */
public class Proposal$StatusFilter {
	public static final int STATUS_FILTER_SHOW_ALL = -1;
	public static final int STATUS_FILTER_SHOW_NOT_CLOSED = -2;
	
	protected String filterName;
	protected int code;
	protected ProposalStatus status;
	
	/**
	 * The list starts with All and Not Closed, then one filter per status. Codes 10 and 99 are
	 * offered only to supplier users.
	 */
	public static List getFilters(UserRole sur) throws HibernateException {
		Organisation o = sur.getHostOrg();
		List l = ProposalStatus.getStatusList(o);
		List hl = new ArrayList();
		Translator tr = o.getSupplierData().getTranslator();  
		hl.add(new Proposal$StatusFilter(STATUS_FILTER_SHOW_ALL, tr.translate("All"), null));
		hl.add(new Proposal$StatusFilter(STATUS_FILTER_SHOW_NOT_CLOSED, tr.translate("Not Closed"), null));
		for (Iterator i = l.iterator(); i.hasNext();) {
			ProposalStatus ps = (ProposalStatus) i.next();
			if ((ps.getCode() != ProposalStatus.STATUS_REGISTERED && ps.getCode() != ProposalStatus.STATUS_DELETED) || sur.isSupplierUser())
				hl.add(new Proposal$StatusFilter(ps.getCode(), ps.getName(), ps));
		}
		return hl;
	}
	
	/**
	 * Rebuilds the list on every call. Returns null when no filter has the code or it is hidden
	 * from this user.
	 */
	public static Proposal$StatusFilter getByCode(int code, UserRole sur) throws HibernateException {
		List l = getFilters(sur);
		Proposal$StatusFilter filter = null;
		for (Iterator i = l.iterator(); i.hasNext();) {
			Proposal$StatusFilter f = (Proposal$StatusFilter) i.next();
			if (f.getCode() == code) {
				filter = f;
				break;
			}
		}
		return filter;	
	}
	
	public int getCode() {
		return code;
	}

	public String getFilterName() {
		return filterName;
	}


	public ProposalStatus getStatus() {
		return status;
	}
	
	public Proposal$StatusFilter(int c, String n, ProposalStatus s){
		resetStatus();
		code = c;
		filterName = n;
		status = s; 
	}
	
	/**
	 * Filters are equal when their codes match; name and status are ignored.
	 */
	public boolean equals(Object obj){
		return (obj != null) && (obj instanceof Proposal$StatusFilter) && (((Proposal$StatusFilter)obj).getCode() == getCode()); 
	}
	
	
	private void resetStatus(){
		status = null;
	}
	
}
