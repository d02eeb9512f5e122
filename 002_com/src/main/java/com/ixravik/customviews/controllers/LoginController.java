/*
 * Handles the login form for a supplier site. The supplier is resolved from the request. On submit
 * the credentials are checked against that supplier and the login is recorded. The session is then
 * replaced with its attributes carried over, the UserRole is stored under "role", and the browser
 * is redirected to redirectURL. Failures add a global error and redisplay the form with
 * organisation and logo data. Showing the form needs a Configuration and sets the supplier cookie.
 */
package com.ixravik.customviews.controllers;

import com.ixravik.UserRole;
import com.ixravik.E.UserService;
import com.ixravik.customviews.Configuration;
import com.ixravik.customviews.commands.LoginCommand;
import com.ixravik.da.SupplierData;
import com.ixravik.web.H.SupplierSiteHelper;
import com.ixravik.web.LoginHelper;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;

public class LoginController extends BaseFormController {

	/**
	 * Target of the redirect after a successful login; it is injected through setRedirectURL and
	 * used as is, so it must be set before any login succeeds.
	 */
	private String redirectURL = null;

	public LoginController() {
		super();
	}
	
	/**
	 * @return the redirectURL
	 */
	public String getRedirectURL() {
		return redirectURL;
	}

	/**
	 * @param redirectURL the redirectURL to set
	 */
	public void setRedirectURL(String redirectURL) {
		this.redirectURL = redirectURL;
	}

	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
			throws Exception {
		
		SupplierData sup = SupplierSiteHelper.findSupplierData(request);
		
		if (sup != null) {
		
			LoginCommand login = (LoginCommand)command;
	        UserRole user = LoginHelper.authenticate(
	                login.getUserName(), 
	                login.getPassword(), 
	                sup.getSupplier());
	        if (user != null) {
	
	        	UserService.recordLogin(user, request.getRemoteAddr());
	            // Copies every attribute of the current session, invalidates that session and puts
	            // the attributes into a newly created one. The logged-in user thus gets a fresh
	            // session id without losing data stored earlier.
	            HttpSession oldSession = request.getSession(false);
	            Map oldAttrs = new HashMap();
	            if (oldSession != null) {
	            	for (Enumeration names = oldSession.getAttributeNames(); names.hasMoreElements();) {
	            		String name = (String) names.nextElement();
	            		oldAttrs.put(name, oldSession.getAttribute(name));
	            	}
	            	oldSession.invalidate();
	            }
	            HttpSession session = request.getSession();
	            for (Iterator it = oldAttrs.entrySet().iterator(); it.hasNext();) {
	            	Map.Entry entry = (Map.Entry) it.next();
	            	session.setAttribute((String) entry.getKey(), entry.getValue());
	            }
	            session.setAttribute("role", user); 
	
	            response.sendRedirect(redirectURL);
	            return null;
	        }

			// Reached when authenticate returns null; both failure cases use error code "204", so
			// the form view shows them alike.
			errors.reject("204", "Login credentials rejected");
		} else {
			errors.reject("204", "Rejected : unknow supplier organisation");
		}
        Map model = new HashMap();

    	if (sup != null) {
	        model.put("organisation", sup.getSupplier());
	        model.put("logoHTML", SupplierSiteHelper.getLogoHTML(sup, "../../"));
        }
		return showForm(request, errors, getFormView(), model);
	}

	protected ModelAndView showForm(HttpServletRequest request,
			HttpServletResponse response, BindException errors)
			throws Exception {
		
		Map model = new HashMap();
		// Without a Configuration the no-configuration error view is returned and no supplier
		// lookup happens.
		Configuration config = Utils.getConfig(request, getFactoryAttName(), getConfigAttName());
		if (config == null) {
			return new ModelAndView(getErrorNoConfigurationView(), model);
		}
		
		SupplierData sup = Utils.populateSupplierData(request, model);
		
		if (sup != null) {
			// The supplier cookie is set only when a supplier was found, just before the form is
			// shown.
			LoginHelper.setSupplierCookie(response, sup.getSupplier().getId().toString());
			return new ModelAndView(getFormView(), model);
		}
		errors.reject("204", "Rejected : unknow supplier organisation");
		// Calls the three-argument showForm overload of the Spring base class, which renders the
		// named form view with the rejected errors; it does not call back into this method.
		return showForm(request, errors, getFormView());
	}
	
	/* 
	 * @see com.ixravik.customviews.controllers.BaseFormController#onSubmitSpecific(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, java.lang.Object, org.springframework.validation.BindException, com.ixravik.customviews.Configuration, com.ixravik.O0OO_2, java.util.Map)
	 */
	protected ModelAndView onSubmitSpecific(HttpServletRequest request, HttpServletResponse response,
			Object command, BindException errors, Configuration config, UserRole user, Map model) throws Exception {
		return new ModelAndView(getFormView(), model);
	}
}
