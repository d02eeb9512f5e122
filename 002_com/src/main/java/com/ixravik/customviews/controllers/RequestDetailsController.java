/*
 * Shows one request, picked by the "reqId" parameter, to a role allowed to see it, and fills the
 * model through Utils.fillRequestData.
 */
package com.ixravik.customviews.controllers;

import com.ixravik.UserRole;
import com.ixravik.customviews.Configuration;
import com.ixravik.da.request.Request;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class RequestDetailsController extends BaseViewController {

	protected ModelAndView showAcceptedParameters(HttpServletRequest
			httpservletrequest, HttpServletResponse
			httpservletresponse, Configuration configuration) throws Exception {

		return null;
	}

	protected ModelAndView handleRequestSpecific(HttpServletRequest
			httpservletrequest, HttpServletResponse
			httpservletresponse, Configuration configuration, UserRole role, Map model) throws Exception {


		String idOfRequested = httpservletrequest.getParameter("reqId");

		Request req = role.getHostOrg().getRequestById(idOfRequested);
		
        // An unknown id and a request this role may not see both lead to the same access-denied
        // view, so the response does not reveal which case occurred.
        if ((req != null) && role.canSee(req)) {
        	
        	Utils.fillRequestData(req, configuration, model, role);

    		return new ModelAndView(getFormView(), model);
        } 

        return new ModelAndView(getErrorAccessDeniedView(), model);
	}
}
