/*
 * Draws a 600 by 400 pixel line chart of the weekly count of RENT or REAC notification events for
 * the logged-in user's host organisation, optionally limited to a timestamp range. The query
 * groups by WEEK(ne.timestamp), and its rows are split into week labels and counts for a
 * single-series dataset.
 */
package com.ixravik.chart;

import com.ixravik.util.QueryUtil;
import com.ixravik.B.ConditionSet;
import com.ixravik.B.QueryBuilder;
import com.ixravik.UserRole;
import com.ixravik.web.LoginHelper;
import com.jrefinery.chart.ChartFactory;
import com.jrefinery.chart.JFreeChart;
import com.jrefinery.data.CategoryDataset;
import com.jrefinery.data.DefaultCategoryDataset;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Number of request of type REAC/RENT chosen by week
 */
public class RequestsByWeekChart extends Chart {

	protected Chart.Context getChartContext(Date dtFrom, Date dtTo,HttpServletRequest request) throws Exception {
		UserRole currUser = LoginHelper.getRole(request.getSession());
		
		// A null context makes Chart send no image.
		if (currUser == null)
			return null;
		
		String WEEKNO = "weekNo";
		String COUNT = "cnt";
		
		QueryBuilder qf = new QueryBuilder();
		// The event class is looked up by name on first use and kept in the static field for later
		// requests.
		qf.select("WEEK(ne.timestamp), COUNT(*)")
			.from(notificationEventClass == null  && (notificationEventClass = classForName("com.ixravik.notify.NotificationEvent",false)) == null ? notificationEventClass : notificationEventClass,"ne");
		// Events must belong to the host organisation and have either type; the two type tests are
		// joined by or inside one nested condition.
		ConditionSet where = qf.where();
		where.eq("ne.supplier.id", currUser.getHostOrg().getId());
				
		where.addCondition
		(	
		new ConditionSet(" or ").eq("ne.type", "RENT").eq("ne.type", "REAC")
		);
		
		if (dtFrom != null) {
			where.ge("ne.timestamp", dtFrom);
		}
		if (dtTo != null) {
			where.le("ne.timestamp",dtTo);
		}
		
		qf.orderBy("WEEK(ne.timestamp)");
		qf.groupBy("WEEK(ne.timestamp)");

		List results = QueryUtil.list(qf);

		String[] seriesNames = {"request count"};

		int resultSz = results.size();
		
		// Each row is a week number and a count; for rows (12, 5) and (13, 8), the categories are
		// "12" and "13" and the series is {5, 8}. Weeks without events have no row and so no
		// point.
		List weekNos = new ArrayList(), cnts = new ArrayList();
		for (Iterator iter = results.iterator(); iter.hasNext();) {
		    Object[] oo = (Object[]) iter.next();
			weekNos.add(String.valueOf(oo[0]));
			cnts.add(oo[1]);
		}
	
		Number[][] data = new Number[1][cnts.size()];
		// toArray fills the presized row in place, giving the single series the dataset expects.
		data[0] = (Number[])cnts.toArray(data[0]);
		
		String[] weekNos2 = new String[weekNos.size()];
		weekNos2 = (String[])weekNos.toArray(weekNos2);
		
		CategoryDataset catdata = new DefaultCategoryDataset(seriesNames, weekNos2, data);
		
		JFreeChart chart = null;
				chart = ChartFactory.createLineChart(
					"Requests by week",//title
					"week No.",//x-axis label
					"request count",//y-axis label
					catdata,//dataset
					false//legend
					);
		return new Chart.Context(chart, 600, 400);
		
	}//method getChartContext
	
	static Class notificationEventClass;
	
	static Class classForName(String className, boolean throwException) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e1) {
			//Ignore
		}
		return null;
	}

}//class
