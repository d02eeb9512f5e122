package com.ixravik.da.proposal;

import com.ixravik.i18n.Translator;
import com.ixravik.util.Paging;
import com.ixravik.util.QueryUtil;
import com.ixravik.B.ConditionSet;
import com.ixravik.B.QueryBuilder;
import com.ixravik.util.XmlWriter;
import com.ixravik.UserRole;
import com.ixravik.MarkupUtil;
import com.ixravik.SupplierUserRole;
import com.ixravik.da.Category;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.util.ReviewerAssigner;
import com.ixravik.util.ReviewerAssigner.NotEnoughReviewersException;
import com.ixravik.util.TextRenderer;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;

public class Proposal implements Serializable {


    /**
     * Identity of the proposal; equals and hashCode compare only this value.
     */
    private Integer id;
    
    private int no;
    private String title;
    private String description;
    private Date timestamp;
    private boolean priv;
    private boolean focused;
    
    private String paymentTerms;
    private Date startDate;
    private Date reviewEndDate;
	private Date completionDate;
	
	private String internalSupRefId;
	
	/** Number of votes on the proposal */
    private int votesCount;
    private int reviewersCount;

	private int commitReq;
    private int commitRec;
    private int commitMin;
    private boolean commitmentConfirmRequired;
    private boolean allowCommitToActive;
    
    private int reqReviewersCount;
    private int acceptedReviewersCount;
	private int manualReviewersCount;
	private int chosenReviewersCount;
	private boolean reqReviewersNolimit;
	private boolean manualReviewersNolimit;
    
    private Organisation supplier;
    private User author;
    private User owner;
    private Category category;
    private ProposalStatus status;
    
    private Date updateTimestamp;
    
    /**
     * Derived value, kept in step by setCommitReq and setCommitRec through
     * recalculateCommitmentPercentage, and stored so queries can sort on it.
     */
    private int commitmentPercentage;
    
    private List proposalSupports;
    private List proposalComments;
    private List proposalTrackings;
    private List proposalCommitments;
    private List proposalReviews;
    private List proposalAttachments;
    private List proposalRejections;
    private List requestLinks;

    /** Allowed status transitions: current status code -> (target status code -> ALLOW_TRANSITION) */
    public static Map transitionsMap = new HashMap();
	/**
	 * Marker stored as the value for each allowed target status. Object.equals compares identity,
	 * so only this instance counts as allowed, and a missing entry (null) does not.
	 */
	private static Object ALLOW_TRANSITION = new Object();
    
	/**
	 * Property paths that are appended after "p." when building queries; isSortProperty accepts
	 * only these, and SORT_BY_STATUS walks through the status association to its code.
	 */
	public static final String SORT_BY_UPDATE_DATE = "updateTimestamp";
	public static final String SORT_BY_TIMESTAMP = "timestamp";
	public static final String SORT_BY_STATUS = "status.code";
	public static final String SORT_BY_NO = "no";
	public static final String SORT_BY_TITLE = "title";
	public static final String SORT_BY_VOTE_COUNT = "votesCount";
	public static final String SORT_BY_PRIVATE = "priv";
	public static final String SORT_BY_COMMITMENT_PERCENT = "commitmentPercentage";

	public List getProposalAttachments() {
		return proposalAttachments;
	}

	public void setProposalAttachments(List attachements) {
		proposalAttachments = attachements;
	}

	public List getProposalCommitments() {
		return proposalCommitments;
	}

	public void setProposalCommitments(List commitments) {
		proposalCommitments = commitments;
	}

	public List getProposalRejections() {
		return proposalRejections;
	}

	public void setProposalRejections(List rejections) {
		proposalRejections = rejections;
	}

	public List getProposalReviews() {
		return proposalReviews;
	}

	public void setProposalReviews(List reviews) {
		proposalReviews = reviews;
	}

	public List getProposalTrackings() {
		return proposalTrackings;
	}

	public void setProposalTrackings(List trackings) {
		proposalTrackings = trackings;
	}

	public List getRequestLinks() {
		return requestLinks;
	}

	public void setRequestLinks(List requestLinks) {
		this.requestLinks = requestLinks;
	}

	public List getProposalComments() {
		return proposalComments;
	}

	public void setProposalComments(List comments) {
		proposalComments = comments;
	}

	public List getProposalSupports() {
		return proposalSupports;
	}

	public void setProposalSupports(List supports) {
		proposalSupports = supports;
	}
	
    /**
     * Looks up the inner map for the current status code, then checks for the marker under the
     * target code. For example, a PUBLISHED proposal may switch to ACTIVE, SUSPENDED or CANCELLED
     * but not back to PREVIEW. A status with no outer entry yields false. status must be non-null,
     * because its code is read first.
     */
    public boolean canSwitchTo(ProposalStatus ps) {
        Map map = (Map) transitionsMap.get(new Integer(status.getCode()));
        if (map != null) {
            return ALLOW_TRANSITION.equals(map.get(new Integer(ps.getCode())));
        }
        return false;
    }
    /**
     * True whenever the current status code has any entry in transitionsMap. The static block adds
     * no entry for DELETED, so a deleted proposal reports false.
     */
    public boolean canChangeStatus() {
        return transitionsMap.get(new Integer(status.getCode())) != null;
        
    }
    /**
     * True only when the status code already equals STATUS_DELETED.
     */
    public boolean isDeletionAllowed() {
    	return ProposalStatus.STATUS_DELETED == status.getCode();
    }
    
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }

    public int getNo() {
		return no;
	}
	public void setNo(int no) {
		this.no = no;
	}
	
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public Date getTimestamp() {
        return timestamp;
    }
    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isPriv() {
        return priv;
    }
    public void setPriv(boolean priv) {
        this.priv = priv;
    }
    public boolean isFocused() {
        return focused;
    }
    public void setFocused(boolean focused) {
        this.focused = focused;
    }
    
    public String getPaymentTerms() {
        return paymentTerms;
    }
    public void setPaymentTerms(String paymentTerms) {
        this.paymentTerms = paymentTerms;
    }
    
    public Date getStartDate() {
        return startDate;
    }
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
    
    public Date getReviewEndDate() {
        return reviewEndDate;
    }
    public void setReviewEndDate(Date reviewEndDate) {
        this.reviewEndDate = reviewEndDate;
    }
    
    
    public Date getCompletionDate() {
		return completionDate;
	}
	public void setCompletionDate(Date completionDate) {
		this.completionDate = completionDate;
	}
	
	
	public String getInternalSupRefId() {
		return internalSupRefId;
	}

	public void setInternalSupRefId(String newInternalSupRefId) {
		this.internalSupRefId = newInternalSupRefId;
	}


	public int getVotesCount() {
        return votesCount;
    }
    public void setVotesCount(int votesCount) {
        this.votesCount = votesCount;
    }

	public int getReviewersCount() {
        return reviewersCount;
    }
    public void setReviewersCount(int reviewersCount) {
        this.reviewersCount = reviewersCount;
    }

    public int getCommitReq() {
        return commitReq;
    }
    /**
	 * Resets the commitment percentage to zero.
	 */ 
	private final void resetCommitmentPercentage(){
		commitmentPercentage = 0;
    }    
    /**
	 * Percentage of the required commitment that has been received.
	 */
    private final void recalculateCommitmentPercentage(){
        // Integer division truncates; for example, commitRec 7 and commitReq 20 give 700 / 20 =
        // 35. A commitReq of 0 gives 0 instead of dividing by zero.
        setCommitmentPercentage(commitReq==0? 0: commitRec * 100 / commitReq);
    }
    /**
     * Each of the two commitment setters recalculates, so whichever order they are called in, the
     * percentage matches the last pair set.
     */
    public void setCommitReq(int commitReq) {
        this.commitReq = commitReq;
        recalculateCommitmentPercentage();
    }

    public int getCommitRec() {
        return commitRec;
    }
    public void setCommitRec(int commitRec) {
        this.commitRec = commitRec;
        recalculateCommitmentPercentage();
    }
    
    
    public int getCommitMin() {
        return commitMin;
    }
    public void setCommitMin(int commitMin) {
        this.commitMin = commitMin;
    }
    
    public boolean isCommitmentConfirmRequired() {
        return commitmentConfirmRequired;
    }
    public void setCommitmentConfirmRequired(boolean confirmRequired) {
        this.commitmentConfirmRequired = confirmRequired;
    }
    
    
    public boolean isAllowCommitToActive () {
    	return allowCommitToActive;
    }
    
    public void setAllowCommitToActive(boolean b) {
    	allowCommitToActive = b;
    }
    
    
    public int getReqReviewersCount() {
		return reqReviewersCount;
	}

	public void setReqReviewersCount(int requiredReviewersCount) {
		this.reqReviewersCount = requiredReviewersCount;
    }
	
	
	public int getAcceptedReviewersCount() {
		return acceptedReviewersCount;
	}

	public void setAcceptedReviewersCount(int newAcceptedReviewersCount) {
		this.acceptedReviewersCount = newAcceptedReviewersCount;
	}


	public int getManualReviewersCount() {
		return manualReviewersCount;
	}

	public void setManualReviewersCount(int newManualReviewersCount) {
		this.manualReviewersCount = newManualReviewersCount;
	}
	
	
	/**
	 * Count of users chosen as reviewers
	 */
	public int getChosenReviewersCount() {
		return chosenReviewersCount;
	}

	public void setChosenReviewersCount(int newChosenReviewersCount) {
		this.chosenReviewersCount = newChosenReviewersCount;
	}


	public boolean isReqReviewersNolimit() {
		return reqReviewersNolimit;
	}

	public void setReqReviewersNolimit(boolean b) {
		reqReviewersNolimit = b;
	}
	
	
	public boolean isManualReviewersNolimit() {
		return manualReviewersNolimit;	
	}
	
	public void setManualReviewersNolimit(boolean b) {
		manualReviewersNolimit = b;
	}

	
    public Organisation getSupplier() {
        return supplier;
    }
    public void setSupplier(Organisation supplier) {
        this.supplier = supplier;
    }

    public User getAuthor() {
        return author;
    }
    public void setAuthor(User author) {
        this.author = author;
    }

    public User getOwner() {
        return owner;
    }
    public void setOwner(User owner) {
        this.owner = owner;
    }

    public Category getCategory() {
        return category;
    }
    public void setCategory(Category category) {
        this.category = category;
    }

    public ProposalStatus getStatus() {
        return status;
    }
    public void setStatus(ProposalStatus status) {
        this.status = status;
    }
    
    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    /**
     * Matches on id alone, through EqualsBuilder; two proposals whose ids are both null therefore
     * compare equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof Proposal) ) return false;
        Proposal castOther = (Proposal) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }

    /**
     * Lists every proposal of one supplier, with no role or status restriction; supplierId must be
     * non-null because it is unboxed.
     */
    public static List getAll(Integer supplierId) throws HibernateException {
    	QueryBuilder qf = getDefaultQF();
    	qf.where().eq("p.supplier.id", supplierId.intValue());
    	return QueryUtil.list(qf);
    }
    
    /**
     * Returns null if the class cannot be found; the ClassNotFoundException is swallowed.
     */
    static Class classForName(String name, boolean bLog) {
    	Class c = null;
    	try {
    		c = Class.forName(name);
    	}
    	catch (ClassNotFoundException ex) {
    	}
    	return c;
    }
	/**
	 * Caches the Class looked up by name, so getDefaultQF resolves it only while this is still
	 * null.
	 */
	static Class proposalClass; 

    /**
     * The ternary in from() loads the Proposal class on the first call and stores it in
     * proposalClass; every later call reuses the cached value. The owner join is a left join, so
     * proposals without an owner stay in the results, while the other three joins are plain joins.
     */
    protected static QueryBuilder getDefaultQF() {
    	QueryBuilder qf = new QueryBuilder()
    				.select("p")
					.from((proposalClass != null || null == (proposalClass = classForName("com.ixravik.da.proposal.Proposal", false)))? proposalClass: proposalClass,"p")
					.join("p", "category", "cat")
					.join("p", "status", "s")
					.join("p", "author", "a")
					.join("left", "p", "owner", "o");
    	return qf;
    }
    /**
     * Restricts the results to the role's host organisation and its allowed category ids. Client
     * users also get a grouped AND condition that excludes REGISTERED proposals and private ones,
     * so a proposal appears only if it passes both.
     */
    protected static QueryBuilder getDefaultQF(UserRole sur) {
    	QueryBuilder qf = getDefaultQF();
    	qf.where().eq("p.supplier.id", sur.getHostOrg().getId())
					  .in("p.category.id", sur.getAllowedCategoryIds(), Hibernate.INTEGER);
    	if(sur.isClientUser())
    		qf.where().addCondition(new ConditionSet("AND")
							.notEq("s.code", ProposalStatus.STATUS_REGISTERED)
							.eq("p.priv", false));
    	return qf;
    }

	/**
	 * Adds one condition for each non-null field of criteria; a null criteria adds nothing.
	 */
	protected static void applySearchCriteria(QueryBuilder qf, Proposal.SearchCriteria criteria) {
		if (criteria != null) {
			if (criteria.status != null) {
				qf.where().eq("s.code", criteria.status.getCode());
			}
			if (criteria.creationStartDate != null) {
				qf.where().ge("p.timestamp", criteria.creationStartDate);
			}
			if (criteria.creationEndDate != null) {
				// Adds 24 * 3600000 = 86,400,000 ms, one day, so an end date set to midnight still
				// admits timestamps from that whole day, up to and including the following
				// midnight.
				qf.where().le("p.timestamp", new Date(criteria.creationEndDate.getTime() + 24 * 3600000));
			}
			if (criteria.focused != null) {
				qf.where().eq("p.focused", criteria.focused);
			}
			// exclude_ids is a comma-delimited string; null or "" adds no exclusion.
			if (criteria.exclude_ids != null && !criteria.exclude_ids.equals("")) {
				qf.where().notInDelimited("p.id", criteria.exclude_ids, ",", Hibernate.STRING);
			}
			if (criteria.idList != null) {
				qf.where().in("p.id", criteria.idList, Hibernate.INTEGER);
			}
			
		}
	}
	
	private static boolean isSortProperty(String orderBy) {
		return SORT_BY_UPDATE_DATE.equals(orderBy) || SORT_BY_TIMESTAMP.equals(orderBy)
			|| SORT_BY_STATUS.equals(orderBy) || SORT_BY_NO.equals(orderBy)
			|| SORT_BY_TITLE.equals(orderBy) || SORT_BY_VOTE_COUNT.equals(orderBy)
			|| SORT_BY_PRIVATE.equals(orderBy) || SORT_BY_COMMITMENT_PERCENT.equals(orderBy);
	}

	/**
	 * Lists the proposals under topCategory that are visible to the role. Optionally it starts
	 * from the value startWordingWith in the orderBy column, ordered by that column and then by
	 * id. The result is paged through sorting.
	 */
	public static List getProposalsStartingFrom(UserRole sur, Category topCategory, String startWordingWith, String orderBy, boolean ascending, Proposal.SearchCriteria sc, Paging sorting) throws HibernateException {
        // Only known property names are allowed through to the "p." + orderBy concatenation; an
        // unknown name drops both the sort and the start condition.
        if (!isSortProperty(orderBy))
        	orderBy = null;
        QueryBuilder qf = getDefaultQF(sur);
    	qf.where().in("p.category.id", sur.getCategoryTree().categoryIds(topCategory), Hibernate.INTEGER);
    	// A start value is used only together with a valid sort property, and it is parsed
    	// according to the column type.
    	if (startWordingWith != null && startWordingWith.length() > 0 && orderBy != null) {
    		if (SORT_BY_TIMESTAMP.equals(orderBy)) {
    			DateFormat df = sur.getHostOrg().getSupplierData().getInputDateFormat();
	    		try {
					// The date is parsed with the host organisation's input format; if parsing
					// fails, no start condition is added and the full list is returned.
					qf.where().startingFrom("p." + orderBy, df.parse(startWordingWith), ascending);
				} catch (ParseException e) {
				}
    		}
    		else if (SORT_BY_NO.equals(orderBy) || SORT_BY_STATUS.equals(orderBy)) {
    			// Proposal number and status code are compared as Integer values; text that is not
    			// numeric, such as "12a", skips the start condition.
    			try {
    				qf.where().startingFrom("p." + orderBy, new Integer(startWordingWith), ascending);
    			} catch (NumberFormatException e) {
    			}
        	} 
    		else {
        		// Any other sort column, such as title, is compared with the raw text.
        		qf.where().startingFrom("p." + orderBy, startWordingWith, ascending);
    		}
    	}
    	if (orderBy != null)
    		qf.orderBy("p." + orderBy, ascending);
    	// id comes last as a tiebreaker, so rows with equal sort values keep a stable order across
    	// pages.
    	qf.orderBy("p.id", ascending);
		applySearchCriteria(qf, sc);
		return QueryUtil.list(qf, sorting);
	}

    
	/**
	 * Search proposals with filtering by status, grouping them by categories, sorting by addition
	 * search criteria. 
	 * @param sur
	 * @param statusFilter can be not null for normal filtering, null - to show all proposals
	 * @param topCategory top category assigned to user
	 * @param orderBy property to order by
	 * @param ascending ascending order is requested
	 * @param sc additional criteria, may be null
	 * @param bGroupByCategory
	 * @return List of Proposal
	 * @throws HibernateException
	 */
	public static List getProposalsFiltered(UserRole sur, Proposal.StatusFilter statusFilter, Category topCategory, String orderBy, boolean ascending, Proposal.SearchCriteria sc, boolean bGroupByCategory, Paging sorting) throws HibernateException {
    	// An unknown orderBy is set to null here, so only category position (when grouping) and id
    	// order the results.
    	if (!isSortProperty(orderBy))
    		orderBy = null;
    	QueryBuilder qf = getDefaultQF(sur);
    	qf.where().in("p.category.id", sur.getCategoryTree().categoryIds(topCategory), Hibernate.INTEGER);
		// The category position is added as the first sort key, so proposals stay grouped by
		// category before orderBy and id apply.
		if (bGroupByCategory)
			qf.orderBy("cat.position", ascending);
    	if (orderBy != null)
    		qf.orderBy("p." + orderBy, ascending);
    	qf.orderBy("p.id", ascending);
    	// SHOW_ALL adds no status condition. SHOW_NOT_CLOSED excludes COMPLETED, CANCELLED,
    	// DELETED and SUSPENDED. Any other filter code is matched directly against s.code. A null
    	// filter adds nothing.
    	if (statusFilter != null) {
        	if (statusFilter.getCode() == Proposal.StatusFilter.STATUS_FILTER_SHOW_ALL || statusFilter.getCode() == Proposal.StatusFilter.STATUS_FILTER_SHOW_NOT_CLOSED) {
        		if (statusFilter.getCode() == Proposal.StatusFilter.STATUS_FILTER_SHOW_NOT_CLOSED)
        			qf.where().notEq("s.code", ProposalStatus.STATUS_COMPLETED)
        						.notEq("s.code", ProposalStatus.STATUS_CANCELLED)
        						.notEq("s.code", ProposalStatus.STATUS_DELETED)
        						.notEq("s.code", ProposalStatus.STATUS_SUSPENDED);
        	} else
        		qf.where().eq("s.code", statusFilter.getCode());
        }
		applySearchCriteria(qf, sc);
		return QueryUtil.list(qf, sorting);
	}

	/**
	 * Date, when proposal was updated last time
	 */
	public Date getUpdateTimestamp() {
		return updateTimestamp;
	}
	public void setUpdateTimestamp(Date updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}

	
	/**
	 * Each of these checks runs a lookup on every call, and a non-null result means the record
	 * exists.
	 */
	public boolean isUnderReviewBy(User user) throws HibernateException {
		return null != ProposalReview.get(this, user);
	}

	public boolean isCommittedBy(User user) throws HibernateException {
		return null != ProposalCommitment.get(this, user);
	}
	
	public boolean isSupportedBy(User user) throws HibernateException {
		return null != ProposalSupport.get(this, user);
	}
	
	/**
	 * PUBLISHED always accepts commitments; ACTIVE accepts them only when allowCommitToActive is
	 * set.
	 */
	public boolean isCommitmentAllowed() {
        return (ProposalStatus.STATUS_PUBLISHED == status.getCode()) ||
		 (allowCommitToActive && (ProposalStatus.STATUS_ACTIVE == status.getCode()));
	}

	
	/**
	 * @return commitment count of this proposal.
	 */
	public int getCommitmentCount() throws HibernateException {
		return ProposalCommitment.getCommitmentCount(this);
	}
	
	/**
	 * The allowed edits narrow step by step: general edits in REGISTERED, PREVIEW or PUBLISHED;
	 * description edits in REGISTERED or PREVIEW; full edits only in REGISTERED.
	 */
	public boolean isModificationAllowed(){
		return (status.getCode() == ProposalStatus.STATUS_REGISTERED ||
				status.getCode() == ProposalStatus.STATUS_PREVIEW ||
				status.getCode() == ProposalStatus.STATUS_PUBLISHED);
	}
	
	public boolean isFullModificationAllowed(){
		return (status.getCode() == ProposalStatus.STATUS_REGISTERED);
	}

	public boolean isDescriptionModificationAllowed()
	{
		return isFullModificationAllowed() || (status.getCode() == ProposalStatus.STATUS_PREVIEW);
	}
	
	public boolean isSupportAllowed() {
		return (status.getCode() == ProposalStatus.STATUS_PREVIEW);
	}
	
	public boolean isMonitoredBy(User user) throws HibernateException {
		return null != ProposalTracking.get(this, user);
	}
	
	
	/**
	 * Prepares reviewers for the proposal.
	 * @throws HibernateException
	 */
	public void prepareReviewers() throws HibernateException, NotEnoughReviewersException {
    	// A ReviewerAssigner is built for this proposal, and the work is handed to it; it may
    	// throw NotEnoughReviewersException.
    	ReviewerAssigner reviewerPreparer = new ReviewerAssigner(this);
    	reviewerPreparer.prepareReviewers();		
    }
	
	/**
	 * When confirmation is not required, this short-circuits to true without querying the
	 * commitments.
	 */
	public boolean areAllCommitmentsConfirmed() throws HibernateException {
		return !isCommitmentConfirmRequired() || 
			   ProposalCommitment.areAllCommitmentsConfirmed(this);
	}

	/**
	 * A null user is never owner or author; otherwise it is compared with both fields through
	 * User.equals.
	 */
	public boolean isOwnerOrAuthor(User user) {
		return (user != null) && (user.equals(getOwner()) || user.equals(getAuthor()));
	}
	
	static {
		// Builds the status graph: REGISTERED to PREVIEW, then PUBLISHED, then ACTIVE, then
		// ACCEPTANCE, then COMPLETED. Each of those stages may also go to CANCELLED, and each from
		// PREVIEW onward may go to SUSPENDED.
		HashMap m;
		transitionsMap.put(new Integer(ProposalStatus.STATUS_REGISTERED), m = new HashMap() );
		m.put(new Integer(ProposalStatus.STATUS_PREVIEW), ALLOW_TRANSITION );
		m.put(new Integer(ProposalStatus.STATUS_CANCELLED), ALLOW_TRANSITION );
		
		transitionsMap.put(new Integer(ProposalStatus.STATUS_PREVIEW), m = new HashMap() );
		m.put(new Integer(ProposalStatus.STATUS_PUBLISHED), ALLOW_TRANSITION);
		m.put(new Integer(ProposalStatus.STATUS_SUSPENDED), ALLOW_TRANSITION);
		m.put(new Integer(ProposalStatus.STATUS_CANCELLED), ALLOW_TRANSITION);

		transitionsMap.put(new Integer(ProposalStatus.STATUS_PUBLISHED), m = new HashMap() );
		m.put(new Integer(ProposalStatus.STATUS_ACTIVE), ALLOW_TRANSITION);
		m.put(new Integer(ProposalStatus.STATUS_SUSPENDED), ALLOW_TRANSITION);
		m.put(new Integer(ProposalStatus.STATUS_CANCELLED), ALLOW_TRANSITION);

		transitionsMap.put(new Integer(ProposalStatus.STATUS_ACTIVE), m = new HashMap() );
		m.put(new Integer(ProposalStatus.STATUS_ACCEPTANCE), ALLOW_TRANSITION);
		m.put(new Integer(ProposalStatus.STATUS_SUSPENDED), ALLOW_TRANSITION);
		m.put(new Integer(ProposalStatus.STATUS_CANCELLED), ALLOW_TRANSITION);

		transitionsMap.put(new Integer(ProposalStatus.STATUS_ACCEPTANCE), m = new HashMap() );
		m.put(new Integer(ProposalStatus.STATUS_COMPLETED), ALLOW_TRANSITION);
		m.put(new Integer(ProposalStatus.STATUS_SUSPENDED), ALLOW_TRANSITION);
		m.put(new Integer(ProposalStatus.STATUS_CANCELLED), ALLOW_TRANSITION);

		// COMPLETED and CANCELLED lead only to DELETED, and DELETED gets no entry, so it is
		// terminal.
		transitionsMap.put(new Integer(ProposalStatus.STATUS_COMPLETED), m = new HashMap() );
		m.put(new Integer(ProposalStatus.STATUS_DELETED), ALLOW_TRANSITION);

		transitionsMap.put(new Integer(ProposalStatus.STATUS_CANCELLED), m = new HashMap() );
		m.put(new Integer(ProposalStatus.STATUS_DELETED), ALLOW_TRANSITION);

		// SUSPENDED can resume to PREVIEW, PUBLISHED, ACTIVE or ACCEPTANCE, or it can be
		// cancelled.
		transitionsMap.put(new Integer(ProposalStatus.STATUS_SUSPENDED), m = new HashMap() );
		m.put(new Integer(ProposalStatus.STATUS_PREVIEW), ALLOW_TRANSITION );	
		m.put(new Integer(ProposalStatus.STATUS_PUBLISHED), ALLOW_TRANSITION);
		m.put(new Integer(ProposalStatus.STATUS_ACTIVE), ALLOW_TRANSITION);
		m.put(new Integer(ProposalStatus.STATUS_ACCEPTANCE), ALLOW_TRANSITION);
		m.put(new Integer(ProposalStatus.STATUS_CANCELLED), ALLOW_TRANSITION);
	}
	
	public int getCommitmentPercentage(){
		return this.commitmentPercentage;
	}
	/**
	 * Final so that recalculateCommitmentPercentage, which calls it, always reaches this exact
	 * assignment.
	 */
	public final void setCommitmentPercentage(int pct){
		this.commitmentPercentage=pct;
	}

    /**
     * Adds a short child element holding id, number, title and the supplier and category ids;
     * supplier and category must be non-null because both are dereferenced.
     */
    public Element toDOMBrief( Element where, String tag ) {
        Element p = where.addElement(tag);
        MarkupUtil.addValue(p, "id", id);
        MarkupUtil.addValue(p, "no", no);
        MarkupUtil.addValue(p, "supplier.id", supplier.getId());
        MarkupUtil.addValue(p, "title", title);
        MarkupUtil.addValue(p, "category.id", category.getId());
        return p;
    }
	
    /**
     * Limits the result to one supplier and to the given proposal numbers, bound as strings.
     */
    public static List getByNumbers(Integer supplierId, Collection noes) throws HibernateException {
    	QueryBuilder qf = getDefaultQF();
    	qf.where().eq("p.supplier.id", supplierId).in("p.no", noes, Hibernate.STRING);
    	return QueryUtil.list(qf);
    }

    
    
    public String toXML() throws HibernateException {
        return toXML("proposal");
    }
    /**
     * Opens the root element under tagName, writes the body through toXMLInner, then calls
     * endDocument on the writer before returning its text.
     */
    public String toXML(String tagName) throws HibernateException {
        XmlWriter xml = new XmlWriter();
    	xml.startElement(tagName);
    	toXMLInner(xml);
        xml.endDocument();
        return xml.toString();
    }
	public void toXMLInner(XmlWriter xml) throws HibernateException {
        xml.attribute("id", id)
           .element("no", no)
           .element("title", title);
        // The description is rendered through a TextRenderer with an XML-escaping formatter into a
        // separate dom4j element, and that element is inserted as raw XML. A null description
        // still yields an empty description element.
        TextRenderer wr = new TextRenderer(new SupplierUserRole(new User(getSupplier())));
        wr.setFormatter(new MarkupUtil.XmlEscaper(new MarkupUtil.PassThrough()));
        Element el = DocumentFactory.getInstance().createElement("description");
        if(description!=null)
        	wr.write(el, description);
        xml.raw(el.asXML());
        // Each related object gets its own wrapper element; a null object leaves that wrapper
        // empty rather than omitting it.
        xml.startElement("supplier");
        if(supplier!=null) supplier.toXMLInner(xml);
        xml.endElement();
        xml.startElement("author");
        if(author!=null) author.toXMLInner(xml);
        xml.endElement();
        xml.startElement("owner");
        if(owner!=null) owner.toXMLInner(xml);
        xml.endElement();
        xml.startElement("category");
        if(category!=null) category.toXMLInner(xml);
        xml.endElement();
        xml.startElement("status");
        if(status!=null) status.toXMLInner(xml);
        xml.endElement();
        xml.element("votesCount", votesCount)
           .attribute("timestamp", timestamp)
           .attribute("private", priv)
           .attribute("updateTimestamp", updateTimestamp)
           .element("internalSupRefId", internalSupRefId)
           .attribute("focused", focused)
           .element("paymentTerms", paymentTerms)
           .attribute("startDate", startDate)
           .attribute("reviewEndDate", reviewEndDate)
           .attribute("completionDate", completionDate)
           .element("reviewersCount", reviewersCount)
           .element("commitReq", commitReq)
           .element("commitRec", commitRec)
           .element("commitMin", commitMin)
           .attribute("commitmentConfirmRequired", commitmentConfirmRequired)
           .attribute("allowCommitToActive", allowCommitToActive)
           .element("reqReviewersCount", reqReviewersCount)
           .element("acceptedReviewersCount", acceptedReviewersCount)
           .element("manualReviewersCount", manualReviewersCount)
           .element("chosenReviewersCount", chosenReviewersCount)
    	   .attribute("reqReviewersNolimit", reqReviewersNolimit)
    	   .attribute("manualReviewersNolimit", manualReviewersNolimit)
           .element("commitmentPercentage", commitmentPercentage);
	}

	/**
	 * Optional filters for applySearchCriteria; every field left null adds no condition.
	 */
	public static class SearchCriteria {
		public ProposalStatus status;
		public Date creationStartDate;
		public Date creationEndDate;
		public String exclude_ids;
		public Boolean focused;
		public List idList;
	}

	/**
	 * A choice in the status filter list, either one of the two pseudo-filters or a single real
	 * status, identified by its code.
	 */
	public static class StatusFilter {
		/**
		 * Pseudo-codes that getProposalsFiltered handles specially instead of matching them
		 * against s.code.
		 */
		public static final int STATUS_FILTER_SHOW_ALL = -1;
		public static final int STATUS_FILTER_SHOW_NOT_CLOSED = -2;

		protected String filterName;
		protected int code;
		protected ProposalStatus status;

		/**
		 * Returns the filters in a fixed order: "All", then "Not Closed" (both translated for the
		 * host organisation), then the organisation's statuses in list order. REGISTERED and
		 * DELETED are listed only for supplier users.
		 */
		public static List getFilters(UserRole sur) throws HibernateException {
			Organisation o = sur.getHostOrg();
			List l = ProposalStatus.getStatusList(o);
			List hl = new ArrayList();
			Translator tr = o.getSupplierData().getTranslator();  
			hl.add(new StatusFilter(STATUS_FILTER_SHOW_ALL, tr.translate("All"), null));
			hl.add(new StatusFilter(STATUS_FILTER_SHOW_NOT_CLOSED, tr.translate("Not Closed"), null));
			for (Iterator i = l.iterator(); i.hasNext();) {
				ProposalStatus ps = (ProposalStatus) i.next();
				if ((ps.getCode() != ProposalStatus.STATUS_REGISTERED && ps.getCode() != ProposalStatus.STATUS_DELETED) || sur.isSupplierUser())
					hl.add(new StatusFilter(ps.getCode(), ps.getName(), ps));
			}
			return hl;
		}

		/**
		 * Rebuilds the filter list for the role on every call and returns the first filter with
		 * the code, or null if none matches. A role that may not see REGISTERED gets null for that
		 * code.
		 */
		public static StatusFilter getByCode(int code, UserRole sur) throws HibernateException {
			List l = getFilters(sur);
			StatusFilter filter = null;
			for (Iterator i = l.iterator(); i.hasNext();) {
				StatusFilter f = (StatusFilter) i.next();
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

		/**
		 * The status is null for the two pseudo-filters and set for the filters built from a real
		 * status.
		 */
		public StatusFilter(int c, String n, ProposalStatus s){
			resetStatus();
			code = c;
			filterName = n;
			status = s; 
		}

		/**
		 * Two filters are equal when their codes match, whatever their names or statuses.
		 */
		public boolean equals(Object obj){
			return (obj != null) && (obj instanceof StatusFilter) && (((StatusFilter)obj).getCode() == getCode()); 
		}


		private void resetStatus(){
			status = null;
		}

	}
}
