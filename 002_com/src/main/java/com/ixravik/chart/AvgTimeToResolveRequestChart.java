package com.ixravik.chart;

import com.ixravik.UserRole;
import com.ixravik.web.LoginHelper;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

/**
 * Chart of the average time to resolve a request;
 * returns a context without a chart
 */
public class AvgTimeToResolveRequestChart extends Chart {

	/**
	 * With no session user this returns null, so Chart.processRequest writes no image. Otherwise
	 * it returns a context without a chart at zero size.
	 */
	protected Chart.Context getChartContext(Date dtFrom, Date dtTo,HttpServletRequest request) throws Exception {
		UserRole currUser = LoginHelper.getRole(request.getSession());
		
		if (currUser == null)
			return null;
		
		String USER_NAME = "userName";
		String RESOLUTION_TIME = "avgDays";
		
		return new Chart.Context(null, 0, 0);
		
	}//method getChartContext
}//class
