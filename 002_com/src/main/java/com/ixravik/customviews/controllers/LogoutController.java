/*
 * Logs the current user out through LoginHelper, drops the "user" entry from the model and
 * redirects the browser to the configured redirectURL; no view is rendered.
 */
package com.ixravik.customviews.controllers;

import com.ixravik.UserRole;
import com.ixravik.customviews.Configuration;
import com.ixravik.web.LoginHelper;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class LogoutController extends BaseViewController {

	/**
	 * Injected redirect target; it must be set before a logout request arrives.
	 */
	private String redirectURL = null;
	
	protected ModelAndView showAcceptedParameters(HttpServletRequest
			httpservletrequest, HttpServletResponse
			httpservletresponse, Configuration configuration) throws Exception {
		// Returns null, so this controller produces no description of accepted parameters.
		return null;
	}

	protected ModelAndView handleRequestSpecific(HttpServletRequest
			httpservletrequest, HttpServletResponse
			httpservletresponse, Configuration configuration, UserRole role, Map model) throws Exception {
		
		LoginHelper.logout(
				httpservletrequest, httpservletresponse);
		
		model.remove("user");
		
		httpservletresponse.sendRedirect(redirectURL);
		
		// Null because the redirect has already completed the response.
		return null;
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
}
