/*
 * Defines the persistent request (topic) entity and its static query helpers, built on a
 * QueryBuilder chain. getDefaultQF creates the base query with the needed joins, and the role
 * overloads narrow it to the host supplier, to allowed categories and to what getRoleConditionSet
 * lets the role see. applyFilter and applySearchCriteria then add conditions, allowedSortField
 * picks the ordering, and QueryUtil runs the query either paged or in full. Nested types describe
 * filters, status filters and search criteria. Instance methods answer ownership and allocation
 * questions, compute notification dates, keep comment counters and write the entity as XML.
 */
package com.ixravik.da.request;

import com.ixravik.MarkupUtil;
import com.ixravik.util.TextRenderer;
import com.ixravik.util.Paging;
import com.ixravik.util.IdName;
import com.ixravik.util.QueryUtil;
import com.ixravik.UserRole;
import com.ixravik.B.ConditionSet;
import com.ixravik.B.QueryBuilder;
import com.ixravik.SupplierUserRole;
import com.ixravik.da.Category;
import com.ixravik.da.CustomField;
import com.ixravik.da.Organisation;
import com.ixravik.da.Priority;
import com.ixravik.da.User;
import com.ixravik.da.WatchMode;
import com.ixravik.i18n.Translator;
import com.ixravik.util.XmlWriter;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimeZone;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;

/**
 * Request entity
 *
 */
public class Request implements Serializable {
	/**
	 * Count modes for countRequests(role, type, countMode, session): COUNT_NOT_CLOSED excludes the
	 * host supplier's closed status, and any other value counts every visible request.
	 */
	public static final int COUNT_ALL = 0;
	public static final int COUNT_NOT_CLOSED = 1;
	
	/**
	 * Property paths relative to the request alias "r". Several paths step through associations
	 * (status, priority, type, category), so a query ordering by them needs a matching join, which
	 * getRequestsFiltered adds for status, type and priority. SORT_BY_CREATE_DATE and
	 * SORT_BY_TIMESTAMP are the same string, so they cannot be told apart once passed in.
	 */
	public static final String SORT_BY_TITLE = "title";
	public static final String SORT_BY_TIMESTAMP = "timestamp";
	public static final String SORT_BY_STATUS = "status.code";
	public static final String SORT_BY_PRIORITY = "priority.listPos";
	public static final String SORT_BY_NO = "no";
	public static final String SORT_BY_TYPE = "type.listPos";
	public static final String SORT_BY_CREATE_DATE = "timestamp";
	public static final String SORT_BY_UPDATE_DATE = "updateTimestamp";
	public static final String SORT_BY_SUPPLEIR_REVIEW_DATE = "supplierReviewDate";
	public static final String SORT_BY_REQUIRED_BY_DATE = "requiredByDate";
	public static final String SORT_BY_VOTE_COUNT = "votesCount";
	public static final String SORT_BY_PRIVATE = "priv";
	public static final String SORT_BY_COST  = "estimateCost";
	public static final String SORT_BY_PERCEIVED_VALUE = "perceivedValue";
	public static final String SORT_BY_CATEGORY = "category.position";
	
	/**
	 * Whitelist read by allowedSortField. A new SORT_BY_* constant can only be used for sorting
	 * after it is also added here.
	 */
	private static final String[] SORT_FIELDS = {
		SORT_BY_TITLE,
		SORT_BY_TIMESTAMP,
		SORT_BY_STATUS,
		SORT_BY_PRIORITY,
		SORT_BY_NO,
		SORT_BY_TYPE,
		SORT_BY_CREATE_DATE,
		SORT_BY_UPDATE_DATE,
		SORT_BY_SUPPLEIR_REVIEW_DATE,
		SORT_BY_REQUIRED_BY_DATE,
		SORT_BY_VOTE_COUNT,
		SORT_BY_PRIVATE,
		SORT_BY_COST,
		SORT_BY_PERCEIVED_VALUE,
		SORT_BY_CATEGORY
	};
	
	/**
	 * Returns the given field if it is one of the SORT_BY_* fields, otherwise null.
	 */
	private static String allowedSortField(String field) {
		// Callers append the result to "r." in query text, so only names from SORT_FIELDS ever
		// reach the query. A null or unknown field returns null, and callers then skip that
		// ordering instead of failing.
		if (field == null)
			return null;
		for (int i = 0; i < SORT_FIELDS.length; i++) {
			if (SORT_FIELDS[i].equals(field))
				return SORT_FIELDS[i];
		}
		return null;
	}
	
	/**
	 * Database identity, null until the entity is saved. equals and hashCode rely on it alone.
	 */
	private Integer id;
	/**
	 * Request number, matched together with the supplier id by getByNumbers.
	 */
	private int no;
	private String title;
	private String description;
	private int votesCount;
	private Date timestamp;
	private Date closedDate;
	private String resolution;
	private Date resolutionDate;
	private String internalSupRefId;
	private Date requiredByDate;
	private Date supplierReviewDate;
	/**
	 * Private flag. For client users getRoleConditionSet shows a private request only when the
	 * author's organisation or the responsible organisation is the user's own.
	 */
	private boolean priv;
	private boolean discussion;
	private boolean faq;
	private Double estimateCost;
	private Double perceivedValue;
	private Date updateTimestamp;
	private Organisation supplier;
	private User author;
	private User enteredBy;
	private User responsibleUser;
	private Organisation responsibleOrg;
	private User resolutionUser;
	private Category category;
	private RequestStatus status;
	private RequestType type;
	private Priority priority;
	private List requestCfValues;
	private List requestComments;
	private List requestAttachments;
	private List proposalLinks;
	private List requestSupports;
	private List requestTrackings;
	/**
	 * Denormalised comment counters kept by incCommentCount and decCommentCount; getCommentCount
	 * adds the two together.
	 */
	private int publicCommentCount;
	private int privateCommentCount;
	/**
	 * Both fields are nullable. calculateNotifyDeadlineDate() returns null when the offset is
	 * null.
	 */
	private Integer notifyDeadlineOffset;
	private Date notifyDeadlineDate;
	
	/**
	 * Fixed set of deadline offset choices. Equality compares only the id, so a copy with the same
	 * id but a different name is equal to the constant.
	 */
	public static class NotifyDeadlineOffset extends IdName {
		@Override
		public boolean equals(Object obj) {
			return obj != null &&
			obj instanceof NotifyDeadlineOffset &&
			((NotifyDeadlineOffset)obj).getId() == super.getId();
		}
		
		public static NotifyDeadlineOffset SAME_DAY = new NotifyDeadlineOffset(0, "Same day");
		public static NotifyDeadlineOffset PREVIOUS_DAY = new NotifyDeadlineOffset(1, "Previous day");
		public static NotifyDeadlineOffset PREVIOUS_WEEK = new NotifyDeadlineOffset(7, "Previous week");
		public static List ALL_OFFSETS;
		
		static {
			// Keeps the order same day, previous day, previous week, and is wrapped unmodifiable
			// so callers cannot change the shared list.
			List list = new ArrayList(3);
			list.add(SAME_DAY);
			list.add(PREVIOUS_DAY);
			list.add(PREVIOUS_WEEK);
			ALL_OFFSETS = Collections.unmodifiableList(list);
		}

		private NotifyDeadlineOffset(int id, String name) {
			super(id, name);
		}
	}

	/**
	 * A filter object for request lists
	 */
	public static class Filter extends IdName {
		
		/**
		 * These ids are also indexes into the names array used by fromId, so the constants and the
		 * array order must stay aligned.
		 */
		public static final int ALL = 0;
		public static final int INTERESTED = 1;
		public static final int POSTEDBYME = 2;
		public static final int POSTED_BY_MYORG = 3;
		public static final int POSTED_BY_ANOTHER_ORG = 4;
		
		/**
		 * Builds all five filters, with names translated through the supplier's translator. ALL
		 * goes through fromId so it reuses the names table.
		 */
		public static List getAllFilters(Organisation supplier) {
			List list = new ArrayList(5);
			Translator tr = supplier.getSupplierData().getTranslator();
			list.add(Filter.fromId(ALL, supplier));
			list.add(new Filter(INTERESTED, tr.translate("Interested")));
			list.add(new Filter(POSTEDBYME, tr.translate("From Me")));
			list.add(new Filter(POSTED_BY_MYORG, tr.translate("From My Organisation")));
			list.add(new Filter(POSTED_BY_ANOTHER_ORG, tr.translate("From Another Organisation")));
			return list;
		}
		
		/**
		 * Same list as the supplier overload, except that INTERESTED is left out for roles that
		 * are not client users. Such roles get four entries.
		 */
		public static List getAllFilters(UserRole role) {
			List list = new ArrayList(5);
			Translator tr = role.getHostOrg().getSupplierData().getTranslator();
			list.add(Filter.fromId(ALL, role.getHostOrg()));
			if (role.isClientUser())
				list.add(new Filter(INTERESTED, tr.translate("Interested")));
			list.add(new Filter(POSTEDBYME, tr.translate("From Me")));
			list.add(new Filter(POSTED_BY_MYORG, tr.translate("From My Organisation")));
			list.add(new Filter(POSTED_BY_ANOTHER_ORG, tr.translate("From Another Organisation")));
			return list;
		}

		
		/**
		 * Filters compare by id only, so a filter rebuilt by fromId equals one from getAllFilters
		 * even if the translation differs.
		 */
		public boolean equals(Object obj) {
			return obj != null &&
			obj instanceof Filter &&
			((Filter)obj).getId() == super.getId();
		}

		/**
		 * Any id outside 0..4 (for example -1 or 5) is replaced by ALL through one recursive call
		 * with id 0, which is always in range.
		 */
		public static Filter fromId(int id, Organisation supplier) {
			if (id < 0 || id >= names.length)
				return Filter.fromId(ALL, supplier);
			return new Filter(id, 
					supplier.getSupplierData().getTranslator().translate(
						names[id]));
		}

		private static final String[] names = {
				"All",
				"Interested",
				"From Me",
				"From My Organisation",
				"From Another Organisation"
		};

		
		private Filter(int id, String name) {
			super(id, name);
		}
	}
	
	/**
	 * Plain holder for opportunity search bounds and ids. Every field is nullable, and nothing in
	 * this class reads it.
	 */
	public static class OpportunitySearchCriteria{
		protected Integer minVotes;
		protected Integer maxVotes;
		protected Integer minCost;
		protected Integer maxCost;
		protected String supplierId;
		protected String categoryId;
		protected Integer statusId;
		
		public Integer getMaxVotes() {
			return maxVotes;
		}

		public Integer getMaxCost() {
			return maxCost;
		}

		public Integer getMinVotes() {
			return minVotes;
		}

		public Integer getMinCost() {
			return minCost;
		}

		public String getSupplierId() {
			return supplierId;
		}
		
		public void setSupplierId(String supplierId) {
			this.supplierId = supplierId;
		}
		
		public String getCategoryId() {
			return categoryId;
		}
		
		public void setCategoryId(String categoryId) {
			this.categoryId = categoryId;
		}
		
		public Integer getStatusId() {
			return statusId;
		}
		
		public void setStatusId(Integer statusId) {
			this.statusId = statusId;
		}

		/**
		 * Convenience overload that boxes the primitive code. The Integer overload allows null to
		 * clear the criterion.
		 */
		public void setStatusId(int statusId) {
			this.statusId = new Integer(statusId);
		}
		
		public void setMaxVotes(Integer maxVotes) {
			this.maxVotes = maxVotes;
		}

		public void setMaxCost(Integer maxCost) {
			this.maxCost = maxCost;
		}

		public void setMinVotes(Integer minVotes) {
			this.minVotes = minVotes;
		}

		public void setMinCost(Integer minCost) {
			this.minCost = minCost;
		}
	}
	
	/**
	 * A status filter for request lists
	 */
	public static class StatusFilter {
		/**
		 * Pseudo codes kept negative so they stay apart from real status codes, which getFilters
		 * uses directly as filter codes.
		 */
		public static final int STATUS_FILTER_SHOW_ALL			= -1;
		public static final int STATUS_FILTER_SHOW_NOT_CLOSED	= -2;
		
		/*
		 * Returns a list of status filters available for the given role
		 */		
		public static List getFilters(UserRole role) throws HibernateException {
			Organisation supplier = role.getHostOrg();
			List statusList = RequestStatus.getStatusList(supplier, role);
			List filterList = new ArrayList();
			Translator tr = supplier.getSupplierData().getTranslator();
			filterList.add(new StatusFilter(STATUS_FILTER_SHOW_ALL,
					tr.translate("All"), null));
			filterList.add(new StatusFilter(STATUS_FILTER_SHOW_NOT_CLOSED,
					tr.translate(
						"Not [closed status label]",
						supplier.getRequestStatusByCode(RequestStatus.STATUS_CLOSED).getName()),
						null));
			for (Iterator it = statusList.iterator(); it.hasNext(); ) {
				RequestStatus rs = (RequestStatus) it.next();
				filterList.add(new StatusFilter(rs.getCode(),
						rs.getName(), rs));
			}
			return filterList;
		}
		
		/*
		 * Returns the status filter with the given code, or null if there is none
		 */
		public static StatusFilter getByCode(int code, UserRole role) throws HibernateException {
			List list = getFilters(role);
			for (Iterator it = list.iterator(); it.hasNext(); ) {
				StatusFilter sf = (StatusFilter) it.next();
				if (sf.getCode() == code) {
					return sf;
				}
			}
			return null;
		}
		
		public int getCode() {
			return code;
		}

		public String getFilterName() {
			return filterName;
		}

		public RequestStatus getStatus() {
			return status;
		}
		
		/**
		 * Equality uses only the code, matching how getByCode finds filters.
		 */
		public boolean equals(Object obj) {
			return obj != null &&
			obj instanceof StatusFilter &&
			((StatusFilter)obj).getCode() == getCode();
		}
		
		private final void init() {
			status = null;
		}
		
		public StatusFilter(int code, String name, RequestStatus rs) {
			init();
			this.code = code;
			this.filterName = name;
			this.status = rs;
		}

		protected String filterName;
		protected int code;
		protected RequestStatus status;
		
	}
	
	/**
	 * A class that represents the search criteria to apply to the topic list
	 */
	public static class SearchCriteria {
		
		/**
		 * True only when typeAllocated is exactly the "unallocated" constant. The comparison runs
		 * on the constant, so a null typeAllocated gives false.
		 */
		public boolean isShowUnallocatedOnly() {
			return ALLOCTYPE_SHOW_UNALLOCATED.equals(typeAllocated);
		}

		/**
		 * Values for typeAllocated read by applySearchCriteria. IGNORE adds no allocation
		 * condition, USE_ALLOCATED filters by allocToUser or else allocToOrg, and SHOW_UNALLOCATED
		 * requires no responsible user.
		 */
		public static final String ALLOCTYPE_ALLOCATED_IGNORE =  "ignore";
		public static final String ALLOCTYPE_USE_ALLOCATED 		=  "allocated";
		public static final String ALLOCTYPE_SHOW_UNALLOCATED = "unallocated";
		
		/**
		 * Public mutable fields. A null field adds no condition. getRequestsFiltered changes
		 * watched and excludeIds while it runs, so a criteria object should not be shared between
		 * concurrent searches.
		 */
		public String titleOrDesc;
		public Priority priority;
		public StatusFilter statusFilter;
		public RequestType type;
		public Date creationStartDate;
		public Date creationEndDate;
		public Date updateStartDate;
		public Date updateEndDate;
		public Date requiredByStartDate;
		public Date requiredByEndDate;
		public String typeAllocated;
		public User allocToUser;
		public Organisation allocToOrg;
		public User postedBy;
		public Organisation postedByOrg;
		public Boolean privateFlag;
		public Boolean watched;
		public List excludeIds;
		public RequestStatus excludeStatus;
		public List idList;
		public Boolean discussion;
		public Boolean faq;
		/**
		 *	If defined, search for user defined field values. Only search fields that have values defined.
		 */
		public RequestCustomFieldValue rcfVal;
		
		/**
		 * If true, only requests directly in the given category are matched,
		 * provided the role can edit that category.
		 */
		public Boolean categoryAsContainer;
		
		/**
		 * Defaults to ignoring allocation, so a fresh criteria object never filters on responsible
		 * user or organisation.
		 */
		private final void init() {
			typeAllocated = ALLOCTYPE_ALLOCATED_IGNORE;
		}
		
		public SearchCriteria() {
			init();
		}
	}

	
	public List getRequestSupports() {
		return requestSupports;
	}

	public void setRequestSupports(List requestSupports) {
		this.requestSupports = requestSupports;
	}

	public List getRequestTrackings() {
		return requestTrackings;
	}

	public void setRequestTrackings(List requestTrackings) {
		this.requestTrackings = requestTrackings;
	}

	public List getProposalLinks() {
		return proposalLinks;
	}

	public void setProposalLinks(List proposalLinks) {
		this.proposalLinks = proposalLinks;
	}

	public List getRequestAttachments() {
		return requestAttachments;
	}

	public void setRequestAttachments(List requestAttachments) {
		this.requestAttachments = requestAttachments;
	}

	public List getRequestComments() {
		return requestComments;
	}

	public void setRequestComments(List requestComments) {
		this.requestComments = requestComments;
	}

	
	public List getRequestCfValues() {
		return requestCfValues;
	}

	public void setRequestCfValues(List requestCfValues) {
		this.requestCfValues = requestCfValues;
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

	
	public int getVotesCount() {
		return votesCount;
	}

	public void setVotesCount(int votesCount) {
		this.votesCount = votesCount;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	public Date getClosedDate() {
		return closedDate;
	}

	public void setClosedDate(Date closedDate) {
		this.closedDate = closedDate;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public Date getResolutionDate() {
		return resolutionDate;
	}

	public void setResolutionDate(Date resolutionDate) {
		this.resolutionDate = resolutionDate;
	}

	public String getInternalSupRefId() {
		return internalSupRefId;
	}

	public void setInternalSupRefId(String internalSupRefId) {
		this.internalSupRefId = internalSupRefId;
	}

	public Date getRequiredByDate() {
		return requiredByDate;
	}

	public void setRequiredByDate(Date requiredByDate) {
		this.requiredByDate = requiredByDate;
	}

	public Date getSupplierReviewDate() {
		return supplierReviewDate;
	}

	public void setSupplierReviewDate(Date supplierReviewDate) {
		this.supplierReviewDate = supplierReviewDate;
	}

	public boolean isPriv() {
		return priv;
	}

	public void setPriv(boolean priv) {
		this.priv = priv;
	}

	public boolean isDiscussion() {
		return discussion;
	}

	public void setDiscussion(boolean discussion) {
		this.discussion = discussion;
	}

	public Double getEstimateCost() {
		return estimateCost;
	}

	public void setEstimateCost(Double estimateCost) {
		this.estimateCost = estimateCost;
	}

	public Double getPerceivedValue() {
		return perceivedValue;
	}

	public void setPerceivedValue(Double perceivedValue) {
		this.perceivedValue = perceivedValue;
	}

	public Date getUpdateTimestamp() {
		return updateTimestamp;
	}

	public void setUpdateTimestamp(Date updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}

	public Organisation getSupplier() {
		return this.supplier;
	}

	public void setSupplier(Organisation supplier) {
		this.supplier = supplier;
	}

	public User getAuthor() {
		return this.author;
	}

	public void setAuthor(User author) {
		this.author = author;
	}
	
	public User getEnteredBy() {
		return this.enteredBy;
	}
	
	public void setEnteredBy(User aUser) {
		this.enteredBy = aUser;
	}
	
	public User getResponsibleUser() {
		return this.responsibleUser;
	}

	public void setResponsibleUser(User responsibleUser) {
		this.responsibleUser = responsibleUser;
	}

	public Organisation getResponsibleOrg() {
		return this.responsibleOrg;
	}

	public void setResponsibleOrg(Organisation responsibleOrg) {
		this.responsibleOrg = responsibleOrg;
	}

	public User getResolutionUser() {
		return this.resolutionUser;
	}

	public void setResolutionUser(User resolutionUser) {
		this.resolutionUser = resolutionUser;
	}

	public Category getCategory() {
		return this.category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}
	
	public RequestStatus getStatus() {
		return this.status;
	}

	public void setStatus(RequestStatus status) {
		this.status = status;
	}

	public RequestType getType() {
		return this.type;
	}

	public void setType(RequestType type) {
		this.type = type;
	}

	public Priority getPriority() {
		return this.priority;
	}

	public void setPriority(Priority priority) {
		this.priority = priority;
	}

	public String toString() {
		return new ToStringBuilder(this)
				.append("id", getId()).toString();
	}

	/**
	 * Compares ids through EqualsBuilder, so two unsaved requests with null ids count as equal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof Request)) {
			return false;
		}
		Request castOther = (Request) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	/**
	 * Base query on alias "r" with aliases cat, a, eb, respu and resu, which later conditions and
	 * orderings refer to (for example a.org.id and cat.position). The responsible and resolution
	 * users are joined with "left" so requests without them still match.
	 */
	protected static QueryBuilder getDefaultQF() {
		return new QueryBuilder()
					.from("r")
					.addEntity(Request.class, "r")
					.join("r", "category", "cat")
					.join("r", "author", "a")
					.join("r", "enteredBy", "eb")
					.join("left", "r", "responsibleUser", "respu")
					.join("left", "r", "resolutionUser", "resu");
	}
	
	protected static QueryBuilder getDefaultQF(UserRole role) throws HibernateException {
		return getDefaultQF(role, true);
	}
	
	/**
	 * Always limits results to the role's host supplier. restrictCategories adds the role's
	 * allowed category ids. Callers that pass false are expected to restrict categories
	 * themselves, as countRequests and applySearchCriteria do.
	 */
	protected static QueryBuilder getDefaultQF(UserRole role, boolean restrictCategories) throws HibernateException {
		QueryBuilder qf = getDefaultQF();
		qf.where().eq("r.supplier.id", role.getHostOrg().getId());
		if (restrictCategories) {
			qf.where().in("r.category.id", role.getAllowedCategoryIds(), Hibernate.INTEGER);
		}
		// apply visibility criteria
		ConditionSet cs = getRoleConditionSet(role);
		qf.where().addCondition(cs);
		return qf;
	}
	
	/**
	 * Supplier users see every status except client review. Client users see requests authored by
	 * their organisation or allocated to it, plus non-private requests outside both review
	 * statuses. Any other role gets an OR set with no conditions added.
	 */
	public static ConditionSet getRoleConditionSet(UserRole role) throws HibernateException {
		ConditionSet cs = new ConditionSet("OR");
		if (role.isSupplierUser()) {
			cs.notEq("r.status.id", 
					role.getHostOrg().getRequestStatusByCode(RequestStatus.STATUS_CLIENT_REVIEW).getId());
		} else if (role.isClientUser()) {
			cs.eq("a.org.id", role.getOrg().getId());
			cs.eq("r.responsibleOrg.id", role.getOrg().getId());
			cs.addCondition(new ConditionSet("AND")
					.equalsLiteral("r.priv", false)
					.notEq("r.status.id", 
							role.getHostOrg().getRequestStatusByCode(RequestStatus.STATUS_CLIENT_REVIEW).getId())
					.notEq("r.status.id", 
							role.getHostOrg().getRequestStatusByCode(RequestStatus.STATUS_SUPPLIER_REVIEW).getId())
					);
		}
		return cs;
	}
	
	/**
	 * ALL adds nothing. INTERESTED narrows only for client users, by joining requestSupports to
	 * the current user's supports; for other roles it behaves like ALL.
	 */
	protected static void applyFilter(UserRole role, 
			Filter filter, 
			QueryBuilder qf) {
		if (filter.getId() == Filter.POSTEDBYME)  {
			qf.where().eq("r.author.id", role.getUser().getId());
		} else if (filter.getId() == Filter.POSTED_BY_MYORG)  {
			qf.where().eq("a.org.id", role.getOrg().getId());
		} else if (filter.getId() == Filter.POSTED_BY_ANOTHER_ORG)  {
			qf.where().notEq("a.org.id", role.getOrg().getId());
		} else if (filter.getId() == Filter.INTERESTED){
			if (role.isClientUser()) {
				qf.join("r", "requestSupports", "reqSup");
				qf.where().eq("reqSup.author.id", role.getUser().getId());
			}
		}
	}
	
	/**
	 * Example: with COUNT_NOT_CLOSED the host's closed status is looked up and passed on as
	 * excludeStatus. No category, discussion or faq criteria are applied.
	 */
	public static long countRequests(UserRole role, RequestType type, int countMode, Session session) throws HibernateException {
		RequestStatus excludeStatus = null;
		if (countMode == COUNT_NOT_CLOSED) {
			excludeStatus = role.getHostOrg().getRequestStatusByCode(RequestStatus.STATUS_CLOSED);
		}
		return countRequests(role, type, null, excludeStatus, null, null, session);
	}
	
	/**
	 * Starts without the allowed-category restriction. When cat is given, the category tree ids
	 * under cat are used instead. Every null argument skips its condition.
	 */
	public static long countRequests(UserRole role, RequestType type, Category cat, RequestStatus excludeStatus, Boolean discussion, Boolean faq, Session session) throws HibernateException {
		QueryBuilder qf = getDefaultQF(role, false);
		
		ConditionSet where = qf.where();
		if (cat != null)
			where.in("r.category.id", 
					role.getCategoryTree().categoryIds(cat),
					Hibernate.INTEGER);
		if (excludeStatus != null)
			where.notEq("r.status.id", excludeStatus.getId());
		if (type != null)
			where.eq("r.type.id", type.getId());
		if (discussion != null)
			where.eq("r.discussion", discussion);
		if (faq != null)
			where.eq("r.faq", faq);
		
		Query q = qf.toQuery(session);
		// Reads the first row that iterate returns as an Integer and widens it to long.
		return ((Integer)q.iterate().next()).intValue();
	}
	
	/**
	 * Return a subset of requests meeting a criteria. 
	 * @param role
	 * @param filter the filter object applied to the List/results
	 * @param category the Category object of the category under the Category tree under which 
	 * the search is conducted.
	 * @param sortField
	 * @param sortAscending
	 * @param sc criteria to apply to the search
	 * @param bGroupByCategory Indicates that the search is grouped by category.
	 * If bGroupByCategory is true, then any sortField parameters & sortAscending are applied to the results 
	 * once they have been grouped by category.
	 * @param range
	 * @return
	 * @throws HibernateException
	 * @see com.ixravik.da.request.Request#SORT_BY_CATEGORY
	 * @see com.ixravik.da.request.Request#SORT_BY_TYPE
	 * @see com.ixravik.da.request.Request#SORT_BY_TIMESTAMP
	 * @see com.ixravik.da.request.Request#SORT_BY_CREATE_DATE
	 * @see com.ixravik.da.request.Request#SORT_BY_UPDATE_DATE
	 * @see com.ixravik.da.request.Request#SORT_BY_PRIORITY
	 * @see com.ixravik.da.request.Request#SORT_BY_TITLE
	 * @see com.ixravik.da.request.Request#SORT_BY_COST
	 * @see com.ixravik.da.request.Request#SORT_BY_PERCEIVED_VALUE
	 * @see com.ixravik.da.request.Request#SORT_BY_VOTE_COUNT
	 * @see com.ixravik.da.request.Request#SORT_BY_SUPPLEIR_REVIEW_DATE
	 * @see com.ixravik.da.request.Request#SORT_BY_STATUS
	 * @see com.ixravik.da.request.Request#SORT_BY_REQUIRED_BY_DATE
	 */
	public static List getRequestsFiltered(UserRole role, 
			Filter filter, 
			Category category, 
			String sortField, 
			boolean sortAscending,
			SearchCriteria sc,
			boolean bGroupByCategory,
			Paging range) throws HibernateException {
		// Builds the query without the allowed-category restriction, because applySearchCriteria
		// puts in the category condition from the category tree.
		QueryBuilder qf = getDefaultQF(role, false);
		
		applyFilter(role, filter, qf);
		
		// A false result means the category test cannot match (not editable, or no ids under it),
		// so an empty list is returned without running a query.
		if (!applySearchCriteria(qf, category, sc, role))
			return new ArrayList(0);
		
		// watched?
		if (sc != null && sc.watched != null && !sc.watched.booleanValue()) {
			List watchedList = QueryUtil.findAll(qf);
			if (sc.excludeIds == null)
				sc.excludeIds = new ArrayList();
			if (watchedList != null && watchedList.size() > 0)
				sc.excludeIds.addAll(extractIds(watchedList));
			// disable the watched field and re-call the search
			sc.watched = null;
			List notWatchedReqs = getRequestsFiltered(role, filter, category, sortField, 
					sortAscending, sc, bGroupByCategory, range);
			// Restores the caller's watched flag so the criteria object reads the same as before
			// the call.
			sc.watched = new Boolean(false);
			return notWatchedReqs;
		}
		
		// order it
		sortField = allowedSortField(sortField);
		// Category position is ordered first, so sortField only orders rows within each category.
		// Both use the same direction.
		if (bGroupByCategory) {
			qf.orderBy("cat.position", sortAscending);
		}
		if (sortField != null) {
			qf.orderBy("r." + sortField, sortAscending);
			// Descending id breaks ties so that page boundaries stay stable between calls.
			qf.orderBy("r.id", false);
			// The dotted sort paths (status.code, type.listPos, priority.listPos) go through an
			// association, so the matching alias is joined here.
			if (sortField.equals(SORT_BY_STATUS)) {
				qf.join("r", "status", "s");
			} else if (sortField.equals(SORT_BY_TYPE)) {
				qf.join("r", "type", "t");
			} else if (sortField.equals(SORT_BY_PRIORITY)) {
				qf.join("r", "priority", "p");
			}
		}
		
		return QueryUtil.findPage(qf, range);
	}
	
	private static final Collection extractIds(List watchedList) {
		List ids = new ArrayList();
		for (Iterator it = watchedList.iterator(); it.hasNext(); ) {
			Object o = it.next();
			Request r = (Request) o;
			ids.add(r.getId());
		}
		return ids;
	}
	
	/**
	 * Returns false when no request can match because of the category rules, and true otherwise.
	 * When sc is null, nothing is added at all, not even the category condition.
	 */
	protected static boolean applySearchCriteria(QueryBuilder qf, Category category, SearchCriteria sc, UserRole role) throws HibernateException {
		// apply search criteria
		if (sc != null) {
			
			// filter by category
			if (sc != null && sc.categoryAsContainer != null && sc.categoryAsContainer.booleanValue()) {
				// Container mode matches only requests directly in this category and needs edit
				// rights on it. Without those rights the whole search returns nothing.
				if (!role.canEdit(category))
					return false;
				qf.where().eq("r.category.id", category.getId());
			} else {
				// Otherwise the category and the ids beneath it in the role's category tree are
				// matched. An empty id list would make an empty IN clause, so the search stops
				// here instead.
				List ids = role.getCategoryTree().categoryIds(category);
				if (ids.size() <= 0)
					return false;
				qf.where().in("r.category.id", ids, Hibernate.INTEGER);
			}
			
			// title / text
			if (sc.titleOrDesc != null) {
				// Every space-separated word must appear in the title or the description. Example:
				// "foo bar" becomes (title like %foo% or description like %foo%) AND (title like
				// %bar% or description like %bar%).
				ConditionSet cs = new ConditionSet("AND");
				StringTokenizer st = new StringTokenizer(sc.titleOrDesc, " ");
				while (st.hasMoreTokens()) {
					ConditionSet cs1 = new ConditionSet("OR");
					String s = '%' + StringUtils.trim(st.nextToken()) + '%';
					cs1.like("r.title", s);
					cs1.like("r.description", s);
					cs.addCondition(cs1);
				}
				qf.where().addCondition(cs);
			}
				
			// priority
			if (sc.priority != null) {
				qf.where().eq("r.priority.id", sc.priority.getId());
			}
			// status
			if (sc.statusFilter != null && sc.statusFilter.getCode()
							!= StatusFilter.STATUS_FILTER_SHOW_ALL) {
				if (sc.statusFilter.getCode()
							!= StatusFilter.STATUS_FILTER_SHOW_NOT_CLOSED) {
					qf.where().eq("r.status.id", sc.statusFilter.getStatus().getId());
				} else {
					qf.where().notEq("r.status.id", 
							role.getHostOrg().getRequestStatusByCode(RequestStatus.STATUS_CLOSED).getId());
				}
			}
			// type
			if (sc.type != null) {
				qf.where().eq("r.type.id", sc.type.getId());
			}
			
			//start creation date range
			if (sc.creationStartDate != null) {
				qf.where().ge("r.timestamp", sc.creationStartDate);
			}
			// end creation date range
			if (sc.creationEndDate != null) {
				// The end date is moved forward by 86400000 ms (24 hours) so that a date-only end
				// value at 00:00 still takes in records from the whole of that day. The same
				// applies to the update and required-by ranges below.
				qf.where().le("r.timestamp", new Date(sc.creationEndDate.getTime() + 86400000));
			}
			
			//start update date range
			if (sc.updateStartDate != null) {
				qf.where().ge("r.updateTimestamp", sc.updateStartDate);
			}
			// end update date range
			if (sc.updateEndDate != null) {
				qf.where().le("r.updateTimestamp", new Date(sc.updateEndDate.getTime() + 86400000));
			}
			
			//start required by date range
			if (sc.requiredByStartDate != null) {
				qf.where().ge("r.requiredByDate", sc.requiredByStartDate);
			}
			// end required by date range
			if (sc.requiredByEndDate != null) {
				qf.where().le("r.requiredByDate", new Date(sc.requiredByEndDate.getTime() + 86400000));
			}
			
			// restrict to private/public
			if (sc.privateFlag != null) {
				qf.where().eq("r.priv", sc.privateFlag);
			}
			
			// restrict to watched
			if (sc.watched != null) {
				// Matches requests with a tracking row for the current user whose watch mode is
				// anything other than no-watch. Any non-null watched value applies this, but
				// getRequestsFiltered deals with false before it gets here.
				qf.join("r", "requestTrackings", "rt");
				qf.where().ne("rt.watchMode", WatchMode.MODE_NOWATCH.getId());
				qf.where().eq("rt.user.id", role.getUser().getId()); 
			}
			
			// allocated to user
			if (SearchCriteria.ALLOCTYPE_SHOW_UNALLOCATED.equals(sc.typeAllocated)) {
				qf.where().isNull("r.responsibleUser.id");
			} else if (SearchCriteria.ALLOCTYPE_USE_ALLOCATED.equals(sc.typeAllocated)) {
				// allocToUser takes precedence, and allocToOrg is used only when no user is given.
				// If both are null, no allocation condition is added.
				if (sc.allocToUser != null) {
					qf.where().eq("r.responsibleUser.id", sc.allocToUser.getId());
				} else if (sc.allocToOrg != null) {
					qf.where().eq("r.responsibleOrg.id", sc.allocToOrg.getId());
				}
			}
			
			// posted by
			if (sc.postedByOrg != null) {
				qf.where().eq("a.org.id", sc.postedByOrg.getId());
			}
			if (sc.postedBy != null) {
				qf.where().eq("r.author.id", sc.postedBy.getId());
			}
			
			// excluded Ids
			if (sc.excludeIds != null && sc.excludeIds.size() > 0) {
				// Bound as integers, matching the Integer ids that extractIds puts in.
				qf.where().notIn("r.id", sc.excludeIds, Hibernate.INTEGER);
			}
			
			// exclude status
			if (sc.excludeStatus != null) {
				qf.where().notEq("r.status.id", sc.excludeStatus.getId());
			}
			
			// Id list
			if (sc.idList != null && sc.idList.size() > 0) {
				qf.where().in("r.id", sc.idList, Hibernate.INTEGER);
			}
			
			// discussion flag
			if (sc.discussion != null) {
				qf.where().equalsLiteral("r.discussion", sc.discussion);
			}
			
			// FAQ flag
			if (sc.faq != null) {
				qf.where().equalsLiteral("r.faq", sc.faq);
			}
			
			// custom fields
			if(sc.rcfVal != null) {
				// Only active custom fields of the host supplier are checked, and each one is
				// included only when the criteria hold a non-empty value for its number. The rcfv
				// join is added only if at least one condition refers to that alias.
				List cfList = CustomField.getCustomFieldsForRequestsActive( role.getHostOrg().getId() );
				if (cfList != null && cfList.size() > 0) {
					boolean bHasSearchValue = false;
					for (Iterator it = cfList.iterator(); it.hasNext(); ){
						CustomField cf = (CustomField) it.next();
						String val = sc.rcfVal.getCFValue(cf.getNumber());
						if (val != null && !val.equals("")){
							qf.where().eq("rcfv." + sc.rcfVal.getCFName(cf.getNumber()), val);
							bHasSearchValue = true;
						}
					}
					if (bHasSearchValue)
						qf.join("r", "requestCfValues", "rcfv");
				}
				
			}
		}
		return true;
	}
	
	/**
	 * returns the latest requests in reverse creation date order. 
	 */
	public static List getLatestRequests(UserRole role, Paging range) throws HibernateException {
		// Uses the full default query, so allowed categories and visibility apply. Newest first.
		QueryBuilder qf = getDefaultQF(role);
		qf.orderBy("r.timestamp", false);
		return QueryUtil.findPage(qf, range);
	}
	
	/**
	 * returns the most popular requests in reverse vote count order.
	 * Excludes closed requests and those with status code 45.
	 */
	public static List getPopularRequests(UserRole role, Paging range) throws HibernateException {
		QueryBuilder qf = getDefaultQF(role);
		qf.where()
			.notEq("r.status.id", 
					role.getHostOrg().getRequestStatusByCode(RequestStatus.STATUS_CLOSED).getId())
			.notEq("r.status.id",
					role.getHostOrg().getRequestStatusByCode(RequestStatus.STATUS_DONE).getId());
		// Highest vote count first. No tie-break by id is added.
		qf.orderBy("r.votesCount", false);
		return QueryUtil.findPage(qf, range);
	}

	/**
	 * isNullOrEq also returns requests with no supplier set. No role visibility is applied.
	 */
	public static List getAll(Integer supplierId) throws HibernateException {
		QueryBuilder qf = getDefaultQF();
		qf.where()
			.isNullOrEq("r.supplier.id", supplierId.intValue());
		return QueryUtil.findAll(qf);
	}
	
	/**
	 * The numbers collection is bound with the string type, so callers pass request numbers in
	 * string form.
	 */
	public static List getByNumbers(Integer supplierId, Collection numbers) throws HibernateException {
		QueryBuilder qf = getDefaultQF();
		qf.where()
			.eq("r.supplier.id",supplierId)
			.in("r.no", numbers, Hibernate.STRING);		
		return QueryUtil.findAll(qf);
	}
	
	/**
	 * Expects status to be set. Support is allowed only in supplier review, pending or open.
	 */
	public boolean isSupportAllowed() {
		return getStatus().getCode() == RequestStatus.STATUS_SUPPLIER_REVIEW ||
		getStatus().getCode() == RequestStatus.STATUS_PENDING ||
		getStatus().getCode() == RequestStatus.STATUS_OPEN;
	}
	
	/**
	 * False when org is null, when there is no author, or when the author has no organisation.
	 */
	public boolean isFromOrg(Organisation org) {
		if (org != null && getAuthor() != null) {
			return getAuthor().getOrg() == null ? false :
				getAuthor().getOrg().equals(org);
		}
		return false;
	}
	
	/**
	 * True when org is the responsible organisation or the organisation of the responsible user.
	 * Either one is enough.
	 */
	public boolean isAllocatedToOrg(Organisation org) {
		if (org != null) {
			return (getResponsibleOrg() != null && 
			org.equals(getResponsibleOrg())) ||
			(getResponsibleUser() != null &&
				org.equals(getResponsibleUser().getOrg()));
		} else {
			return false;
		}
	}
	
	public boolean isSupportedBy(User user) throws HibernateException {
		// Runs a lookup through RequestSupport.get for this request and user on each call.
		return null != RequestSupport.get(this, user);
	}

	public RequestCustomFieldValue getCustomFieldValue() throws HibernateException {
		// Loads this request's custom field value row by request id. Expects the id to be set.
		return (RequestCustomFieldValue) QueryUtil.queryOne("select rcfv from com.ixravik.da.request.RequestCustomFieldValue rcfv where rcfv.request.id=?", 
				getId().intValue());
	}
	
	public boolean isPostedOnbehalf() {
		// True when an author exists and differs from the user who entered the request, so a null
		// enteredBy with an author also counts as on behalf.
		return getAuthor() != null && !getAuthor().equals(getEnteredBy());
	}

	/**
	 * returns a list of requests into a role's environment   
	 * 
	 * @param role
	 * @param category the Category object of the category under the Category tree under which 
	 * the search is conducted.
	 * @param startFrom a value of <code>orderBy</code> which indicates the start of the 
	 * result set requested.
	 * @param orderBy see below for a list of values
	 * @param ascending
	 * @param sc criteria to apply to the search
	 * @param range
	 * @return
	 * @throws HibernateException
	 * @see com.ixravik.da.request.Request#SORT_BY_TYPE
	 * @see com.ixravik.da.request.Request#SORT_BY_CREATE_DATE
	 * @see com.ixravik.da.request.Request#SORT_BY_UPDATE_DATE
	 * @see com.ixravik.da.request.Request#SORT_BY_PRIORITY
	 * @see com.ixravik.da.request.Request#SORT_BY_TITLE
	 * @see com.ixravik.da.request.Request#SORT_BY_COST
	 * @see com.ixravik.da.request.Request#SORT_BY_PERCEIVED_VALUE
	 * @see com.ixravik.da.request.Request#SORT_BY_VOTE_COUNT
	 * @see com.ixravik.da.request.Request#SORT_BY_SUPPLEIR_REVIEW_DATE
	 * @see com.ixravik.da.request.Request#SORT_BY_STATUS
	 * @see com.ixravik.da.request.Request#SORT_BY_REQUIRED_BY_DATE
	 */
	public static List getRequestsStartingFrom(UserRole role, 
			Category category,
			String startFrom,
			String orderBy,
			boolean ascending,
			SearchCriteria sc,
			Paging range) throws HibernateException {
		// Like getRequestsFiltered this depends on applySearchCriteria for the category condition,
		// but it has no Filter and no watched two-pass handling.
		QueryBuilder qf = getDefaultQF(role, false);
		
		if (!applySearchCriteria(qf, category, sc, role))
			return new ArrayList(0);
		
		// order & limit by start
		orderBy = allowedSortField(orderBy);
		// startFrom is converted to match the sort column: timestamps go through the supplier's
		// input date format, numbers and status through Integer, and anything else is compared as
		// the raw string. Parse failures are swallowed, so the query still runs ordered but
		// without a starting point.
		if (startFrom != null && startFrom.length() > 0 && orderBy != null) {
			if (Request.SORT_BY_TIMESTAMP.equals(orderBy)) {
				DateFormat df = role.getHostOrg().getSupplierData().getInputDateFormat();
				try {
					qf.where()
						.startingFrom("r." + orderBy, df.parse(startFrom), ascending);
				} catch (ParseException ex) {
					// ignore
				}
			} else if (Request.SORT_BY_NO.equals(orderBy) || Request.SORT_BY_STATUS.equals(orderBy)) {
				try {
					qf.where()
					.startingFrom("r." + orderBy, new Integer(startFrom), ascending);
				} catch (NumberFormatException ex) {
					// ignore
				}
			} else {
				qf.where()
					.startingFrom("r." + orderBy, startFrom, ascending);
			}
		}
		if (orderBy != null)
			qf.orderBy("r." + orderBy, ascending);
		// The id tie-break follows the same direction as the main ordering and is added even when
		// orderBy is unknown.
		qf.orderBy("r.id", ascending);

		return QueryUtil.findPage(qf, range);
	}
	
	/**
	 * Returns the number of days before the deadline date (requiredByDate)
	 * at which the deadline notification is due.
	 * @return
	 */
	public Integer getNotifyDeadlineOffset() {
		return notifyDeadlineOffset;
	}

	public void setNotifyDeadlineOffset(Integer notifyDeadlineOffset) {
		this.notifyDeadlineOffset = notifyDeadlineOffset;
	}

	public Date getNotifyDeadlineDate() {
		return notifyDeadlineDate;
	}

	public void setNotifyDeadlineDate(Date notifyDeadlineDate) {
		this.notifyDeadlineDate = notifyDeadlineDate;
	}

	/**
	 * Example: offset 1, a user GMT offset value of 60 used as minutes, and a server raw offset of
	 * 0. A requiredByDate of 00:00 on day D becomes 00:00 on D-1 and then 23:00 on D-2. Returns
	 * null when there is no date or no user.
	 */
	public static Date calculateNotifyDeadlineDate(Date requiredByDate, int notifyDeadlineOffset, User user) {
		if (requiredByDate != null && user != null) {
			GregorianCalendar c = new GregorianCalendar();
			c.setTime(requiredByDate);
			c.add(Calendar.DATE, -notifyDeadlineOffset);
			c.add(Calendar.MINUTE, -user.getGmt().getOffset());
			// Adds the server's default raw time-zone offset in milliseconds, which is then used
			// alongside the user's offset subtracted on the line before.
			c.add(Calendar.MILLISECOND, TimeZone.getDefault().getRawOffset());
			return c.getTime();
		} else {
			return null;
		}
	}
	
	/**
	 * Uses the responsible user's time zone, so the result is null when the offset, the
	 * required-by date or the responsible user is missing.
	 */
	public Date calculateNotifyDeadlineDate() {
		if (getNotifyDeadlineOffset() != null) {
			return calculateNotifyDeadlineDate(
					getRequiredByDate(),
					getNotifyDeadlineOffset().intValue(),
					getResponsibleUser());
		} else {
			return null;
		}
	}

	/**
	 * returns the list of requests with status code 40 whose notify deadline date
	 * is set and not before the given date, ordered by that date.
	 */
	public static List getRequestsDeadline(Date date) throws HibernateException {
		// Uses the base query without any role, so requests from every supplier are included.
		// isNullOrEq also takes rows whose status code is null.
		QueryBuilder qf = getDefaultQF();
		qf.join("r", "status", "s");
		qf.where()
			.isNullOrEq("s.code", RequestStatus.STATUS_OPEN)
			.isNotNull("r.notifyDeadlineDate")
			.ge("r.notifyDeadlineDate", date);
		qf.orderBy("r.notifyDeadlineDate", true);
		return QueryUtil.findAll(qf);
	}
	
	/**
	 * A basic query filter for retrieval of forum requests visible to the role.
	 * These can then be added to in the calling method to produce the required set of Requests. 
	 */
	protected static QueryBuilder getForumRequestsQF(
			UserRole role,
			boolean myOrgOnly,
			String orderBy,
			boolean ascending) throws HibernateException {
		// Starts from the full role query (allowed categories and visibility), then keeps only
		// discussion requests. myOrgOnly has no effect for roles that are not client users.
		QueryBuilder qf = getDefaultQF(role);
		qf.where().equalsLiteral("r.discussion", true);
		if (myOrgOnly && role.isClientUser()) {
			qf.where().eq("a.org.id", role.getOrg().getId());
		}
		String sortField = allowedSortField(orderBy);
		if (sortField != null) {
			qf.orderBy("r." + sortField, ascending);
		}
		// Always ends with an id ordering in the same direction, whether or not orderBy was
		// accepted.
		return qf.orderBy("r.id", ascending);
	}

	/**
	 * Like <code>getForumRequests()</code> but with an additional category
	 * constraint to limit the requests to those under the system navigator
	 * tree that spawns from the <code>category</code> parameter.
	 * @param role
	 * @param myOrgOnly <code>true</code> if only those requests by users in the
	 * caller's organisation are returned.
	 * @param category the category under which to search
	 * @param orderBy
	 * @param ascending <code>true</code> if the list is to be sorted ascending,
	 * otherwise false for descending
	 * @param range
	 * @return
	 * @throws HibernateException
	 */
	public static List getForumRequestsUnderCategory(
			UserRole role,
			boolean myOrgOnly,
			Category category,
			String orderBy,
			boolean ascending,
			Paging range) throws HibernateException {
		QueryBuilder qf = getForumRequestsQF(role, myOrgOnly, orderBy, ascending);
		// Adds the category and its subtree ids on top of the allowed-category restriction already
		// in the base query. Both must hold.
		qf.where().in("r.category.id", 
				role.getCategoryTree().categoryIds(category),
				Hibernate.INTEGER);
		return QueryUtil.findPage(qf, range);
	}

	/**
	 * Like <code>getForumRequests()</code> but with an additional category
	 * constraint to limit the requests to those directly in the category
	 * specified.
	 * @param role
	 * @param myOrgOnly
	 * @param category The category to search in
	 * @param orderBy
	 * @param ascending
	 * @param range
	 * @return
	 * @throws HibernateException
	 */
	public static List getForumRequestsInCategory(
			UserRole role,
			boolean myOrgOnly,
			Category category,
			String orderBy,
			boolean ascending,
			Paging range) throws HibernateException {
		QueryBuilder qf = getForumRequestsQF(role, myOrgOnly, orderBy, ascending);
		// Matches only requests directly in this category, not in its children.
		qf.where().eq("r.category.id", category.getId());
		return QueryUtil.findPage(qf, range);
	}
	
	/**
	 * return list of requests which are marked as forum items
	 * @param role
	 * @param myOrgOnly <code>true</code> if only those requests by users in the
	 * caller's organisation are returned.
	 * @param orderBy
	 * @param ascending <code>true</code> if the list is to be sorted ascending,
	 * otherwise false for descending
	 * @param range
	 * @return List of requests
	 * @throws HibernateException
	 */
	public static List getForumRequests(
			UserRole role,
			boolean myOrgOnly,
			String orderBy,
			boolean ascending,
			Paging range) throws HibernateException {
		QueryBuilder qf = getForumRequestsQF(role, myOrgOnly, orderBy, ascending);
		return QueryUtil.findPage(qf, range);
	}
	
	/**
	 * Expects supplier and category to be set, since their ids are read directly. The new element
	 * is added under parent and returned.
	 */
	public Element toDOMBrief(Element parent, String tagName) {
		Element el = parent.addElement(tagName);
		
		MarkupUtil.addValue(el, "id", this.id);
		MarkupUtil.addValue(el, "no", this.no);
		MarkupUtil.addValue(el, "supplier.id", this.supplier.getId());
		MarkupUtil.addValue(el, "title", this.title);
		MarkupUtil.addValue(el, "category.id", this.category.getId());
		
		return el;
	}
	
	
	/**
	 *  return a string xml representing the request.
	 * Uses the tag 'request'
	 */
	public String toXML() throws HibernateException {
		return toXML("request");
	}

	/**
	 *  return a string xml representing the request.
	 */
	public String toXML(String tagName) throws HibernateException {
		// The tag name is used only for the outer element. toXMLInner writes the children and
		// finish closes the document.
		XmlWriter writer = new XmlWriter();
		writer.startElement(tagName);
		toXMLInner(writer);
		writer.finish();
		return writer.toString();
	}

	public void toXMLInner( XmlWriter writer ) throws HibernateException {
		writer.element("id", this.id)
		.value("no", this.no)
		.value("title", this.title);

		// write description container
		TextRenderer encoder = new TextRenderer(new SupplierUserRole( new User(getSupplier()) ));
		encoder.setFormatter(new MarkupUtil.Escaper(new MarkupUtil.Identity()));
		Element descriptionEl = DocumentFactory.getInstance().createElement("description");
		if (this.description != null)
			encoder.write(descriptionEl, this.description);
		writer.raw(descriptionEl.asXML());

		// write resolution container
		Element resolutionEl = DocumentFactory.getInstance().createElement("resolution");
		if (this.resolution != null)
			encoder.write(resolutionEl, this.resolution);
		writer.raw(resolutionEl.asXML());

		// Each association gets its own wrapper element, which stays empty when the association is
		// null, so the set of tags stays the same either way.
		writer.startElement("supplier");
		if( this.supplier != null ) {
			this.supplier.toXMLInner(writer);			
		}
		writer.endElement();

		writer.startElement("author");
		if( this.author != null ) {
			this.author.toXMLInner(writer);
		}
		writer.endElement();

		writer.startElement("enteredBy");
		if( this.enteredBy != null ) {
			this.enteredBy.toXMLInner(writer);
		}
		writer.endElement();

		writer.startElement("responsibleUser");
		if( this.responsibleUser != null )
			this.responsibleUser.toXMLInner(writer);
		writer.endElement();

		writer.startElement("resolutionUser");
		if( this.resolutionUser != null ) {
			this.resolutionUser.toXMLInner(writer);
		}
		writer.endElement();

		writer.startElement("category");
		if( this.category != null) {
			this.category.toXMLInner(writer);
		}
		writer.endElement();

		writer.startElement("status");
		if( this.status != null ) {
			this.status.toXMLInner(writer);
		}
		writer.endElement();

		writer.startElement("type");
		if( this.type != null ) {
			this.type.toXMLInner(writer);
		}
		writer.endElement();

		writer.startElement("priority");
		if( this.priority != null ) {
			this.priority.toXMLInner( writer );
		}
		writer.endElement();

		writer.value("votesCount", this.votesCount)
		.element("timestamp", this.timestamp)
		.element("closedDate", this.closedDate)
		.element("resolutionDate", this.resolutionDate)
		.value("internalSupRefId", this.internalSupRefId)
		.element("requiredByDate", this.requiredByDate)
		.element("supplierReviewDate", this.supplierReviewDate)
		.element("private", this.priv)
		.element("discussion", this.discussion)
		.value("estimateCost", this.estimateCost)
		.value("perceivedValue", this.perceivedValue)
		.element("updateTimestamp", this.updateTimestamp)
		.element("requiredByDate", this.requiredByDate);
	}

	public boolean isFaq() {
		return faq;
	}

	public void setFaq(boolean faq) {
		this.faq = faq;
	}
	
	public int getPrivateCommentCount() {
		return privateCommentCount;
	}

	public void setPrivateCommentCount(int commentCountPrivate) {
		this.privateCommentCount = commentCountPrivate;
	}

	public int getPublicCommentCount() {
		return publicCommentCount;
	}

	public void setPublicCommentCount(int commentCountPublic) {
		this.publicCommentCount = commentCountPublic;
	}

	/**
	 * Returns the total of the private and public comment counts
	 * for this topic.
	 */
	public int getCommentCount() {
		return getPrivateCommentCount() + getPublicCommentCount();
	}

	/**
	 * bConf true changes the private counter and false the public one, so increments and
	 * decrements for the same comment must pass the same flag.
	 */
	public void incCommentCount(boolean bConf) {
		if (bConf) {
			setPrivateCommentCount( getPrivateCommentCount() + 1 );
		} else {
			setPublicCommentCount( getPublicCommentCount() + 1 );
		}
	}

	/**
	 * No lower bound is applied, so each decrement must pair with an earlier increment of the same
	 * kind.
	 */
	public void decCommentCount(boolean bConf) {
		if (bConf) {
			setPrivateCommentCount( getPrivateCommentCount() - 1 );
		} else {
			setPublicCommentCount( getPublicCommentCount() - 1 );
		}
	}

}
