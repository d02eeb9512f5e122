/*
 * Creates a supplier organisation from a setup-wizard form. When the bound SupplierInfoCommand is
 * valid, processFormSubmission calls createSupplier, which works through these steps in order: it
 * builds the organisation, renames its status labels, and replaces its request types and
 * priorities with the injected defaults. It then creates the first user with every create right,
 * updates and writes the web-app settings, adds an anonymous client organisation and user, and
 * saves the initial categories under the root category. The setter-injected fields hold
 * configuration shared by every request, and the Category, Priority and RequestType objects in the
 * injected lists are themselves modified and saved. Binding errors or a failure during creation
 * send the user back to the "OrganisationForm" view; success renders the "Success" view with the
 * next page and the new login details.
 */
package com.ixravik.setup.controllers;

import com.ixravik.util.WebAppSettings;
import com.ixravik.SessionHolder;
import com.ixravik.MarkupUtil.ClientUserException;
import com.ixravik.E.UserSetup;
import com.ixravik.E.OrganisationSetup;
import com.ixravik.E.CategorySetup;
import com.ixravik.E.ClientSetup;
import com.ixravik.SupplierUserRole;
import com.ixravik.customviews.Configuration;
import com.ixravik.da.Category;
import com.ixravik.da.ClientOrganisation;
import com.ixravik.da.ClientUser;
import com.ixravik.da.GmtOffset;
import com.ixravik.da.ManagementData;
import com.ixravik.da.Organisation;
import com.ixravik.da.Priority;
import com.ixravik.da.SupplierData;
import com.ixravik.da.User;
import com.ixravik.da.request.RequestStatus;
import com.ixravik.da.request.RequestType;
import com.ixravik.i18n.TranslatorPool;
import com.ixravik.setup.ResellerInfo;
import com.ixravik.setup.WizardStep;
import com.ixravik.setup.commands.SupplierInfoCommand;
import com.ixravik.util.SupplierDefaults;
import com.ixravik.util.WebAppListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractFormController;
import org.springframework.web.util.HtmlUtils;

public class SupplierController extends AbstractFormController {
	/**
	 * Passed to the first setupOrganisation call and to SupplierDefaults.apply.
	 */
	private SupplierData defaultSupplierData = null;
	private String textForWelcomePage = null;
	private String anonOrgName = null;
	private String anonUserName = null;
	/**
	 * Supplies the success page URL and the success message text.
	 */
	private WizardStep wizardStep = null;
	/**
	 * The Category objects here are modified and saved as the new supplier's top-level categories,
	 * in list order.
	 */
	private List categories = null;
	/**
	 * When true, the new organisation's id is stored in the settings as the single supplier id.
	 */
	private boolean singleSupplier = false;
	private ResellerInfo resellerInfo = null;
	/**
	 * A null status label leaves that status's existing name untouched.
	 */
	private String clientReviewStatusLabel = null;
	private String supplierReviewStatusLabel = null;
	private String pendingStatusLabel = null;
	private String openStatusLabel = null;
	private String doneStatusLabel = null;
	private String closedStatusLabel = null;
	private List defaultRequestTypes = null;
	private List defaultPriorities = null;
	/**
	 * Read only by setupFAQDefaults and setupForumDefaults.
	 */
	private Priority defaultForumRequestPriority = null, defaultFAQRequestPriority = null;
	private RequestType defaultForumRequestType = null, defaultFAQRequestType = null;
	private Integer defaultForumRequestStatusCode = null, defaultFAQRequestStatusCode = null;
	private Category defaultForumCategory = null;
	private Category defaultFAQCategory = null;
	
	protected ModelAndView showForm(HttpServletRequest req, HttpServletResponse resp,
			BindException errs) throws Exception {
		// Every display of the form, including redisplay after errors, uses the "OrganisationForm"
		// view.
		return showForm(req, errs, "OrganisationForm");
	}
	
	protected ModelAndView processFormSubmission(HttpServletRequest req, HttpServletResponse resp,
			Object cmd, BindException errs) throws Exception {
		Map model;		//Model for Spring
		// Binding or validation errors return to the form before anything is created.
		if (errs.hasErrors())
			return showForm(req, resp, errs);

		model = new HashMap();
		model.put("resellerInfo", getResellerInfo());
		SupplierInfoCommand sCommand = (SupplierInfoCommand)cmd;
		
		// Any exception from createSupplier becomes a global error carrying its message, and the
		// form is shown again; work already committed by the separate transactions inside
		// createSupplier stays committed.
		try {
			createSupplier(sCommand, errs);
		} catch (Exception ex) {
			ex.printStackTrace();
			errs.reject("setupErrors.SupplierError", "An error occured trying to create your organisation account: " + ex.getLocalizedMessage());
			return showForm(req, resp, errs);
		}
		// Checked again so that any error added to errs during creation also returns the user to
		// the form.
		if (errs.hasErrors())
			return showForm(req, resp, errs);
		
		//Setup the success page
		model.put("NextURL", wizardStep.getSuccessPage());
		// Only the username and password are escaped, because they come from user input; the
		// wizard step's message is inserted as is and may contain markup.
		model.put("SuccessMessage", wizardStep.getSuccessMessage() + "<p>Your login name is: " + htmlText(sCommand.getUsername())+
					"<br>Your password is: " + htmlText(sCommand.getPassword()));
		return new ModelAndView("Success", model);
	}
	
	/**
	 * Null passes through as null; otherwise HTML special characters are escaped, so "a<b" becomes
	 * "a&lt;b".
	 */
	private static String htmlText(String text) {
		return text == null ? null : HtmlUtils.htmlEscape(text);
	}
	
	//Create the supplier organisation, its user, an anonymous client and the initial categories
	protected void createSupplier(SupplierInfoCommand cmd, BindException errs) throws HibernateException, Exception  {
		Organisation	org = new Organisation();
		ManagementData 	mgtData = new ManagementData();
		User 			user;
		WebAppSettings 	setSettings;
		SupplierUserRole repCtx;
		ClientOrganisation cliOrg;
		User 			anonUser;
		ClientUser 		cliUser;
		Category parCat, cat;
		int position;
		String supId;
		TranslatorPool transPool;
		
		//Setup the Organisation
		org.setName(cmd.getOrg_name());
		org.setEmail(cmd.getEmail_address());
		org.setAddress("");
		org.setPhone("");
		org.setGmt(GmtOffset.getDefault());
		OrganisationSetup.setupOrganisation(org, mgtData, defaultSupplierData);
		
		//Update the status labels
		updateStatusLabels(org);
		
		//Replace request-types and priorities
		replaceRequestTypes(org);
		replacePriorities(org);
		
		//Apply the supplier defaults together with the welcome page text
		new SupplierDefaults().apply(defaultSupplierData, textForWelcomePage);
		
		//Setup the supplier user and its role
		user = new User();
		user.setLogin(cmd.getUsername());
		user.setFullName(cmd.getFullname());
		user.setGmt(GmtOffset.getDefault());
		user.setOrg(org);
		user.setType(User.TYPE_ORDINARY);
		user.setPassword(cmd.getPassword());
		user.setEmail(cmd.getEmail_address());
		user.setCreateCategories(true);
		user.setCreateProposals(true);
		user.setCreateUsers(true);
		user.setCreateClients(true);
		UserSetup.createUser(user, null);
		// The role built from the new user is the acting context for every client and category
		// creation below, so the user must be created first.
		repCtx = new SupplierUserRole(user);
		
		//If this is the 'single supplier', set the supId in the settings file
		setSettings = WebAppSettings.getInstance();
		// Reads org's id after setupOrganisation and createUser have run, so the id is expected to
		// be assigned by then.
		if (singleSupplier) {
			supId = org.getId().toString();
			setSettings.setSingleSupplierId(supId);
		}
		// The translator pool is configured after the single supplier id is set, then its locale
		// is fixed to "en".
		WebAppListener.configureTranslatorPool(setSettings);
		transPool = TranslatorPool.getInstance();
		
		//Set the end user's locale
		transPool.setLocale("en");
		
		//Flush the session so the changes are visible
		SessionHolder.getSession().flush();
		WebAppListener.startThreads();
		setSettings.setStarted(true);
		//Store the new settings file
		setSettings.writeSettings();
		
		//Create an anonymous client to store anonymous requests
		Organisation anonOrg = new Organisation();
		anonOrg.setName(getAnonOrgName());
		anonOrg.setGmt(GmtOffset.getDefault());
		cliOrg = new ClientOrganisation();
		cliOrg.setOrg(anonOrg);
		cliOrg.setSupplier(org);
		ClientSetup.createClientOrganisation(cliOrg, repCtx);
		
		//Also create an anonymous user associated with the anonymous client
		anonUser = new User(cliOrg.getOrg());
		anonUser.setLogin(getAnonUserName());
		anonUser.setGmt(GmtOffset.getDefault());
		cliUser = new ClientUser(cliOrg, anonUser);
		// Lets the anonymous user enter requests.
		cliUser.setEnterReqs(true);
		// If createClientUser throws ClientUserException, setup still continues, and anonUser is
		// passed to the second setupOrganisation call below.
		try {
			ClientSetup.createClientUser(cliUser, null, repCtx);
		} catch (ClientUserException ex) {
			//Ignored
		}
		
		//Finish setting up the organisation with the supplier role and the anonymous user
		OrganisationSetup.setupOrganisation(org, repCtx, anonUser);
		
		//Setup all of the initial categories
		parCat = org.getSupplierData().getRootCategory();
		// Positions are 1-based: with three categories, i = 0, 1, 2 gives positions 1, 2, 3. An
		// empty list creates no categories.
		for (int i=0; i<categories.size(); i++) {
			position = i + 1;
			cat = (Category)categories.get(i);
			addCategory(cat, position, parCat, org, repCtx);
		}
		// Releases the session holder's session once all creation work is done.
		SessionHolder.release();
	}
	/**
	 * Takes the default supplier settings for org, overrides the root category, default category,
	 * status, type and priority from the FAQ fields, and saves them under baseDir/customviews/faq.
	 * defaultFAQRequestStatusCode must be set, since intValue is called on it.
	 */
	protected void setupFAQDefaults(Organisation org, WebAppSettings settings) throws HibernateException, IOException {
		Configuration        config = new Configuration();
		Configuration.SupplierSettings conf;
		conf = config.getDefaultSupplierSettings(org);
		conf.setRootCategory(org.getSupplierData().getRootCategory());
		conf.setDefaultCategory(getDefaultFAQCategory());
		conf.setDefaultRequestStatus(org.getRequestStatusByCode(getDefaultFAQRequestStatusCode().intValue()));
		conf.setDefaultRequestType(getDefaultFAQRequestType());
		conf.setDefaultRequestPriority(getDefaultFAQRequestPriority());
		config.saveSupplierSettings(conf, new File(new File(settings.getBaseDir(), "customviews"), "faq"));
	}
	/**
	 * Same steps as setupFAQDefaults, but uses the forum fields and saves under
	 * baseDir/customviews/forum; defaultForumRequestStatusCode must be set.
	 */
	protected void setupForumDefaults(Organisation org, WebAppSettings settings) throws HibernateException, IOException {
		Configuration        config = new Configuration();
		Configuration.SupplierSettings conf;
		conf = config.getDefaultSupplierSettings(org);
		conf.setRootCategory(org.getSupplierData().getRootCategory());
		conf.setDefaultCategory(getDefaultForumCategory());
		conf.setDefaultRequestStatus(org.getRequestStatusByCode(getDefaultForumRequestStatusCode().intValue()));
		conf.setDefaultRequestType(getDefaultForumRequestType());
		conf.setDefaultRequestPriority(getDefaultForumRequestPriority());
		config.saveSupplierSettings(conf, new File(new File(settings.getBaseDir(), "customviews"), "forum"));
	}
	/**
	 * Deletes all of org's current priorities and saves each injected default priority, within one
	 * transaction. On a HibernateException the transaction is rolled back, so the old priorities
	 * remain.
	 */
	protected void replacePriorities(Organisation org) throws HibernateException {
		Session sess = SessionHolder.getSession();
		Transaction tx = null;
		Priority pri;
		try {
			tx = sess.beginTransaction();
			//Delete the existing priorities.
			List curList = Priority.getPriorities(org);
			Iterator iter = curList.iterator();
			while (iter.hasNext())
				sess.delete(iter.next());
			//Now add the supplier priorities
			iter = getDefaultPriorities().iterator();
			while (iter.hasNext()) {
				pri = (Priority)iter.next();
				pri.setSupplier(org);
				pri.setActive(true);
				sess.save(pri);
			}
			tx.commit();
		} catch (HibernateException ex) {
			if (tx != null)
				tx.rollback();
		}
	}
	/**
	 * Deletes all of org's current request types and saves each injected default type, within one
	 * transaction. On a HibernateException the transaction is rolled back, so the old types
	 * remain.
	 */
	protected void replaceRequestTypes(Organisation org) throws HibernateException {
		Session sess = SessionHolder.getSession();
		Transaction tx = null;
		RequestType type;
		try {
			tx = sess.beginTransaction();
			//Delete the existing request types.
			List curList = RequestType.getTypes(org);
			Iterator iter = curList.iterator();
			while (iter.hasNext())
				sess.delete(iter.next());
			//Now add the supplier request types
			iter = getDefaultRequestTypes().iterator();
			while (iter.hasNext()) {
				type = (RequestType)iter.next();
				type.setSupplier(org);
				type.setActive(true);
				sess.save(type);
			}
			tx.commit();
		} catch (HibernateException ex) {
			if (tx != null)
				tx.rollback();
		}
	}
	/**
	 * Renames up to six request statuses, each looked up on org by its status code, within one
	 * transaction. Only statuses whose configured label is non-null are updated; with all labels
	 * null, nothing changes before the commit.
	 */
	protected void updateStatusLabels(Organisation org) throws HibernateException {
		Session sess = SessionHolder.getSession();
		Transaction tx = null;
		RequestStatus stat;
		try {
			tx = sess.beginTransaction();
			if (getClientReviewStatusLabel() != null) {
				stat = org.getRequestStatusByCode(RequestStatus.STATUS_CLIENT_REVIEW);
				stat.setName(getClientReviewStatusLabel());
				sess.update(stat);
			}
			if (getSupplierReviewStatusLabel() != null) {
				stat = org.getRequestStatusByCode(RequestStatus.STATUS_SUPPLIER_REVIEW);
				stat.setName(getSupplierReviewStatusLabel());
				sess.update(stat);
			}
			if (getPendingStatusLabel() != null) {
				stat = org.getRequestStatusByCode(RequestStatus.STATUS_PENDING);
				stat.setName(getPendingStatusLabel());
				sess.update(stat);
			}
			if (getOpenStatusLabel() != null) {
				stat = org.getRequestStatusByCode(RequestStatus.STATUS_OPEN);
				stat.setName(getOpenStatusLabel());
				sess.update(stat);
			}
			if (getDoneStatusLabel() != null) {
				stat = org.getRequestStatusByCode(RequestStatus.STATUS_DONE);
				stat.setName(getDoneStatusLabel());
				sess.update(stat);
			}
			if (getClosedStatusLabel() != null) {
				stat = org.getRequestStatusByCode(RequestStatus.STATUS_CLOSED);
				stat.setName(getClosedStatusLabel());
				sess.update(stat);
			}
			tx.commit();
		} catch (HibernateException ex) {
			if (tx != null)
				tx.rollback();
		}
	}
	/**
	 * The index given by the caller becomes the category's position. Every category added here is
	 * public and under the given parent, and is saved through CategorySetup with the supplier
	 * role.
	 */
	protected void addCategory(Category cat, int i, Category parent, Organisation org, SupplierUserRole repCtx)
		throws HibernateException {
		cat.setPosition(i);
		cat.setSupplier(org);
		cat.setParent(parent);
		cat.setRestriction(Category.RESTRICTION_PUBLIC);
		CategorySetup.saveCategory(cat, repCtx);
	}
	public SupplierData getDefaultSupplierData() {
		return defaultSupplierData;
	}
	public String getTextForWelcomePage() {
		return textForWelcomePage;
	}
	public WizardStep getWizardStep() {
		return wizardStep;
	}
	public void setDefaultSupplierData(SupplierData supplierData) {
		defaultSupplierData = supplierData;
	}
	public void setTextForWelcomePage(String string) {
		textForWelcomePage = string;
	}
	public void setWizardStep(WizardStep step) {
		wizardStep = step;
	}
	public List getCategories() {
		return categories;
	}
	public void setCategories(List list) {
		categories = list;
	}
	public boolean isSingleSupplier() {
		return singleSupplier;
	}
	public void setSingleSupplier(boolean b) {
		singleSupplier = b;
	}
	
	public String getAnonOrgName() {
		return anonOrgName;
	}
	public String getAnonUserName() {
		return anonUserName;
	}
	public void setAnonOrgName(String string) {
		anonOrgName = string;
	}
	public void setAnonUserName(String string) {
		anonUserName = string;
	}
	/**
	 * Every rendering of the form gets currentPage "organisation" and the reseller info.
	 */
	protected Map referenceData(HttpServletRequest req, Object cmd, Errors errs) throws Exception {
		Map model = new HashMap();
		model.put("currentPage", "organisation");
		model.put("resellerInfo", getResellerInfo());
		return model;
	}
	public String getClientReviewStatusLabel() {
		return clientReviewStatusLabel;
	}
	public void setClientReviewStatusLabel(String string) {
		clientReviewStatusLabel = string;
	}
	public String getClosedStatusLabel() {
		return closedStatusLabel;
	}
	public void setClosedStatusLabel(String string) {
		closedStatusLabel = string;
	}
	public String getDoneStatusLabel() {
		return doneStatusLabel;
	}
	public void setDoneStatusLabel(String string) {
		doneStatusLabel = string;
	}
	public String getOpenStatusLabel() {
		return openStatusLabel;
	}
	public void setOpenStatusLabel(String string) {
		openStatusLabel = string;
	}
	public String getSupplierReviewStatusLabel() {
		return supplierReviewStatusLabel;
	}
	public void setSupplierReviewStatusLabel(String string) {
		supplierReviewStatusLabel = string;
	}
	public String getPendingStatusLabel() {
		return pendingStatusLabel;
	}
	public void setPendingStatusLabel(String string) {
		pendingStatusLabel = string;
	}
	public List getDefaultRequestTypes() {
		return defaultRequestTypes;
	}
	public void setDefaultRequestTypes(List list) {
		defaultRequestTypes = list;
	}
	public Category getDefaultFAQCategory() {
		return defaultFAQCategory;
	}
	public void setDefaultFAQCategory(Category category) {
		defaultFAQCategory = category;
	}
	public Category getDefaultForumCategory() {
		return defaultForumCategory;
	}
	public void setDefaultForumCategory(Category category) {
		defaultForumCategory = category;
	}
	public List getDefaultPriorities() {
		return defaultPriorities;
	}
	public void setDefaultPriorities(List list) {
		defaultPriorities = list;
	}
	public Priority getDefaultFAQRequestPriority() {
		return defaultFAQRequestPriority;
	}
	public void setDefaultFAQRequestPriority(Priority priority) {
		defaultFAQRequestPriority = priority;
	}
	public Priority getDefaultForumRequestPriority() {
		return defaultForumRequestPriority;
	}
	public void setDefaultForumRequestPriority(Priority priority) {
		defaultForumRequestPriority = priority;
	}
	public Integer getDefaultForumRequestStatusCode() {
		return defaultForumRequestStatusCode;
	}
	public void setDefaultForumRequestStatusCode(Integer integer) {
		defaultForumRequestStatusCode = integer;
	}
	public RequestType getDefaultFAQRequestType() {
		return defaultFAQRequestType;
	}
	public void setDefaultFAQRequestType(RequestType type) {
		defaultFAQRequestType = type;
	}
	public RequestType getDefaultForumRequestType() {
		return defaultForumRequestType;
	}
	public void setDefaultForumRequestType(RequestType type) {
		defaultForumRequestType = type;
	}
	public Integer getDefaultFAQRequestStatusCode() {
		return defaultFAQRequestStatusCode;
	}
	public void setDefaultFAQRequestStatusCode(Integer integer) {
		defaultFAQRequestStatusCode = integer;
	}
	public ResellerInfo getResellerInfo() {
		return resellerInfo;
	}
	public void setResellerInfo(ResellerInfo info) {
		resellerInfo = info;
	}
}
