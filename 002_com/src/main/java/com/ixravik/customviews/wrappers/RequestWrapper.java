/*
 * Presents a request to view templates under the viewer's role. Scalar fields are read straight
 * from the wrapped request. Related users, organisation, category, priority, type and status come
 * back either as further wrappers sharing the same role or as HTML built by the base class and the
 * priority and type HTML helpers. Long text fields go through the base class's link-aware
 * renderer, while short ones are only escaped. Custom field values are looked up by title against
 * the host organisation's active request fields, and both the field list and the request's value
 * record are loaded once per wrapper and then cached.
 */
package com.ixravik.customviews.wrappers;

import com.ixravik.UserRole;
import com.ixravik.da.CustomField;
import com.ixravik.da.Priority;
import com.ixravik.da.User;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestCustomFieldValue;
import com.ixravik.da.request.RequestStatus;
import com.ixravik.da.request.RequestType;
import com.ixravik.web.B.RequestTypeHtml;
import com.ixravik.web.thissuper.PriorityHtml;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;

public class RequestWrapper extends ViewObjectWrapper {

	/**
	 * Cached result of getCfList. It is meaningful only once cfListRequested is true, since a null
	 * list is also a valid cached answer.
	 */
	protected List cfList = null;
	protected boolean cfListRequested = false;
	/**
	 * Cached custom field value record for the request, filled and flagged the same way as the
	 * field list.
	 */
	protected RequestCustomFieldValue rcfVal = null;
	protected boolean cfValueRequested = false;

	protected Request request = null;

	public String getDescription() {
		return request.getDescription();
	}

	/**
	 * Rendered rather than just escaped, so the description gets the renderer's link and
	 * line-break handling; the title below is only escaped.
	 */
	public String getDescriptionHTML() throws HibernateException {
		return prepareHTML(getDescription());
	}

	public String getResolution() {
		return request.getResolution();
	}

	public String getResolutionHTML() throws HibernateException {
		return prepareHTML(getResolution());
	}

	public String getTitle() {
		return request.getTitle();
	}

	public String getTitleHTML() throws HibernateException {
		return htmlEscape(getTitle());
	}

	protected User getAuthor_native() {
		return request.getAuthor();
	}

	/**
	 * Gives null when the request has no author, whereas the HTML variants below give a
	 * non-breaking space for a missing user.
	 */
	public UserWrapper getAuthor() {
		if (getAuthor_native() != null)
			return new UserWrapper(getAuthor_native(), role);
		else
			return null;
	}

	public String getAuthorLoginHTML() {
		return getUserLoginHTML(getAuthor_native());
	}

	public String getAuthorLoginAndOrgNameHTML(String sep) {
		return getUserLoginAndOrgNameHTML(getAuthor_native(), sep);
	}

	public String getAuthorLoginAndOrgNameHTML() {
		return getUserLoginAndOrgNameHTML(getAuthor_native());
	}

	/**
	 * Wraps the category with no null check, so a request without a category still yields a
	 * wrapper.
	 */
	public CategoryWrapper getCategory() {
		return new CategoryWrapper(request.getCategory(), role);
	}

	public Date getClosedDate() {
		return request.getClosedDate();
	}

	public String getClosedDateLong() {
		return formatDateLong(getClosedDate());
	}

	public String getClosedDateShort() {
		return formatDateShort(getClosedDate());
	}

	protected User getEnteredBy_native() {
		return request.getEnteredBy();
	}

	public UserWrapper getEnteredBy() {
		if (getEnteredBy_native() != null)
			return new UserWrapper(getEnteredBy_native(), role);
		else
			return null;
	}

	public String getEnteredByLoginHTML() {
		return getUserLoginHTML(getEnteredBy_native());
	}

	public String getEnteredByLoginAndOrgNameHTML(String sep) {
		return getUserLoginAndOrgNameHTML(getEnteredBy_native(), sep);
	}

	public String getEnteredByLoginAndOrgNameHTML() {
		return getUserLoginAndOrgNameHTML(getEnteredBy_native());
	}

	public Double getEstimateCost() {
		return request.getEstimateCost();
	}

	public Integer getId() {
		return request.getId();
	}

	public String getInternalSupRefId() {
		return request.getInternalSupRefId();
	}

	public String getInternalSupRefIdHTML() {
		return htmlEscape(getInternalSupRefId());
	}

	public int getNo() {
		return request.getNo();
	}

	public Date getNotifyDeadlineDate() {
		return request.getNotifyDeadlineDate();
	}

	public Integer getNotifyDeadlineOffset() {
		return request.getNotifyDeadlineOffset();
	}

	public Double getPerceivedValue() {
		return request.getPerceivedValue();
	}

	protected Priority getPriority_internal() {
		return request.getPriority();
	}

	/**
	 * Builds a wrapper even around a null priority, as getType and getStatus do too, unlike the
	 * user getters.
	 */
	public RequestPriorityWrapper getPriority() {
		return new RequestPriorityWrapper(getPriority_internal(), role);
	}

	public String getPriorityNameHTML() {
		return PriorityHtml.getNameHTML(getPriority_internal());
	}

	public String getPriorityIconHTML() {
		return PriorityHtml.getIconHTML(getPriority_internal());
	}

	public String getPriorityNameAndIconHTML() {
		return PriorityHtml.getNameAndIconHTML(getPriority_internal());
	}

	protected RequestType getType_internal() {
		return request.getType();
	}

	public RequestTypeWrapper getType() {
		return new RequestTypeWrapper(getType_internal(), role);
	}

	public String getTypeNameHTML() {
		return RequestTypeHtml.getNameHTML(getType_internal());
	}

	public String getTypeIconHTML() {
		return RequestTypeHtml.getIconHTML(getType_internal());
	}

	public String getTypeNameAndIconHTML() {
		return RequestTypeHtml.getNameAndIconHTML(getType_internal());
	}

	public String getTypeShortNameHTML() {
		return RequestTypeHtml.getShortNameHTML(getType_internal());
	}

	protected RequestStatus getStatus_internal() {
		return request.getStatus();
	}

	public RequestStatusWrapper getStatus() {
		return new RequestStatusWrapper(getStatus_internal(), role);
	}

	/**
	 * Reads the status name directly, so the request must have a status.
	 */
	public String getStatusNameHTML() {
		return htmlEscape(getStatus_internal().getName());
	}

	public Date getRequiredByDate() {
		return request.getRequiredByDate();
	}

	public Date getResolutionDate() {
		return request.getResolutionDate();
	}

	public String getResolutionDateLong() {
		return formatDateLong(getResolutionDate());
	}

	public String getResolutionDateShort() {
		return formatDateShort(getResolutionDate());
	}

	protected User getResolutionUser_native() {
		return request.getResolutionUser();
	}

	public UserWrapper getResolutionUser() {
		if (getResolutionUser_native() != null)
			return new UserWrapper(getResolutionUser_native(), role);
		else
			return null;
	}

	public String getResolutionUserHTML() {
		return getUserLoginHTML(getResolutionUser_native());
	}

	public String getResolutionUserLoginAndOrgNameHTML(String sep) {
		return getUserLoginAndOrgNameHTML(getResolutionUser_native(), sep);
	}

	public String getResolutionUserLoginAndOrgNameHTML() {
		return getUserLoginAndOrgNameHTML(getResolutionUser_native());
	}

	protected User getResponsibleUser_native() {
		return request.getResponsibleUser();
	}

	public UserWrapper getResponsibleUser() {
		if (getResponsibleUser_native() != null)
			return new UserWrapper(getResponsibleUser_native(), role);
		else
			return null;
	}

	public String getResponsibleUserLoginHTML() {
		return getUserLoginHTML(getResponsibleUser_native());
	}

	public String getResponsibleUserLoginAndOrgNameHTML(String sep) {
		return getUserLoginAndOrgNameHTML(getResponsibleUser_native(), sep);
	}

	public String getResponsibleUserLoginAndOrgNameHTML() {
		return getUserLoginAndOrgNameHTML(getResponsibleUser_native());
	}

	public OrganisationWrapper getSupplier() {
		if (request.getSupplier() != null)
			return new OrganisationWrapper(request.getSupplier(), role);
		else
			return null;
	}

	public Date getSupplierReviewDate() {
		return request.getSupplierReviewDate();
	}

	public String getSupplierReviewDateLong() {
		return formatDateLong(getSupplierReviewDate());
	}

	public String getSupplierReviewDateShort() {
		return formatDateShort(getSupplierReviewDate());
	}

	public Date getTimestamp() {
		return request.getTimestamp();
	}

	public String getTimestampLong() {
		return formatDateLong(getTimestamp());
	}

	public String getTimestampShort() {
		return formatDateShort(getTimestamp());
	}

	public Date getUpdateTimestamp() {
		return request.getUpdateTimestamp();
	}

	public String getUpdateTimestampLong() {
		return formatDateLong(getUpdateTimestamp());
	}

	public String getUpdateTimestampShort() {
		return formatDateShort(getUpdateTimestamp());
	}

	public int getVotesCount() {
		return request.getVotesCount();
	}

	public boolean isDiscussion() {
		return request.isDiscussion();
	}

	public boolean isFaq() {
		return request.isFaq();
	}

	public boolean isFromOrg(OrganisationWrapper org) {
		// Compares against the organisation held inside the given wrapper, which is reachable
		// because both wrappers are in this package.
		return request.isFromOrg(org.organisation);
	}

	public boolean isPostedOnbehalf() {
		return request.isPostedOnbehalf();
	}

	public boolean isPriv() {
		return request.isPriv();
	}

	public boolean isSupportAllowed() {
		return request.isSupportAllowed();
	}

	public boolean isSupportedBy(UserWrapper user) throws HibernateException {
		return request.isSupportedBy(user.user);
	}

	/**
	 * Client users see only the public comment count, and every other role sees the full count.
	 * For example, a request with 5 comments of which 3 are public shows 3 to a client user and 5
	 * to others.
	 */
	public int getCommentCount() {
		return role.isClientUser() ? request.getPublicCommentCount() : request.getCommentCount();
	}

	/**
	 * Loads the host organisation's active request custom fields on the first call only. The
	 * separate flag, not a null check, marks the load as done, so a null result is kept and never
	 * fetched again.
	 */
	protected List getCfList() throws HibernateException {
		if (!cfListRequested) {
			cfList = CustomField.getCustomFieldsForRequestsActive(role.getHostOrg().getId());
			cfListRequested = true;
		}
		return cfList;
	}

	/**
	 * Fetches the request's custom field value record once per wrapper, cached with a flag in the
	 * same way as getCfList.
	 */
	protected RequestCustomFieldValue getCfValue() throws HibernateException {
		if (!cfValueRequested) {
			rcfVal = request.getCustomFieldValue();
			cfValueRequested = true;
		}
		return rcfVal;
	}

	/**
	 * Gives null for a null title, a missing field list or a missing value record. Otherwise the
	 * first active field whose title matches supplies its number, and that number indexes the
	 * value record. With a field titled "Region" numbered 3, getCustomFieldValue("Region") returns
	 * the record's value 3. A title that matches no field gives the text "unknown field" rather
	 * than null.
	 */
	public String getCustomFieldValue(String fnTitle) throws HibernateException {
		if (fnTitle == null)
			return null;
		List fields = getCfList();
		if (fields == null)
			return null;
		RequestCustomFieldValue rcfVal = getCfValue();
		if (rcfVal == null)
			return null;
		for (Iterator it = fields.iterator(); it.hasNext();) {
			CustomField cf = (CustomField) it.next();
			// Matching is exact and case sensitive, since String.equals is used.
			if (fnTitle.equals(cf.getTitle()))
				return rcfVal.getCFValue(cf.getNumber());
		}
		return "unknown field";
	}

	/**
	 * Starts with both caches empty and unflagged, so the first custom field lookup triggers both
	 * loads.
	 */
	public RequestWrapper(Request r, UserRole role) {
		super(role);
		request = r;
		cfList = null;
		cfListRequested = false;
		rcfVal = null;
		cfValueRequested = false;
	}
}
