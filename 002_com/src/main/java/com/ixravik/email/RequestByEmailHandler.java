package com.ixravik.email;

import com.ixravik.UserRole;
import com.ixravik.E.RequestService;
import com.ixravik.da.Category;
import com.ixravik.da.Organisation;
import com.ixravik.da.Priority;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestStatus;
import com.ixravik.da.request.RequestType;

import net.sf.hibernate.HibernateException;

/**
 * A mail becomes a new request of the sender: its subject the title, its text the description,
 * in the category and with the type, priority and privacy of the mailbox's settings, pending.
 */
public class RequestByEmailHandler extends EmailHandler {

	private Category category;
	private Priority priority;
	private RequestType type;
	private boolean priv;

	public RequestByEmailHandler(Organisation supplier, String blockSubject) {
		super(supplier, blockSubject);
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public void setPriority(Priority priority) {
		this.priority = priority;
	}

	public void setType(RequestType type) {
		this.type = type;
	}

	public void setPriv(boolean priv) {
		this.priv = priv;
	}

	protected int handle(ProcessedEmail pe, UserRole role, String subject, String text) throws HibernateException {
		Request request = new Request();
		request.setTitle(subject);
		request.setDescription(text);
		request.setCategory(category);
		request.setPriority(priority);
		request.setType(type);
		request.setPriv(priv);
		request.setStatus(supplier.getRequestStatusByCode(RequestStatus.STATUS_PENDING));
		request.setSupplier(supplier);
		request.setAuthor(role.getUser());
		request.setEnteredBy(role.getUser());
		RequestService.addRequest(request, role, true);
		pe.setRequestNo(new Integer(request.getNo()));
		return ProcessedEmail.RESULT_PROCESSED_OK;
	}
}
