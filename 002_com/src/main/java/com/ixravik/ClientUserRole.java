/*
 * Decides what a user belonging to a client organisation may see and do, wrapping one ClientUser
 * record from which the user, its own organisation and the host (supplier) organisation are read.
 * Whether a client sees news, proposals, requests or the opportunity map follows the host's
 * SupplierData visibility settings. The per-item canSee checks combine that section switch with
 * the inherited category check and the item's status and privacy. The vote, comment, commit, edit,
 * delete, allocate and status checks are built on canSee. The ClientUser record's flags grant
 * entering and approving requests and committing to proposals.
 */
package com.ixravik;

import com.ixravik.H.CategoryTree;
import com.ixravik.da.Category;
import com.ixravik.da.ClientOrganisation;
import com.ixravik.da.ClientUser;
import com.ixravik.da.CustomField;
import com.ixravik.da.Organisation;
import com.ixravik.da.SupplierData;
import com.ixravik.da.User;
import com.ixravik.da.news.News;
import com.ixravik.da.news.NewsStatus;
import com.ixravik.da.proposal.Proposal;
import com.ixravik.da.proposal.ProposalStatus;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestStatus;

import net.sf.hibernate.HibernateException;

/**
 * Represents permissions of an authenticated user of "client" organisation type
 * (i.e. has an associated clientuser record)
 * 
 */
public class ClientUserRole extends UserRole {

    /**
     * The client user instance
     */
    private ClientUser cuser = null;

    /**
     * @return the organisation of the client user's user
     */
    public Organisation getOrg() {
        return cuser.getUser().getOrg();
    }

    /**
     * Get the supplier org of the client org
     * 
     * @see com.ixravik.UserRole#getHostOrg()
     */
    public Organisation getHostOrg() {
        return cuser.getClientOrg().getSupplier();
    }

    /**
     * @see com.ixravik.UserRole#getUser()
     */
    public User getUser() {
        return cuser.getUser();
    }

    /**
     * @see com.ixravik.UserRole#isClientUser()
     */
    public boolean isClientUser() {
        return true;
    }

    /**
     * @see com.ixravik.Role#getCategoryTree()
     */
    public CategoryTree getCategoryTree() {
        try {
            // The tree is built from both the host and the client organisation ids; any exception
            // raised on the way, such as a null organisation, yields null instead of propagating.
            return CategoryTree.forOrgs(getHostOrg().getId(), cuser.getClientOrg().getId());
        } catch (Exception e) {
            return null;
        }
    }

    public User getUserForModification(String userId) throws HibernateException {
        // Lookup is limited to users of the client user's own organisation; without the
        // create-users flag the result is null whatever the id.
        return getManageUsers() ? getOrg().getUser(userId) : null;
    }

    public void refresh() throws HibernateException {
        Refresher.refresh(cuser);
    }

    public boolean canSee(Proposal proposal) {
        // A proposal stays hidden while registered, deleted or private, even when its category
        // passes. Short-circuit order stops a null proposal before its category is read.
        return canSeeProposals() && proposal != null &&
            canEdit(proposal.getCategory()) &&
            proposal.getStatus().getCode() != ProposalStatus.STATUS_REGISTERED &&
            proposal.getStatus().getCode() != ProposalStatus.STATUS_DELETED && !proposal.isPriv();
    }

    public boolean canSee(Request request) {
        // After the section switch and category check, requests from or allocated to this
        // organisation are visible in any status and privacy. Other requests must be public and in
        // neither review status. Example: another organisation's private request is hidden, but
        // the same request allocated here is visible.
        return canSeeRequests() && request != null && canEdit(request.getCategory()) &&
            (request.isFromOrg(getOrg()) || request.isAllocatedToOrg(getOrg()) ||
            (!request.isPriv() && request.getStatus().getCode() != RequestStatus.STATUS_CLIENT_REVIEW && request.getStatus().getCode() != RequestStatus.STATUS_SUPPLIER_REVIEW));
    }

    public boolean canSee(News news) {
        // Only published news is shown; other statuses are hidden even in a visible category.
        return canSeeNews() && news != null && canEdit(news.getCategory()) && news.getStatus().getCode() == NewsStatus.STATUS_PUBLISHED;
    }

    public boolean canVoteFor(Proposal proposal) {
        // Only the proposal's own support flag is added to canSee; authorship is not checked here.
        return canSee(proposal) && proposal.isSupportAllowed();
    }

    public boolean canVoteFor(Request request) {
        return canUseRequestVotes() && canSee(request) && request.isSupportAllowed();
    }

    public boolean canCommitToProposals() {
        return cuser.isCommitProps();
    }

    public boolean canCommit(Proposal proposal) {
        // Needs visibility, the proposal allowing commitment, and the client user's commit flag.
        return canSee(proposal) && proposal.isCommitmentAllowed() && canCommitToProposals();
    }

    public boolean canAddComment(Proposal proposal){
        return canSee(proposal);
    }

    public boolean canAddComment(News news){
        return canSee(news);
    }

    public boolean canAddComment(Request request){
        return canSee(request);
    }

    /**
     * @see com.ixravik.Role#canOverrideRequestDefaults()
     */
    public boolean canOverrideRequestDefaults() {
        // The override right is a host-organisation setting, so it is the same for every client of
        // that host.
        return getHostOrg().getSupplierData().isClientCanOverride();
    }

    public boolean canAddRequest(Category category){
        return canEdit(category) && canAddRequests();
    }

    public boolean canAddRequests(){
        return cuser.isEnterReqs();
    }

    public boolean canApproveRequests(){
        return cuser.isApproveReqs();
    }

    public ClientOrganisation getClientOrg() {
        return cuser.getClientOrg();
    }

    public ClientUser getClientUser() {
        return cuser;
    }

    public boolean canEdit(Request request) {
        // Visibility plus one of: the user wrote it, it is allocated to this organisation, or the
        // user may approve and it awaits client review. Example: a colleague's request in client
        // review is editable only by an approver.
        return canSee(request) && (
                getUser().equals(request.getAuthor()) ||
                request.isAllocatedToOrg(getOrg()) ||
                (canApproveRequests() && request.getStatus().getCode() == RequestStatus.STATUS_CLIENT_REVIEW));
    }

    public boolean getManageUsers() {
        return getUser().isCreateUsers();
    }

    public boolean getManageUsers(Organisation org) {
        // Any organisation other than the user's own, the host included, gives false.
        if (getOrg().equals(org)) {
            return getUser().isCreateUsers();
        } else {
            return false;
        }
    }

    public boolean canSeeNews() {
        // Only VT_INVISIBLE_TO_CLIENTS hides a section; any other value shows it. The next three
        // checks follow the same rule.
        return getHostOrg().getSupplierData().getVisibilityNews() != SupplierData.VisibilityType.VT_INVISIBLE_TO_CLIENTS;
    }

    public boolean canSeeOppMap() {
        return getHostOrg().getSupplierData().getVisibilityOppMap() != SupplierData.VisibilityType.VT_INVISIBLE_TO_CLIENTS;
    }

    public boolean canSeeProposals() {
        return getHostOrg().getSupplierData().getVisibilityProposals() != SupplierData.VisibilityType.VT_INVISIBLE_TO_CLIENTS;
    }

    public boolean canSeeRequests() {
        return getHostOrg().getSupplierData().getVisibilityRequests() != SupplierData.VisibilityType.VT_INVISIBLE_TO_CLIENTS;
    }

    public boolean canSeeCustomField(CustomField customField) {
        return customField != null && !customField.isHiddenFromClient();
    }

    public boolean isAnonymous() {
        User anonymousUser = getHostOrg().getSupplierData().getAnonymousUser();
        // Ids are compared, so a separately loaded copy of the host's anonymous user still
        // matches.
        return getUser().getId().equals(anonymousUser.getId());
    }

    /**
     * @see com.ixravik.UserRole#canSetStatus(com.ixravik.da.request.Request, int)
     */
    public boolean canSetStatus(Request request, int status) {
        if (!canSee(request)) return false;
        int currentStatus = request.getStatus().getCode();
        // The from-organisation branch is tested first, so a request both from and allocated to
        // this organisation allows only client review to supplier review. Allocated requests may
        // switch between pending and open or go from open to done. Example: open to done is
        // refused for a request this organisation raised.
        if (request.isFromOrg(getOrg())) {
            return currentStatus == RequestStatus.STATUS_CLIENT_REVIEW && status == RequestStatus.STATUS_SUPPLIER_REVIEW;
        } else if (request.isAllocatedToOrg(getOrg())) {
            return (currentStatus == RequestStatus.STATUS_PENDING && status == RequestStatus.STATUS_OPEN) ||
                (currentStatus == RequestStatus.STATUS_OPEN && status == RequestStatus.STATUS_PENDING) ||
                (currentStatus == RequestStatus.STATUS_OPEN && status == RequestStatus.STATUS_DONE);
        } else {
            return false;
        }
    }

    /**
     * @see com.ixravik.UserRole#canDelete(com.ixravik.da.request.Request)
     */
    public boolean canDelete(Request request) {
        // Edit rights alone are not enough; the request must also come from this organisation.
        return canEdit(request) && request.isFromOrg(getOrg());
    }

    /**
     * @see com.ixravik.UserRole#canAllocate(com.ixravik.da.request.Request)
     */
    public boolean canAllocate(Request request) {
        // Only a request allocated to this organisation may be allocated onward.
        return canSee(request) && request.isAllocatedToOrg(getOrg());
    }

    /**
     * @see com.ixravik.UserRole#canAddConfidentialComment(com.ixravik.da.request.Request)
     */
    public boolean canAddConfidentialComment(Request request) {
        // Confidential comments have the same rule as allocation: visible and allocated to this
        // organisation.
        return canSee(request) && request.isAllocatedToOrg(getOrg());
    }

    /**
     * Constructs an instance of this class.
     * 
     * @param cuser
     *            the clientuser whom the user being verified corresponds to
     */
    public ClientUserRole(ClientUser cuser) {
        // Every accessor reads through this record, so the role needs a non-null ClientUser.
        this.cuser = cuser;
    }
}
