/*
 * Per-supplier configuration record, persisted through Hibernate and hooked into its save, update
 * and delete callbacks through Lifecycle. It holds display labels, feature flags, visibility
 * levels, mail-posting settings and the default request category, priority and type ids, and
 * resolves those ids through the owning Organisation. Supplier URLs are built from the supplier's
 * own host name when it has one, otherwise from the global WebAppSettings host plus a hash-id
 * parameter. Visibility checks per UserRole go through one shared rule in calcVisibility. Welcome
 * page files are placed under the web root and named by the supplier id, and the translator and
 * anonymous role are created lazily and cached on the instance.
 */
package com.ixravik.da;

import com.ixravik.util.WebAppSettings;
import com.ixravik.util.IdName;
import com.ixravik.util.QueryUtil;
import com.ixravik.UserRole;
import com.ixravik.FileUtil;
import com.ixravik.ClientUserRole;
import com.ixravik.da.news.News;
import com.ixravik.da.news.NewsStatus;
import com.ixravik.da.proposal.Proposal;
import com.ixravik.da.proposal.ProposalStatus;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestStatus;
import com.ixravik.da.request.RequestType;
import com.ixravik.statistics.Statistics;
import com.ixravik.i18n.Translator;
import com.ixravik.i18n.TranslatorFactory;
import com.ixravik.util.WelcomePageBuilder;
import com.ixravik.util.XmlWriter;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.CallbackException;
import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Lifecycle;
import net.sf.hibernate.Session;
import net.sf.hibernate.type.Type;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 *	Holder class for supplier-specific attributes. Not to be confused with <b>Supplier</b>, 
 *	which is another name for <b>Organisation</b>.
 */
public class SupplierData implements java.io.Serializable, Lifecycle {
	/**
	 * Values for welcomePageMode; the constructor picks 0, and isUseWelcomePage is true only for 3
	 * and 4.
	 */
	public static final int WELCOME_PAGE_REQUEST_LIST = 0;
	public static final int WELCOME_PAGE_PROPOSAL_LIST = 1;
	public static final int WELCOME_PAGE_NEWS_LIST = 2;
	public static final int WELCOME_PAGE_CUSTOM_TEXT = 3;
	public static final int WELCOME_PAGE_CUSTOM_URL = 4;
	public static final int WELCOME_PAGE_QUARE_LIST = 5;
	
	/**
	 * Defaults written by the constructor; both news labels default to the same text "News".
	 */
	public static final String DEFAULT_SYSTEM_NAME = "CBR";
	public static final String DEFAULT_REQUEST_LABEL = "Request";
	public static final String DEFAULT_REQUESTS_LABEL = "Requests";
	public static final String DEFAULT_PROPOSAL_LABEL = "Proposal";
	public static final String DEFAULT_PROPOSALS_LABEL = "Proposals";
	public static final String DEFAULT_NEWS_LABEL = "News";
	public static final String DEFAULT_MANY_NEWS_LABEL = "News";
	public static final String DEFAULT_QUESTIONNAIRE_LABEL = "Questionnaire";
	public static final String DEFAULT_QUESTIONNAIRES_LABEL = "Questionnaires";
	public static final String DEFAULT_CLIENT_LABEL = "Client";
	public static final String DEFAULT_CLIENTS_LABEL = "Clients";
	public static final String DEFAULT_CATEGORY_LABEL = "Category";
	public static final String DEFAULT_CATEGORIES_LABEL = "Categories";
	
	/**
	 * Identity of the record; equals, hashCode, the welcome file names and the root-category query
	 * all rely on it, so it must be set before those are used.
	 */
	private Integer id;
	private String systemName;
	/**
	 * When non-empty, getSupplierHost uses it directly and getKeyUrlParams adds nothing to URLs.
	 */
	private String hostName;
	/**
	 * Identifies the supplier in URLs when hostName is null or empty; getByHashId looks a record
	 * up by it.
	 */
	private String hashId;
	private String language;
	private String notificationConfigFile;

	// flags
	private boolean allowAutoLogon;
	/**
	 * Feature switches; the constructor sets most of them to false, while searchReqBeforePost and
	 * showPasswordForgotten keep the Java default of false.
	 */
	private boolean allowPostByEmail;
	private boolean searchReqBeforePost;
	private boolean showPasswordForgotten;
	private boolean useExamStyleQuares;
	private boolean useRequestAllocToClientField;
	private boolean viewAllCategories;
	private boolean allowSelfRegisterFromLogin;	
	
	// self-registered client
	private ClientOrganisation selfRegisterClient;
	
	// labels
	private String categoryLabel;
	private String categoriesLabel;
	private String clientLabel;
	private String clientsLabel;
	private String requestLabel;
	private String requestsLabel;
	private String proposalLabel;
	private String proposalsLabel;
	private String newsLabel;
	private String manyNewsLabel;
	private String qreLabel;
	private String manyQreLabel;
	// logon 
	private String customTabLabel;
	private String customTabURL;
	private String logonText;
	private String logoutUrl;
	private String mimetypeLogo;
	private String logo;
	private boolean showLogonText;
	private String topBgColour;
	private String topTextColour;
	private boolean useCustomTab;
	private boolean usePriorityIcons;
	private boolean useTypeIcons;
	// welcome page
	private String welcomePageLabel;
	// request fields
	private boolean useCost;
	private boolean useRequiredBy;
	private boolean useValue;
	private boolean useVotes;
	// special features
	private boolean useCustomLoginPage;

	private User anonymousUser;

	/**
	 * Owning organisation; the default-request lookups, getAnonymousRole, the XML status lists and
	 * onDelete all dereference it, so those need it non-null.
	 */
	private Organisation supplier;

	private ManagementData managementData;

	/**
	 * Holds one of the WELCOME_PAGE_ constants; welcomePageUrl goes with the custom-URL mode.
	 */
	private int welcomePageMode;
	private String welcomePageUrl;

	/**
	 * Stored as strings and turned into objects only on demand, through getSupplier().getCategory,
	 * getPriority and getRequestType.
	 */
	private String defaultRequestCategoryId;
	private String defaultRequestPriorityId;
	private String defaultRequestTypeId;

	private boolean useCustomFields;
	private boolean clientCanOverride;
	private boolean newReqPrivate;
	private boolean supplierCanOverride;
	/**
	 * Each visibility field holds a VisibilityType.VT_ value, which calcVisibility reads to decide
	 * per role.
	 */
	private int visibilityNews; // visibility from VisibilityType.VT_..
	private int visibilityOppMap;
	private int visibilityProposals;
	private int visibilityQuestionnaires;
	private int visibilityRequests;

	private boolean useReferenceId;
	
	private boolean useDiscussion;
	private boolean useFaq;

	private String postProtocol;
	private String postServer;
	private String postUsername;
	private String postPassword;
	private String postBlockSubject;

	private boolean postDeleteEmails;
	private boolean allowPostCommentsByEmail;

	private boolean useRapxLogo;
	
	/**
	 * Built on first use by getTranslator and reset to null by initFields.
	 */
	private Translator translator;
	
	/**
	 * Transient, so Java serialization skips it; getAnonymousRole rebuilds it whenever it is null.
	 */
	private transient ClientUserRole anonymousRole;

	/**
	 * Clears both lazily built caches so the next getter call creates them again.
	 */
	private final void initFields() {
		translator = null;
		anonymousRole = null;
	}
	
	/**
	 * Synchronized so that concurrent first calls create one translator and share it; the factory
	 * receives this record, so the translator is built from this supplier's settings.
	 */
	public synchronized Translator getTranslator() {
		if (translator == null) {
			translator = TranslatorFactory.getInstance().createTranslator(this);
		}
		return translator;
	}
		
	/** default constructor */
	public SupplierData() {
		// Runs before the defaults below so the caches start empty.
		initFields();
		systemName = DEFAULT_SYSTEM_NAME;
		allowAutoLogon = false;
		allowPostByEmail = false;
		allowSelfRegisterFromLogin = false;
		categoriesLabel = DEFAULT_CATEGORIES_LABEL;
		categoryLabel = DEFAULT_CATEGORY_LABEL;
		clientCanOverride = false;
		clientLabel = DEFAULT_CLIENT_LABEL;
		clientsLabel = DEFAULT_CLIENTS_LABEL;
		// Language code is "en" unless set later.
		this.language = "en";
		manyNewsLabel = DEFAULT_MANY_NEWS_LABEL;
		newsLabel = DEFAULT_NEWS_LABEL;
		manyQreLabel = DEFAULT_QUESTIONNAIRES_LABEL;
		qreLabel = DEFAULT_QUESTIONNAIRE_LABEL;
		newReqPrivate = false;
		requestLabel = DEFAULT_REQUEST_LABEL;
		requestsLabel = DEFAULT_REQUESTS_LABEL;
		proposalLabel = DEFAULT_PROPOSAL_LABEL;
		proposalsLabel = DEFAULT_PROPOSALS_LABEL;
		// By default the supplier may override and the client may not.
		supplierCanOverride = true;
		topBgColour = "white";
		topTextColour = "black";
		useCustomFields = false;
		useCustomTab = false;
		useExamStyleQuares = false;
		usePriorityIcons = false;
		useRequestAllocToClientField = false;
		useTypeIcons = false;
		viewAllCategories = false;

		// Every area starts visible to all roles.
		visibilityNews = VisibilityType.VT_VISIBLE_TO_ALL;
		visibilityOppMap = VisibilityType.VT_VISIBLE_TO_ALL;
		visibilityProposals = VisibilityType.VT_VISIBLE_TO_ALL;
		visibilityQuestionnaires = VisibilityType.VT_VISIBLE_TO_ALL;
		visibilityRequests = VisibilityType.VT_VISIBLE_TO_ALL;

		welcomePageMode = WELCOME_PAGE_REQUEST_LIST;
		welcomePageLabel = "Welcome";
		// Cost, value and votes are on by default; required-by is off.
		useCost = true;
		useRequiredBy = false;
		useValue = true;
		useVotes = true;		
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getSystemName() {
		return this.systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getHostName() {
		return this.hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHashId() {
		return this.hashId;
	}

	public void setHashId(String hashId) {
		this.hashId = hashId;
	}

	public String getLanguage() {
		return this.language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getNotificationConfigFile() {
		return this.notificationConfigFile;
	}

	public void setNotificationConfigFile(String notificationConfigFile) {
		this.notificationConfigFile = notificationConfigFile;
	}

	public boolean isAllowAutoLogon() {
		return this.allowAutoLogon;
	}

	public void setAllowAutoLogon(boolean allowAutoLogon) {
		this.allowAutoLogon = allowAutoLogon;
	}

	public boolean isAllowPostByEmail() {
		return this.allowPostByEmail;
	}

	public void setAllowPostByEmail(boolean allowPostByEmail) {
		this.allowPostByEmail = allowPostByEmail;
	}

	public boolean isSearchReqBeforePost() {
		return this.searchReqBeforePost;
	}

	public void setSearchReqBeforePost(boolean searchReqBeforePost) {
		this.searchReqBeforePost = searchReqBeforePost;
	}

	public boolean isShowPasswordForgotten() {
		return this.showPasswordForgotten;
	}

	public void setShowPasswordForgotten(boolean showPasswordForgotten) {
		this.showPasswordForgotten = showPasswordForgotten;
	}

	public boolean isUseExamStyleQuares() {
		return useExamStyleQuares;
	}
	
	public void setUseExamStyleQuares(boolean useExamStyleQuares) {
		this.useExamStyleQuares = useExamStyleQuares;
	}
	
	public boolean isUseRequestAllocToClientField() {
		return useRequestAllocToClientField;
	}
	
	public void setUseRequestAllocToClientField(boolean useRequestAllocToClientField) {
		this.useRequestAllocToClientField = useRequestAllocToClientField;
	}
		
	public boolean isViewAllCategories() {
		return viewAllCategories;
	}
	
	public void setViewAllCategories(boolean viewAllCategories) {
		this.viewAllCategories = viewAllCategories;
	}
	
	public boolean isAllowSelfRegisterFromLogin() {
		return allowSelfRegisterFromLogin;
	}
	
	public void setAllowSelfRegisterFromLogin(boolean allowSelfRegisterFromLogin) {
		this.allowSelfRegisterFromLogin = allowSelfRegisterFromLogin;
	}
	
	public ClientOrganisation getSelfRegisterClient() {
		return selfRegisterClient;
	}

	public void setSelfRegisterClient(ClientOrganisation selfRegisterClient) {
		this.selfRegisterClient = selfRegisterClient;
	}

	public String getCategoryLabel() {
		return categoryLabel;
	}

	public void setCategoryLabel(String categoryLabel) {
		this.categoryLabel = categoryLabel;
	}

	public String getCategoriesLabel() {
		return categoriesLabel;
	}

	public void setCategoriesLabel(String categoriesLabel) {
		this.categoriesLabel = categoriesLabel;
	}

	public String getClientLabel() {
		return clientLabel;
	}

	public void setClientLabel(String clientLabel) {
		this.clientLabel = clientLabel;
	}

	public String getClientsLabel() {
		return clientsLabel;
	}

	public void setClientsLabel(String clientsLabel) {
		this.clientsLabel = clientsLabel;
	}

	public String getRequestLabel() {
		return requestLabel;
	}

	public void setRequestLabel(String requestLabel) {
		this.requestLabel = requestLabel;
	}

	public String getRequestsLabel() {
		return requestsLabel;
	}

	public void setRequestsLabel(String requestsLabel) {
		this.requestsLabel = requestsLabel;
	}

	public String getProposalLabel() {
		return proposalLabel;
	}

	public void setProposalLabel(String proposalLabel) {
		this.proposalLabel = proposalLabel;
	}

	public String getProposalsLabel() {
		return proposalsLabel;
	}

	public void setProposalsLabel(String proposalsLabel) {
		this.proposalsLabel = proposalsLabel;
	}

	public String getNewsLabel() {
		return newsLabel;
	}

	public void setNewsLabel(String newsLabel) {
		this.newsLabel = newsLabel;
	}

	public String getManyNewsLabel() {
		return manyNewsLabel;
	}

	public void setManyNewsLabel(String manyNewsLabel) {
		this.manyNewsLabel = manyNewsLabel;
	}

	public String getQreLabel() {
		return qreLabel;
	}

	public void setQreLabel(String qreLabel) {
		this.qreLabel = qreLabel;
	}

	public String getManyQreLabel() {
		return manyQreLabel;
	}

	public void setManyQreLabel(String manyQreLabel) {
		this.manyQreLabel = manyQreLabel;
	}

	public String getCustomTabLabel() {
		return this.customTabLabel;
	}

	public void setCustomTabLabel(String customTabLabel) {
		this.customTabLabel = customTabLabel;
	}

	public String getCustomTabURL() {
		return this.customTabURL;
	}

	public void setCustomTabURL(String customTabURL) {
		this.customTabURL = customTabURL;
	}

	public String getLogonText() {
		return this.logonText;
	}

	public void setLogonText(String logonText) {
		this.logonText = logonText;
	}

	public String getLogoutUrl() {
		return this.logoutUrl;
	}

	public void setLogoutUrl(String logoutUrl) {
		this.logoutUrl = logoutUrl;
	}

	public String getMimetypeLogo() {
		return this.mimetypeLogo;
	}

	public void setMimetypeLogo(String mimetypeLogo) {
		this.mimetypeLogo = mimetypeLogo;
	}

	public String getLogo() {
		return this.logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public boolean isShowLogonText() {
		return this.showLogonText;
	}

	public void setShowLogonText(boolean showLogonText) {
		this.showLogonText = showLogonText;
	}

	public String getTopBgColour() {
		return topBgColour;
	}

	public void setTopBgColour(String topBgColour) {
		this.topBgColour = topBgColour;
	}

	public String getTopTextColour() {
		return topTextColour;
	}

	public void setTopTextColour(String topTextColour) {
		this.topTextColour = topTextColour;
	}

	public boolean isUseCustomTab() {
		return this.useCustomTab;
	}

	public void setUseCustomTab(boolean useCustomTab) {
		this.useCustomTab = useCustomTab;
	}

	public boolean isUsePriorityIcons() {
		return this.usePriorityIcons;
	}

	public void setUsePriorityIcons(boolean usePriorityIcons) {
		this.usePriorityIcons = usePriorityIcons;
	}

	public boolean isUseTypeIcons() {
		return this.useTypeIcons;
	}

	public void setUseTypeIcons(boolean useTypeIcons) {
		this.useTypeIcons = useTypeIcons;
	}

	public String getWelcomePageLabel() {
		return welcomePageLabel;
	}

	public void setWelcomePageLabel(String welcomePageLabel) {
		this.welcomePageLabel = welcomePageLabel;
	}

	public int getWelcomePageMode() {
		return welcomePageMode;
	}

	public void setWelcomePageMode(int welcomePageMode) {
		this.welcomePageMode = welcomePageMode;
	}

	public String getWelcomePageUrl() {
		return welcomePageUrl;
	}

	public void setWelcomePageUrl(String welcomePageUrl) {
		this.welcomePageUrl = welcomePageUrl;
	}

	public String getDefaultRequestCategoryId() {
		return defaultRequestCategoryId;
	}
	
	/**
	 * Needs supplier set; the stored id string is passed unchanged to the organisation's lookup.
	 */
	public Category getDefaultRequestCategory() throws HibernateException {
		return getSupplier().getCategory(defaultRequestCategoryId);
	}

	public void setDefaultRequestCategoryId(String defaultRequestCategoryId) {
		this.defaultRequestCategoryId = defaultRequestCategoryId;
	}

	public String getDefaultRequestPriorityId() {
		return defaultRequestPriorityId;
	}

	/**
	 * Same pattern as the category lookup, for priority.
	 */
	public Priority getDefaultRequestPriority() throws HibernateException {
		return getSupplier().getPriority(defaultRequestPriorityId);
	}

	public void setDefaultRequestPriorityId(String defaultRequestPriorityId) {
		this.defaultRequestPriorityId = defaultRequestPriorityId;
	}

	public String getDefaultRequestTypeId() {
		return defaultRequestTypeId;
	}
	
	/**
	 * Same pattern, for request type.
	 */
	public RequestType getDefaultRequestType() throws HibernateException {
		return getSupplier().getRequestType(defaultRequestTypeId);
	}

	public void setDefaultRequestTypeId(String defaultRequestTypeId) {
		this.defaultRequestTypeId = defaultRequestTypeId;
	}

	public boolean isUseCustomFields() {
		return useCustomFields;
	}

	public void setUseCustomFields(boolean useCustomFields) {
		this.useCustomFields = useCustomFields;
	}

	public boolean isClientCanOverride() {
		return clientCanOverride;
	}

	public void setClientCanOverride(boolean clientCanOverride) {
		this.clientCanOverride = clientCanOverride;
	}

	public boolean isNewReqPrivate() {
		return newReqPrivate;
	}

	public void setNewReqPrivate(boolean newReqPrivate) {
		this.newReqPrivate = newReqPrivate;
	}

	public boolean isSupplierCanOverride() {
		return supplierCanOverride;
	}

	public void setSupplierCanOverride(boolean supplierCanOverride) {
		this.supplierCanOverride = supplierCanOverride;
	}

	public int getVisibilityNews() {
		return visibilityNews;
	}

	public void setVisibilityNews(int visibilityNews) {
		this.visibilityNews = visibilityNews;
	}

	public int getVisibilityOppMap() {
		return visibilityOppMap;
	}

	public void setVisibilityOppMap(int visibilityOppMap) {
		this.visibilityOppMap = visibilityOppMap;
	}

	public int getVisibilityProposals() {
		return visibilityProposals;
	}

	public void setVisibilityProposals(int visibilityProposals) {
		this.visibilityProposals = visibilityProposals;
	}

	public int getVisibilityQuestionnaires() {
		return visibilityQuestionnaires;
	}

	public void setVisibilityQuestionnaires(int visibilityQuestionnaires) {
		this.visibilityQuestionnaires = visibilityQuestionnaires;
	}

	public int getVisibilityRequests() {
		return visibilityRequests;
	}

	public void setVisibilityRequests(int visibilityRequests) {
		this.visibilityRequests = visibilityRequests;
	}

	/**
	 * Id/name pairs for the three visibility levels, used where a choice list is needed. Because
	 * the constructor is private, only getVisibilityTypes creates instances.
	 */
	public static class VisibilityType extends IdName {
		public static final int VT_INVISIBLE_TO_ALL = 0;
		public static final int VT_VISIBLE_TO_ALL = 1;
		public static final int VT_INVISIBLE_TO_CLIENTS = 2;

		/**
		 * Builds a new list on each call, in id order 0, 1, 2, with each name passed through the
		 * supplier's translator.
		 */
		public static List getVisibilityTypes(SupplierData supData) throws SQLException {
			List list = new ArrayList(3);
			Translator tr = supData.getTranslator();
			list.add(new VisibilityType(VT_INVISIBLE_TO_ALL, tr.translate("Invisible to all")));
			list.add(new VisibilityType(VT_VISIBLE_TO_ALL, tr.translate("Visible to all")));
			list.add(new VisibilityType(VT_INVISIBLE_TO_CLIENTS, tr.translate("Invisible to clients")));
			return list;
		}

		/**
		 * Re-keys the same three entries by boxed id, so a lookup with 2 returns the "Invisible to
		 * clients" entry.
		 */
		public static Map getVisibilityTypesMap(SupplierData supData) throws SQLException {
			List vtypes = getVisibilityTypes(supData);
			Map vmap = new HashMap();
			Iterator iter = vtypes.iterator();
			while (iter.hasNext()) {
				VisibilityType vt = (VisibilityType) iter.next();
				vmap.put(new Integer(vt.getId()), vt);
			}
			return vmap;
		}
		
		private VisibilityType(int id, String name) {
			super(id, name);
		}
	}

	/**
	 * Prints only the id, so two records with different settings but the same id print the same.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("id", getId()).toString();
	}

	/**
	 * Equality rests on id alone; two records whose ids are both null compare equal under
	 * EqualsBuilder.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof SupplierData))
			return false;
		SupplierData castOther = (SupplierData) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId()).isEquals();
	}

	/**
	 * Hash from id alone, which keeps it consistent with equals.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	/** Builds the full URL of a page of this supplier. */
	public String getSupplierUrl(String pageUrl, String params) {
		// Concatenates host, page, key parameters and params with no separators added, so pageUrl
		// and params must already carry their own. With a host name the key part is empty; without
		// one it is the hash-id parameter followed by hashId.
		return getSupplierHost() + pageUrl + getKeyUrlParams() + params;
	}

	public String getSupplierUrl(String pageUrl) {
		// Same URL with nothing appended after the key parameters.
		return getSupplierUrl(pageUrl, "");
	}

	/**
	 * Returns http://hostname/
	 */

	public String getSupplierHost() {
		// A null or empty host name falls back to the host from WebAppSettings. The protocol always
		// comes from WebAppSettings.
		WebAppSettings p = WebAppSettings.getInstance();
		// A host name counts as present only when it is non-null and not the empty string; the
		// same test decides getKeyUrlParams, so the two methods always agree.
		if (this.getHostName() != null && !this.getHostName().equals("")) {
			return p.getProtocol() + "://" + this.getHostName() + '/';
		} else {
			return p.getProtocol() + "://" + p.getHost() + '/';
		}
	}

	// without an own host name the supplier is identified by its hash id
	public String getKeyUrlParams() {
		// Uses the same host-name test as getSupplierHost; the returned text goes straight into
		// the URL.
		WebAppSettings p = WebAppSettings.getInstance();
		if (this.getHostName() != null && !this.getHostName().equals("")) {
			return "";
		} else {
			return p.getHashIdParam() + this.getHashId();
		}
	}

	/**
	 * Returns the log4j Category named after this class; both branches fetch the same logger.
	 */
	protected static org.apache.log4j.Category getLog() {
		org.apache.log4j.Category log = null;
		try {
			log = org.apache.log4j.Category.getInstance(SupplierData.class.getName());
		}
		catch (Exception ee) {
			log = org.apache.log4j.Category.getInstance(SupplierData.class.getName());
		}
		return log;
	}

	/**
	 * Builds the welcome page for this supplier into a UTF-8 writer opened on the given file. An
	 * IOException is logged with the file's absolute path and reported as false; on success it
	 * logs at debug level and returns true. Other exceptions are not caught.
	 */
	private final boolean makeWelcomePage(File file) {
		try {
			new WelcomePageBuilder().build(this, FileUtil.openWriter(file, "utf-8"));
		}
		catch (IOException ex) {
			getLog().error("Making welcome page: FAILED. (file: \"" + file.getAbsolutePath() + "\")", ex);
			return false;
		}
		getLog().debug("Making welcome page: SUCCESSFUL. (file: \"" + file.getAbsolutePath() + "\")");
		return true;
	}

	public boolean makeSelfRegisteredWelcomePage() {
		// Target file comes from WebAppSettings, not from the supplier id.
		return makeWelcomePage(WebAppSettings.getInstance().getSelfRegisteredWelcomePageFile());
	}

	protected File getRootFilePath() {
		return WebAppSettings.getInstance().getRootPath();
	}

	/**
	 * Lives under the web root; for id 7 the path is welcome/7_template.xml.
	 */
	public File getWelcomePageTemplateFile() {
		return new File(getRootFilePath(), "welcome/" + getId() + "_template.xml");
	}

	/**
	 * Client users get a file per supplier and organisation, e.g. supplier 7 and organisation 12
	 * give welcome/7_12_welcome.xml. If reading the organisation id throws, the path falls back to
	 * welcome/1_welcome.xml. Every other role gets the supplier-wide welcome/7_welcome.xml.
	 */
	public File getWelcomePageFile(UserRole role) {
		if (role.isClientUser()) {
			try {
				return new File(getRootFilePath(), "welcome/" + getId() + '_' + role.getOrg().getId() + "_welcome.xml");
			}
			catch (Exception ee) {
				return new File(getRootFilePath(), "welcome/" + 1 + "_welcome.xml");
			}
		}
		return new File(getRootFilePath(), "welcome/" + getId() + "_welcome.xml");
	}
	
	public File getWelcomePageFile() {
		// Supplier-wide file; the same path that non-client roles get above, and the one
		// refreshStatistics deletes.
		return new File(getRootFilePath(), "welcome/" + getId() + "_welcome.xml");
	}

	private final void createIndexDir() {
		com.ixravik.Object.IndexRegistry.createIndex(getId());
	}

	/**
	 * Saves through the caller's session; flushing and the transaction stay with the caller.
	 */
	public void insert(Session s) throws HibernateException {
		s.save(this);
	}

	/**
	 * The root is this supplier's only category without a parent; findUnique expects a single
	 * match, and id must be non-null because of intValue.
	 */
	public Category getRootCategory() throws HibernateException {
		return (Category) QueryUtil.findUnique("select c from " 
				+ com.ixravik.da.Category.class.getName()
				+ " c "
				+ " where c.supplier.id=? and c.parent.id is null", getId().intValue());
	}

	public Organisation getSupplier() {
		return supplier;
	}

	public void setSupplier(Organisation supplier) {
		this.supplier = supplier;
	}

	/**
	 * Exact match on the stored host name; the query binds it as a STRING parameter.
	 */
	public static SupplierData getByHostName(String hostname) throws HibernateException {
		return (SupplierData) QueryUtil.findUnique("select sd from " 
				+ SupplierData.class.getName()
				+ " sd "
				+ " where sd.hostName=?", new Object[] { hostname }, new Type[] { Hibernate.STRING });
	}

	/**
	 * Exact match on the stored hash id, bound the same way.
	 */
	public static SupplierData getByHashId(String hashId) throws HibernateException {
		return (SupplierData) QueryUtil.findUnique("select sd from " 
				+ SupplierData.class.getName()
				+ " sd "
				+ " where sd.hashId=?", new Object[] { hashId }, new Type[] { Hibernate.STRING });
	}

	public static SupplierData get(String id) throws HibernateException {
		// A null or non-numeric id makes parseInt throw, and the lookup then uses id 1; for
		// example "abc" loads record 1.
		int iid = 0;
		try {
			iid = Integer.parseInt(id);
		}
		catch (Exception ee) {
			iid = 1;
		}
		return (SupplierData) QueryUtil.findUnique("from " + SupplierData.class.getName() + " where id=?", iid);
	}

	/**
	 * Fixed patterns that are the same for every supplier. Each DateFormat getter builds a new
	 * SimpleDateFormat, so callers do not share an instance of this class, which is not
	 * thread-safe.
	 */
	public String getControlDateFormatString(){ return "d/mm/y";};
	public String getOutputDateFormatString() { return "dd.MMM.yy";};
	public DateFormat getOutputDateFormat(){ return new SimpleDateFormat(getOutputDateFormatString());};
	public String getOutputDateTimeFormatString(){ return "dd.MMM.yy HH:mm";};
	public DateFormat getOutputDateTimeFormat(){return new SimpleDateFormat(getOutputDateTimeFormatString());};
	public String getInputDateFormatString(){ return "dd/MM/yyyy";};
	public DateFormat getInputDateFormat(){ return new SimpleDateFormat(getInputDateFormatString());};
	public String getInputDateTimeFormatString(){ return "dd/MM/yyyy HH:mm";};
	public DateFormat getInputDateTimeFormat(){ return new SimpleDateFormat(getInputDateTimeFormatString());};

	/**
	 * Every supplier gets the same stylesheet name through the static default.
	 */
	public String getCssName() {
		return getDefaultCssName();
	}

	public static String getDefaultCssName() {
		return "PCM.css";
	}

	public boolean isUseCost() {
		return useCost;
	}

	public boolean isUseRequiredBy() {
		return useRequiredBy;
	}

	public boolean isUseValue() {
		return useValue;
	}

	public boolean isUseVotes() {
		return useVotes;
	}

	public void setUseCost(boolean b) {
		useCost = b;
	}

	public void setUseRequiredBy(boolean b) {
		useRequiredBy = b;
	}

	public void setUseValue(boolean b) {
		useValue = b;
	}

	public void setUseVotes(boolean b) {
		useVotes = b;
	}

	public boolean isUseWelcomePage() {
		// True only for custom text (3) and custom URL (4); the list modes 0, 1, 2 and 5 give
		// false.
		return getWelcomePageMode() == WELCOME_PAGE_CUSTOM_URL || getWelcomePageMode() == WELCOME_PAGE_CUSTOM_TEXT;
	}

	/**
	 * Visible-to-all gives true for any role. Invisible-to-clients gives true only when
	 * role.isSupplierUser(). Invisible-to-all, or any value outside the three constants, gives
	 * false for everyone.
	 */
	private final boolean calcVisibility(UserRole role, int visibility) {
		if (visibility == VisibilityType.VT_VISIBLE_TO_ALL) {
			return true;
		}
		else {
			if (role.isSupplierUser() && visibility == VisibilityType.VT_INVISIBLE_TO_CLIENTS) {
				return true;
			}
			else {
				return false;
			}
		}
	}

	/**
	 * The request, proposal, news and opportunity-map checks each pass their own visibility field
	 * through calcVisibility.
	 */
	public boolean showRequestsFor(UserRole role) {
		return calcVisibility(role, getVisibilityRequests());
	}

	public boolean showProposalsFor(UserRole role) {
		return calcVisibility(role, getVisibilityProposals());
	}

	public boolean showNewsFor(UserRole role) {
		return calcVisibility(role, getVisibilityNews());
	}

	public boolean showQuestionnairesFor(UserRole role) {
		return false;
	}

	public boolean showOppMapFor(UserRole role) {
		return calcVisibility(role, getVisibilityOppMap());
	}

	public boolean isUseDiscussion() {
		return useDiscussion;
	}

	public boolean isUseReferenceId() {
		return useReferenceId;
	}

	public void setUseDiscussion(boolean b) {
		useDiscussion = b;
	}

	public void setUseReferenceId(boolean b) {
		useReferenceId = b;
	}

	public long getWelcomePageRefreshTime() {
		// Twelve hours in milliseconds, 12 × 60 × 60 × 1000 = 43,200,000.
		return 12 * 60 * 60 * 1000;
	}

	/**
	 * Creates a new Statistics for the role on each call, so no results are cached here.
	 */
	public Statistics getStatistics(UserRole role) {
		return new Statistics(role);
	}

	/**
	 * Failures are logged, not rethrown. Only the supplier-wide welcome file is deleted;
	 * per-organisation files from getWelcomePageFile(UserRole) stay.
	 */
	public synchronized void refreshStatistics(UserRole role) {
		try {
			// The file is deleted only after calculate returns; if the calculation throws, the old
			// welcome file stays and the failure is only logged.
			getStatistics(role).calculate();
			getWelcomePageFile().delete();
		}
		catch (Exception e) {
			org.apache.log4j.Category.getInstance(getClass().getName()).error("Troubles with statistics", e);
		}
	}

	/**
	 * Synchronized on this record, the same lock as refreshStatistics and setWelcomePageTemplate,
	 * so on one instance building a page never overlaps a statistics refresh or a template write.
	 */
	public synchronized String getWelcomePage(UserRole role) throws javax.xml.transform.TransformerException, java.io.IOException, Exception {
		return new WelcomePageBuilder().build(role);
	}

	public synchronized void setWelcomePageTemplate(String welcomePageTemplateXML) throws IOException {
		// Overwrites the template file for this id with the given XML, encoded as UTF-8.
		FileUtil.writeFile(getWelcomePageTemplateFile(), welcomePageTemplateXML, "utf-8");
	}

	public boolean isAllowPostCommentsByEmail() {
		return allowPostCommentsByEmail;
	}

	public String getPostBlockSubject() {
		return postBlockSubject;
	}

	public String getPostPassword() {
		return postPassword;
	}

	public String getPostProtocol() {
		return postProtocol;
	}

	public String getPostServer() {
		return postServer;
	}

	public String getPostUsername() {
		return postUsername;
	}

	public void setAllowPostCommentsByEmail(boolean b) {
		allowPostCommentsByEmail = b;
	}

	public void setPostBlockSubject(String string) {
		postBlockSubject = string;
	}

	public void setPostPassword(String string) {
		postPassword = string;
	}

	public void setPostProtocol(String string) {
		postProtocol = string;
	}

	public void setPostServer(String string) {
		postServer = string;
	}

	public void setPostUsername(String string) {
		postUsername = string;
	}

	public User getAnonymousUser() {
		return anonymousUser;
	}

	public void setAnonymousUser(User user) {
		anonymousUser = user;
	}
	
	/**
	 * Returns null when no anonymous user is set. Otherwise it looks up the supplier's client user
	 * with the anonymous user's id once and caches the wrapping role. Calling setAnonymousUser
	 * later does not clear that cache; only initFields does.
	 */
	public ClientUserRole getAnonymousRole() throws HibernateException {
		if (getAnonymousUser() != null) {
			if (anonymousRole == null) {
				ClientUser cu = getSupplier().getClientUser(getAnonymousUser().getId().intValue());
				anonymousRole = new ClientUserRole(cu); 
			}
			return anonymousRole;
		}
		return null;
	}
	
	public String toXML() {
		// Uses "supplier" as the root element name.
		return (toXML("supplier"));
	}

	public String toXML(String tagName) {
		// Opens the root element, writes attributes and children through toXMLInner, then closes
		// it.
		XmlWriter xw = new XmlWriter();
		xw.startElement(tagName);
		toXMLInner(xw);
		xw.end();
		return (xw.toString());
	}

	public void toXMLInner(XmlWriter xw) {
		// An unsaved record writes an empty id attribute rather than failing.
		xw.putAttribute("id", (id == null ? "" : id.toString()));
		// Writes the labels and the identifying name, hash id and host name as child elements in a
		// chained call.
		xw.addElement("categoryLabel", getCategoryLabel()).
		addElement("categoriesLabel", getCategoriesLabel()).
		addElement("requestLabel", getRequestLabel()).
		addElement("requestsLabel", getRequestsLabel()).
		addElement("proposalLabel", getProposalLabel()).
		addElement("proposalsLabel", getProposalsLabel()).
		addElement("newsLabel", getNewsLabel()).
		addElement("manyNewsLabel", getManyNewsLabel()).
		addElement("name", getSystemName()).
		addElement("hashID", getHashId()).
		addElement("hostname", getHostName());
		
		// Each status group becomes one wrapper element with a child per status, named by that
		// status's system name. A HibernateException is printed and skipped, but the wrapper is
		// still closed, so the XML stays well-formed even when children are missing.
		xw.startElement("requestStatuses");
		try {
			List reqStatusList = RequestStatus.getStatusList(this.getSupplier());			
			Iterator iter = reqStatusList.iterator();
			while(iter.hasNext()) {
				RequestStatus reqStatus = (RequestStatus)iter.next();
				xw.startElement(RequestStatus.getSystemName(reqStatus.getCode()));
				reqStatus.toXMLInner(xw);
				xw.endElement();				
			}
		}
		catch (HibernateException e) {
			e.printStackTrace();
		}
		xw.endElement();
		
		// Same pattern for proposal statuses.
		xw.startElement("proposalStatuses");
		try {
			List propStatusList = ProposalStatus.getStatusList(this.getSupplier());
			Iterator iter = propStatusList.iterator();
			while(iter.hasNext()) {
				ProposalStatus propStatus = (ProposalStatus)iter.next();
				xw.startElement(ProposalStatus.getSystemName(propStatus.getCode()));
				propStatus.toXMLInner(xw);
				xw.endElement();				
			}
		}
		catch (HibernateException e) {
			e.printStackTrace();
		}
		xw.endElement();
		
		// Same pattern for news statuses.
		xw.startElement("newsStatuses");
		try {
			List newsStatusList = NewsStatus.getStatusList(this.getSupplier());
			Iterator iter = newsStatusList.iterator();
			while(iter.hasNext()) {
				NewsStatus newsStatus = (NewsStatus)iter.next();
				xw.startElement(NewsStatus.getSystemName(newsStatus.getCode()));
				newsStatus.toXMLInner(xw);
				xw.endElement();				
			}
		}
		catch (HibernateException e) {
			e.printStackTrace();
		}
		xw.endElement();
		
	}

	public boolean isUseRapxLogo() {
		return useRapxLogo;
	}
	
	public void setUseRapxLogo(boolean useRapxLogo) {
		this.useRapxLogo = useRapxLogo;
	}

	public boolean isUseFaq() {
		return useFaq;
	}

	public void setUseFaq(boolean useFaq) {
		this.useFaq = useFaq;
	}

	public boolean isUseCustomLoginPage() {
		return useCustomLoginPage;
	}
	
	public void setUseCustomLoginPage(boolean useCustomLoginPage) {
		this.useCustomLoginPage = useCustomLoginPage;
	}
	
	public ManagementData getManagementData() {
		return managementData;
	}

	public void setManagementData(ManagementData managementData) {
		this.managementData = managementData;
	}

	/**
	 * Returning false tells Hibernate not to veto the save.
	 */
	public boolean onSave(Session s) throws CallbackException {
		// ..do nothing
		return false;
	}

	/**
	 * No veto on update either.
	 */
	public boolean onUpdate(Session s) throws CallbackException {
		return false;
	}

	/**
	 * Deletes in a fixed order: management data, then requests, proposals, news and categories
	 * belonging to this supplier, then the Organisation of each client organisation, and last the
	 * supplier's own Organisation. Any HibernateException is wrapped in a CallbackException, which
	 * stops the delete. It needs supplier set, because both queries bind its id.
	 */
	public boolean onDelete(Session s) throws CallbackException {
		// delete managementData
		try {
			s.delete(managementData);
			deleteDependent(s, Request.class);
			deleteDependent(s, Proposal.class);
			deleteDependent(s, News.class);
			deleteDependent(s, Category.class);
			// delete all client organisations
			List clients = QueryUtil.find(s, "select o from " 
					   + com.ixravik.da.ClientOrganisation.class.getName() 
					   + " co "
					   + " inner join co.org o "
					   + " where co.supplier.id=?", new Object[] { supplier.getId() }, new Type[] { Hibernate.INTEGER }, false);
			Iterator iter = clients.iterator();
			while (iter.hasNext()) {
				s.delete(iter.next());
			}
			// delete supplier's organisation
			s.delete(supplier);
		}
		catch (HibernateException he) {
			throw new CallbackException(he);
		}
		return false;
	}

	/**
	 * The given class must map a supplier property, because the query filters on obj.supplier.id.
	 * Matching rows are loaded and deleted one at a time through the same session.
	 */
	protected void deleteDependent(Session s, Class cls) throws HibernateException {
		List l = QueryUtil.find(s, "select obj from " + cls.getName() + " obj " + " where obj.supplier.id=?", new Object[] { supplier.getId() }, new Type[] { Hibernate.INTEGER }, false);
		Iterator iter = l.iterator();
		while (iter.hasNext()) {
			s.delete(iter.next());
		}
	}

    /**
     * Nothing extra is set up when Hibernate loads the record.
     */
    public void onLoad(Session session, Serializable serializable)
    {
    }

	public boolean isPostDeleteEmails() {
		return postDeleteEmails;
	}

	public void setPostDeleteEmails(boolean postDeleteEmails) {
		this.postDeleteEmails = postDeleteEmails;
	}
	
}
