/*
 * Decides what a user of the host (supplier) organisation may see and do. The user's own
 * organisation serves as both organisation and host, so its SupplierData supplies the visibility,
 * cost, value, reference-id and override settings. Most item checks reduce to canSee, which needs
 * only a visible section and a non-null item. The one extra condition is that requests in client
 * review stay hidden. Flags on the User record control creating proposals, categories, clients and
 * users.
 */
package com.ixravik;

import com.ixravik.H.CategoryTree;
import com.ixravik.da.Category;
import com.ixravik.da.ClientUser;
import com.ixravik.da.CustomField;
import com.ixravik.da.Organisation;
import com.ixravik.da.SupplierData;
import com.ixravik.da.User;
import com.ixravik.da.news.News;
import com.ixravik.da.proposal.Proposal;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestStatus;

import net.sf.hibernate.HibernateException;

/**
 * Represents permissions of an authenticated user of "supplier" organisation type
 * (i.e. the user's own organisation is the host organisation)
 * 
 */
public class SupplierUserRole extends UserRole {

    /**
     * The supplier user instance - no getter - use getUser()
     */
    private User user = null;

    /**
     * @see com.ixravik.UserRole#getOrg()
     */
    public Organisation getOrg() {
        return user.getOrg();
    }

    /**
     * @see com.ixravik.UserRole#getHostOrg()
     */
    public Organisation getHostOrg() {
        // Returning the same organisation as getOrg makes every host-level setting come from the
        // supplier's own organisation.
        return user.getOrg();
    }

    /**
     * @see com.ixravik.UserRole#getUser()
     */
    public User getUser() {
        return user;
    }

    /**
     * Constructs an instance of this class without a user
     */
    public SupplierUserRole(){}

    /**
     * Constructs an instance of this class
     * @param user the supplier user to whom permissions are being verified
     */
    public SupplierUserRole(User user) {
        // Methods that read the user or its organisation need a user set here; the no-argument
        // constructor leaves it null.
        this.user = user;
    }

    /**
     * @see com.ixravik.UserRole#isSupplierUser()
     */
    public boolean isSupplierUser() {
        return true;
    }

    /**
     * @see com.ixravik.Role#getCategoryTree()
     */
    public CategoryTree getCategoryTree() {
        try {
            // Any exception, for instance from a missing user or organisation, yields null.
            return getOrg().getCategoryTree();
        } catch (Exception e) {
            return null;
        }
    }

    public User getUserForModification(String userId) throws HibernateException {
        // Looks first among the host's own users, then among its client users, returning the
        // matching client's User. Without the create-users flag or without a match the result is
        // null.
        User result = null;
        if (getManageUsers()) {
            result = getHostOrg().getUser(userId);
            if (result == null) {
                ClientUser clientUser = getHostOrg().getClientUser(userId);
                if (clientUser != null) {
                    result = clientUser.getUser();
                }
            }
        }
        return result;
    }

    public boolean canAddComment(Proposal proposal) {
        // Supplier users may comment on any non-null item, visible or not; the same holds for the
        // confidential comment checks below.
        return proposal != null;
    }

    public boolean canAddComment(Request request) {
        return request != null;
    }
    public boolean canAddComment(News news) {
        return news != null;
    }

    public boolean canAddConfidentialComment(Proposal proposal) {
        return proposal != null;
    }

    public boolean canAddConfidentialComment(Request request) {
        return request != null;
    }

    public boolean canAddNews() {
        return true;
    }

    public boolean canAddNews(Category category) {
        // The category is ignored, as it is for proposals and questionnaires below.
        return canAddNews();
    }

    public boolean canAddProposal(Category category) {
        return canAddProposals();
    }

    public boolean canAddProposals() {
        return getUser().isCreateProposals();
    }

    public boolean canAddQuestionnaire(Category category) {
        return canAddQuestionnaires();
    }

    public boolean canAddQuestionnaires() {
        return true;
    }

    public boolean canAddRequest(Category category) {
        // Only a null category is rejected; there is no per-category permission check.
        return category != null && canAddRequests();
    }

    public boolean canAddRequests(){
        return true;
    }

    public boolean canCommitToProposals() {
        return true;
    }

    public boolean canCommit(Proposal proposal) {
        return canSee(proposal) && proposal.isCommitmentAllowed() && canCommitToProposals();
    }

    public boolean canEdit(Category category) {
        // The category itself is not examined; the create-categories flag decides for every
        // category.
        return getUser().isCreateCategories();
    }

    public boolean canEdit(News news) {
        return canSee(news);
    }

    public boolean canEdit(Proposal proposal) {
        return canSee(proposal);
    }

    public boolean canEdit(Request request) {
        return canSee(request);
    }

    public boolean canDelete(Proposal proposal) {
        // Besides visibility, the proposal's own deletion flag must allow it.
        return canEdit(proposal) && proposal.isDeletionAllowed();
    }

    public boolean canManageLinks(Proposal proposal) {
        return canSee(proposal);
    }

    public boolean canManageLinks(Request request) {
        return canSee(request);
    }

    /**
     * @see com.ixravik.Role#canSeeRequestCost()
     */
    public boolean canSeeRequestCost() {
        // Cost and value visibility follow the host's feature switches rather than any user flag.
        return getHostOrg().getSupplierData().isUseCost();
    }

    /**
     * @see com.ixravik.Role#canSeeRequestValue()
     */
    public boolean canSeeRequestValue() {
        return getHostOrg().getSupplierData().isUseValue();
    }

    public boolean canVoteFor(Proposal proposal) {
        // Owners and authors cannot vote for their own proposal; for requests only the author is
        // excluded.
        return canSee(proposal) && !proposal.isOwnerOrAuthor(getUser()) && proposal.isSupportAllowed();
    }

    public boolean canVoteFor(Request request) {
        return canUseRequestVotes() && canSee(request) && !getUser().equals(request.getAuthor()) && request.isSupportAllowed();
    }

    public boolean getManageCategories() {
        return getUser().isCreateCategories();
    }

    public boolean getManageClients() {
        return getUser().isCreateClients();
    }

    public boolean getManageUsers() {
        return getUser().isCreateUsers();
    }

    public boolean getManageUsers(Organisation org) {
        // The host organisation is governed by the create-users flag; any other organisation
        // counts as a client and needs the create-clients flag. Example: a user with
        // create-clients but not create-users may manage client users but not colleagues.
        if (getHostOrg().equals(org)) {
            return getManageUsers();
        } else {
            return getManageClients();
        }
    }

    public void refresh() throws HibernateException {
        Refresher.refresh(user);
    }

    public boolean canSee(Proposal proposal) {
        return canSeeProposals() && proposal != null;
    }

    public boolean canSee(Request request) {
        // Requests in client review are hidden from suppliers, while every other status shows
        // regardless of privacy or origin.
        return canSeeRequests() && request != null && request.getStatus().getCode() != RequestStatus.STATUS_CLIENT_REVIEW;
    }

    public boolean canSee(News news) {
        return canSeeNews() && news != null;
    }

    /**
     * @see com.ixravik.Role#canOverrideRequestDefaults()
     */
    public boolean canOverrideRequestDefaults() {
        return getHostOrg().getSupplierData().isSupplierCanOverride();
    }

    public boolean canApproveRequests(){
        return true;
    }

    public boolean canSeeNews() {
        // Only VT_INVISIBLE_TO_ALL hides a section here, so a section set to
        // VT_INVISIBLE_TO_CLIENTS stays visible to suppliers. The next three checks follow the
        // same rule.
        return getHostOrg().getSupplierData().getVisibilityNews() != SupplierData.VisibilityType.VT_INVISIBLE_TO_ALL;
    }

    public boolean canSeeOppMap() {
        return getHostOrg().getSupplierData().getVisibilityOppMap() != SupplierData.VisibilityType.VT_INVISIBLE_TO_ALL;
    }

    public boolean canSeeProposals() {
        return getHostOrg().getSupplierData().getVisibilityProposals() != SupplierData.VisibilityType.VT_INVISIBLE_TO_ALL;
    }

    public boolean canSeeRequests() {
        return getHostOrg().getSupplierData().getVisibilityRequests() != SupplierData.VisibilityType.VT_INVISIBLE_TO_ALL;
    }

    public boolean canSeeReferenceId() {
        return getHostOrg().getSupplierData().isUseReferenceId();
    }

    public boolean canSeeCustomField(CustomField customField) {
        // The hidden-from-client flag is ignored; any non-null field is visible.
        return customField != null;
    }

    /**
     * @see com.ixravik.UserRole#canSetStatus(com.ixravik.da.request.Request, int)
     */
    public boolean canSetStatus(Request request, int status) {
        // The status argument is never examined, so any target status is allowed once the request
        // is visible.
        return canSee(request); //can do what they want
    }

    /**
     * @see com.ixravik.UserRole#canDelete(com.ixravik.da.request.Request)
     */
    public boolean canDelete(Request request) {
        return canSee(request); //can delete what they can see
    }

    /**
     * @see com.ixravik.UserRole#canAllocate(com.ixravik.da.request.Request)
     */
    public boolean canAllocate(Request request) {
        return canSee(request); //can allocate what they can see
    }

}
