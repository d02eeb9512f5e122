/*
 * Static helpers shared by the custom-view controllers. They resolve the current role from the
 * session or from auto-logon, decide manager permissions, and fill the Spring MVC model map under
 * fixed keys that the views read. The permission rules depend on isMultiSupplierEnv, which reads
 * the single-supplier id from WebAppSettings. In a multi-supplier setup, supplier users with
 * manage-users rights may view manager pages but not act on them. Manager pages call
 * getViewsManagerRole first and stop when it returns null.
 */
package com.ixravik.customviews.controllers;

import com.ixravik.UserRole;
import com.ixravik.customviews.Configuration;
import com.ixravik.customviews.wrappers.CategoryWrapper;
import com.ixravik.customviews.wrappers.ListWrapper;
import com.ixravik.customviews.wrappers.OrganisationWrapper;
import com.ixravik.customviews.wrappers.RequestWrapper;
import com.ixravik.customviews.wrappers.UserWrapper;
import com.ixravik.da.Category;
import com.ixravik.da.CategorySummary;
import com.ixravik.da.SupplierData;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestAttachment;
import com.ixravik.da.request.RequestComment;
import com.ixravik.da.request.RequestSupport;
import com.ixravik.util.WebAppSettings;
import com.ixravik.web.H.SupplierSiteHelper;
import com.ixravik.web.LoginHelper;
import com.ixravik.web.super_.CategoryTreeView;
import com.ixravik.web.super_.CategorySelectRenderer;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.hibernate.HibernateException;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.validation.BindException;

public class Utils
{

	/**
	 * A non-manager session role is put in the model as role and user, and supplier users also get
	 * canConfigure. A manager session, or no session role, falls back to auto-logon instead. In
	 * that case the model is left untouched and a supplier cookie holding the host organisation id
	 * is set. Returns null when neither source yields a role.
	 */
	public static UserRole getRole(HttpServletRequest request, HttpServletResponse response, Map model) throws HibernateException, UnsupportedEncodingException
	{
		UserRole role = LoginHelper.getRole(request.getSession());
		if (role != null && !role.isManagerUser())
		{
			model.put("role", role);
			model.put("user",new UserWrapper(role.getUser(), role));
			if (role.isSupplierUser())
				model.put("canConfigure", new Boolean(role.getManageUsers()));
		}
		else
		{
			role = LoginHelper.getAutoLogonRole(request);
			if (role != null)
				LoginHelper.setSupplierCookie(response, role.getHostOrg().getId().toString());
		}
		return role;
	}
	
	/**
	 * Any non-empty single-supplier id means single-supplier mode; a null or empty id means
	 * multi-supplier.
	 */
	public static boolean isMultiSupplierEnv()
	{
		WebAppSettings supplierInfo = WebAppSettings.getInstance();
		return (supplierInfo.getSingleSupplierId() == null || supplierInfo.getSingleSupplierId().equals(""));		
	}
	
	/**
	 * On null the caller must return without rendering, because checkLogin has already handled the
	 * response with the relogin page. Non-manager users in a multi-supplier setup get readOnly
	 * true and keyParam, a query string beginning with "?" that carries the supplier key
	 * parameters for links.
	 */
	public static UserRole getViewsManagerRole(HttpServletRequest request, HttpServletResponse response, Map model) throws HibernateException, IOException
	{
		UserRole role = LoginHelper.checkLogin(request, response, "../relogin.jsp");
		if (role != null )
		{
			model.put("managerRole", role);
			if (!role.isManagerUser() && isMultiSupplierEnv())
			{
				model.put("readOnly", new Boolean(true));
				model.put("keyParam", "?" + SupplierSiteHelper.getKeyUrlParams(role.getHostOrg().getSupplierData()));
			}
			return role;
		}
		return null;
	}
	
	/**
	 * Managers always pass; supplier users pass with manage-users rights in either environment.
	 */
	public static boolean hasManagerPermissionView(UserRole role)
	{
		return role != null && (role.isManagerUser() || (role.isSupplierUser() && role.getManageUsers()));
	}
	
	/**
	 * Stricter than view permission: a supplier user with manage-users rights passes only in
	 * single-supplier mode. For example, a supplier admin in a multi-supplier setup can view
	 * shared files but cannot upload or delete them.
	 */
	public static boolean hasManagerPermissionAct(UserRole role)
	{
		return role != null && (role.isManagerUser() || (!isMultiSupplierEnv() && role.isSupplierUser() && role.getManageUsers()));
	}	
	
	/**
	 * Uses view permission, not act permission. On refusal, a global "notAuthorised" error is
	 * added so the caller can redisplay its form with the message.
	 */
	public static boolean canInstallView(UserRole role, BindException errors)
	{
		if (hasManagerPermissionView(role))
			return true;
		else
		{
			errors.reject("notAuthorised","You do not have necessary permissions to install Views");
			return false;
		}
	}

	/**
	 * Cached Class of Configuration, filled on the first getConfig call and left null if the class
	 * cannot be loaded.
	 */
	static Class configurationClass;
	
	/**
	 * Returns null when the request attribute is missing or is not a BeanFactory. Otherwise the
	 * named bean is fetched and required to be of type Configuration.
	 */
	public static Configuration getConfig(HttpServletRequest request,String factoryAttName, String configAttName)
	{
		Object att = request.getAttribute(factoryAttName);
		if (att instanceof BeanFactory)
		{
			BeanFactory  factory = (BeanFactory)att;
			return (Configuration)factory.getBean(configAttName, (((configurationClass != null || (configurationClass = classForName("com.ixravik.customviews.Configuration", false)) == null)?configurationClass:configurationClass)));			
		}
		return null;
		
	}

	/**
	 * Requires non-null role and config. When the category tree is enabled, the chosen category is
	 * the requested categoryId if the role can edit it, and otherwise the supplier's root
	 * category. The tree HTML, the category summaries, and the chosen category (both wrapped and
	 * raw) go into the model.
	 */
	public static void populateReferenceData (HttpServletRequest request, Configuration config, UserRole role, Map model) throws Exception
	{
		model.put("organisation", new OrganisationWrapper(role.getHostOrg(), role));
		model.put("logoHTML", SupplierSiteHelper.getLogoHTML(role.getHostOrg().getSupplierData(), "../../"));
		if (config.isShowCategoriesTree())
		{
			String catId = request.getParameter("categoryId");
			Category cat = role.getHostOrg().getCategory(catId);
			if (cat == null || !role.canEdit(cat))
				cat = role.getHostOrg().getSupplierData().getRootCategory();
			Configuration.SupplierSettings ss = config.getSupplierSettings(role.getHostOrg());
			// Clamps the choice to the view's configured root. For example, an editable category
			// in a branch outside ss.getRootCategory() is replaced by that root.
			if (!cat.isDescendantOrSelfOf(ss.getRootCategory()))
				cat = ss.getRootCategory();
			List cats = CategorySummary.getCategoryDeepSummaries(cat, role, null, config.isNewReqDiscussion(), config.isNewReqFAQ());
			CategoryTreeView categoryTree = new CategoryTreeView(role);
			CategorySelectRenderer selectRenderer = new CategorySelectRenderer();
			categoryTree.setRenderer(selectRenderer);
			StringWriter stringer = new StringWriter();
			categoryTree.render(stringer);
			model.put("categorySelects", stringer.toString());
			model.put("categories", ListWrapper.wrapCategories(cats, role));
			model.put("category", new CategoryWrapper(cat, role));
			model.put("category_internal", cat);
		}

	}
	
	/**
	 * Model entries are added only when a supplier is found; callers must check the returned value
	 * for null.
	 */
	public static SupplierData populateSupplierData(HttpServletRequest request, Map model) throws HibernateException, UnsupportedEncodingException
	{
		SupplierData supplier = SupplierSiteHelper.findSupplierData(request);
		if (supplier != null)
		{
			model.put("organisation", supplier);
			model.put("logoHTML", SupplierSiteHelper.getLogoHTML(supplier, "../../"));
		}
		return supplier;
	}
	
	/**
	 * Same containment test that populateReferenceData uses to clamp the chosen category.
	 */
	public static boolean checkCategory(Category cat,Configuration.SupplierSettings ss)
	{
		return cat.isDescendantOrSelfOf(ss.getRootCategory());
	}

	public static String getSiteURL(String siteURL)
	{
		String HTTP_PREFIX = "http://";
		String HTTPS_PREFIX = "https://";
		String pefix;
		if (siteURL.startsWith(HTTP_PREFIX))
		{
			pefix = HTTP_PREFIX;   
		}
		else
		{
			if (siteURL.startsWith(HTTPS_PREFIX))
				pefix = HTTPS_PREFIX;
			else
				return siteURL;
		}
		String processPart = siteURL.substring(pefix.length());
		return pefix + (processPart.lastIndexOf("/") == -1? processPart: processPart.substring(0, processPart.lastIndexOf("/")));
	}

	/**
	 * Comment and vote order come from conf. canVote is set only when both role and request are
	 * non-null, and is true when the user has not yet supported the request.
	 */
	public static void fillRequestData (Request request, Configuration conf, Map model, UserRole role) throws HibernateException
	{
		model.put("request", new RequestWrapper(request, role));
		model.put("comments", ListWrapper.wrapRequestComments(RequestComment.getCommentsSorted(request, role, conf.isSortCommentsAscending()), role));
		model.put("votes", ListWrapper.wrapRequestVotes(RequestSupport.getVotesSorted(request, role, conf.isSortVotesAscending()), role));
		model.put("attachments", ListWrapper.wrapRequestAttachments(RequestAttachment.getAttachments(request), role));
		if (role != null && request != null)
		{
			model.put("canVote", new Boolean(!request.isSupportedBy(role.getUser())));
		}
	}

	/**
	 * Returns null instead of throwing when the class is missing, which leaves getConfig's cached
	 * class null.
	 */
	static Class classForName(String className, boolean initialize)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException ex)
		{
			return null;
		}
	}


}
