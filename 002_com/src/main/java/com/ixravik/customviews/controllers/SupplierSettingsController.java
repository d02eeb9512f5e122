/*
 * Lets a supplier user who may manage users view and change the supplier's default settings.
 * Showing the form loads the organisation's priorities, request types and statuses into the model.
 * It also adds a flattened, indented category list and the current SupplierSettings. Submitting
 * copies the chosen root and default categories, priority, type, filter flag and status into those
 * settings. They are then saved through the Configuration and the browser is redirected back to
 * the same URI. Both paths return the access-denied view for other roles.
 */
package com.ixravik.customviews.controllers;

import com.ixravik.H.CategoryTree;
import com.ixravik.UserRole;
import com.ixravik.H.CategoryTreeNode;
import com.ixravik.customviews.Configuration;
import com.ixravik.customviews.commands.SupplierSettingsCommand;
import com.ixravik.da.Category;
import com.ixravik.da.Organisation;
import com.ixravik.da.Priority;
import com.ixravik.da.request.RequestStatus;
import com.ixravik.da.request.RequestType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;

public class SupplierSettingsController extends BaseFormController {

	/**
	 * Holds a category's id and a display name; collect overwrites the name with its indented
	 * form.
	 */
	public class CategoryStub {

		private Integer id = null;
		/**
		 * @return the id
		 */
		public Integer getId() {
			return id;
		}

		/**
		 * @param id the id to set
		 */
		public void setId(Integer id) {
			this.id = id;
		}

		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * @param name the name to set
		 */
		public void setName(String name) {
			this.name = name;
		}

		private String name = null;
		
		public CategoryStub(Category c) {
			id = c.getId();
			name = c.getName();
		}
	}

	/**
	 * Depth-first pre-order walk: each node is added before its children, and each level adds two
	 * more indent characters. A root, its child and its grandchild therefore get prefixes of zero,
	 * two and four characters.
	 */
	private final void collect(CategoryTreeNode root, List toFill, String shift)
			 {

		StringBuilder newShift = new StringBuilder(shift);
		
		CategoryStub cs = new CategoryStub((Category)root.getCategory());

		cs.setName(shift+cs.getName());
		
		toFill.add(cs);

		// indent children with two non-breaking spaces
		newShift.append("\u00a0\u00a0");

		if (root.hasChildren()) {
			for (Iterator i = root.getChildren().iterator();
					i.hasNext();) {
				collect((CategoryTreeNode)i.next(), toFill, newShift.toString());
			}
		}
	}
	
	protected ModelAndView showFormSpecific(HttpServletRequest
			httpservletrequest, HttpServletResponse
			httpservletresponse, Configuration configuration, UserRole role, Map model) throws Exception {

		if ((role == null)||(!role.isSupplierUser())||(!role.getManageUsers())) {
			return new ModelAndView(getErrorAccessDeniedView(), model);
		}
		
		Organisation org = role.getHostOrg();
        Configuration.SupplierSettings settings = 
			configuration.getSupplierSettings(org);

        model.put("useCategoryTree", 
        		new Boolean(configuration.isShowCategoriesTree()));
		model.put("priorities", Priority.getPriorities(org));
		model.put("requestTypes", RequestType.getTypes(org));
		List rsl = RequestStatus.getStatusList(org);
		model.put("requestStatuses", rsl);
		CategoryTree tree = org.getCategoryTree();
		ArrayList al = new ArrayList();
		// Starts with an empty prefix, so the root category comes first in the list with no
		// indent.
		collect(tree.getRoot(), al, "");
		model.put("categories", al);

		model.put("settings", settings);
		
		return new ModelAndView(getFormView(), model);
	}
	
	protected ModelAndView onSubmitSpecific(
			HttpServletRequest httpservletrequest, 
			HttpServletResponse httpservletresponse, 
			Object command, 
			BindException errors, 
			Configuration configuration, 
			UserRole role, 
			Map model) throws Exception { 

		if ((role == null)||(!role.isSupplierUser())||(!role.getManageUsers())) {
			return new ModelAndView(getErrorAccessDeniedView(), model);
		}

        SupplierSettingsCommand ssc = (SupplierSettingsCommand)command;
        Organisation org = role.getHostOrg();
        Configuration.SupplierSettings settings = 
        	configuration.getSupplierSettings(org);

        settings.setRootCategory(
        		org.getCategory(ssc.getRootCategoryId()));
        settings.setDefaultCategory(
        		org.getCategory(ssc.getDefaultCategoryId()));
        // The default category is replaced by the root when the category tree is shown, or when
        // the chosen default lies outside the root's subtree.
        if (configuration.isShowCategoriesTree()
        		|| !settings.getDefaultCategory().isDescendantOrSelfOf(
        				settings.getRootCategory())) {
        	settings.setDefaultCategory(settings.getRootCategory());
        }
        settings.setDefaultRequestPriority(
        		org.getPriority(ssc.getRequestPriorityId()));
        settings.setDefaultRequestType(
        		org.getRequestType(ssc.getRequestTypeId()));
        settings.setFilterByType(
        		ssc.isFilterByType());
        settings.setDefaultRequestStatus(
        		org.getRequestStatusByCode(ssc.getRequestStatusCode()));
        
        configuration.saveSupplierSettings(settings);
        
		// Redirecting to the same URI after saving makes the browser fetch the form again with a
		// GET, so a reload does not resubmit it.
		httpservletresponse.sendRedirect(httpservletrequest.getRequestURI());
		
        return null;
	}
}
