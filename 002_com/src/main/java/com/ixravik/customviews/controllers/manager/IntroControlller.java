/*
 * Renders the "intro" view for a logged-in views manager. When no role is resolved, it returns
 * null, leaving the response as the login check left it.
 */
package com.ixravik.customviews.controllers.manager;

import com.ixravik.customviews.controllers.Utils;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class IntroControlller extends AbstractController
{

	protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		HashMap model = new HashMap();
		if (Utils.getViewsManagerRole(request, response, model) == null)
			return null;
		return new ModelAndView("intro", model);
	}

}
