package com.ixravik;

import com.ixravik.H.CategoryTree;
import com.ixravik.da.Category;
import com.ixravik.da.CustomField;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.da.news.News;
import com.ixravik.da.proposal.Proposal;
import com.ixravik.da.request.Request;
import com.ixravik.i18n.Translator;

import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.HibernateException;

/**
 * What an authenticated user may see and do. The client, supplier and manager roles say it for
 * their kind of user; every permission not granted there is refused.
 */
public abstract class UserRole {

	/** the user's own organisation */
	public abstract Organisation getOrg();

	/** the supplier organisation whose site the user is in */
	public abstract Organisation getHostOrg();

	public abstract User getUser();

	/** the categories the user may reach, or null */
	public abstract CategoryTree getCategoryTree();

	public abstract User getUserForModification(String userId) throws HibernateException;

	public abstract void refresh() throws HibernateException;

	public Translator getTranslator() {
		return getHostOrg().getSupplierData().getTranslator();
	}

	/** ids of the categories of the user's tree */
	public List getAllowedCategoryIds() {
		CategoryTree tree = getCategoryTree();
		return tree == null ? new ArrayList() : tree.getAllowedCategoryIds();
	}

	/** a category of the user's tree */
	public boolean canEdit(Category category) {
		CategoryTree tree = getCategoryTree();
		return tree != null && tree.isAccessible(category);
	}

	public boolean canUseRequestVotes() {
		return getHostOrg().getSupplierData().isUseVotes();
	}

	public boolean isClientUser() { return false; }
	public boolean isSupplierUser() { return false; }
	public boolean isManagerUser() { return false; }
	public boolean isAnonymous() { return false; }

	public boolean getManageUsers() { return false; }
	public boolean getManageUsers(Organisation org) { return false; }
	public boolean getManageClients() { return false; }
	public boolean getManageCategories() { return false; }

	public boolean canSee(Request request) { return false; }
	public boolean canSee(Proposal proposal) { return false; }
	public boolean canSee(News news) { return false; }
	public boolean canEdit(Request request) { return false; }
	public boolean canEdit(Proposal proposal) { return false; }
	public boolean canEdit(News news) { return false; }
	public boolean canDelete(Request request) { return false; }
	public boolean canDelete(Proposal proposal) { return false; }
	public boolean canAddComment(Request request) { return false; }
	public boolean canAddComment(Proposal proposal) { return false; }
	public boolean canAddComment(News news) { return false; }
	public boolean canAddConfidentialComment(Request request) { return false; }
	public boolean canAddConfidentialComment(Proposal proposal) { return false; }
	public boolean canAddNews() { return false; }
	public boolean canAddNews(Category category) { return false; }
	public boolean canAddProposals() { return false; }
	public boolean canAddProposal(Category category) { return false; }
	public boolean canAddQuestionnaires() { return false; }
	public boolean canAddQuestionnaire(Category category) { return false; }
	public boolean canAddRequests() { return false; }
	public boolean canAddRequest(Category category) { return false; }
	public boolean canAllocate(Request request) { return false; }
	public boolean canApproveRequests() { return false; }
	public boolean canCommitToProposals() { return false; }
	public boolean canCommit(Proposal proposal) { return false; }
	public boolean canManageLinks(Request request) { return false; }
	public boolean canManageLinks(Proposal proposal) { return false; }
	public boolean canOverrideRequestDefaults() { return false; }
	public boolean canSeeCustomField(CustomField customField) { return false; }
	public boolean canSeeNews() { return false; }
	public boolean canSeeOppMap() { return false; }
	public boolean canSeeProposals() { return false; }
	public boolean canSeeRequests() { return false; }
	public boolean canSeeReferenceId() { return false; }
	public boolean canSeeRequestCost() { return false; }
	public boolean canSeeRequestValue() { return false; }
	public boolean canSetStatus(Request request, int status) { return false; }
	public boolean canVoteFor(Request request) { return false; }
	public boolean canVoteFor(Proposal proposal) { return false; }
}
