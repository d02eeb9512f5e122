/*
 * Builds a 3D pie chart of request counts per organisation of each request's author. It is limited
 * to requests whose supplier is the logged-in user's host organisation, and optionally to an
 * update-time range. getChartContext passes the session user and dates to getChart and sizes the
 * result at 600 by 400 pixels. getChart builds the query, turns each row into a pie slice and
 * translates the title through the user's translator.
 */
package com.ixravik.chart;

import com.ixravik.i18n.Translator;
import com.ixravik.util.QueryUtil;
import com.ixravik.B.ConditionSet;
import com.ixravik.B.QueryBuilder;
import com.ixravik.UserRole;
import com.ixravik.da.Organisation;
import com.ixravik.web.LoginHelper;
import com.jrefinery.chart.ChartFactory;
import com.jrefinery.chart.JFreeChart;
import com.jrefinery.chart.PiePlot;
import com.jrefinery.data.DefaultPieDataset;

import java.awt.Color;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.sf.hibernate.HibernateException;

/**
 * Number of requests by organisation
 */
public class RequestsByOrganisationChart extends Chart {

	protected Chart.Context getChartContext(Date dtFrom, Date dtTo,HttpServletRequest request) throws Exception {
		UserRole currUser = LoginHelper.getRole(request.getSession());

		JFreeChart chart = getChart(currUser, dtFrom, dtTo);
		return new Chart.Context(chart, 600, 400);
	}
	
	/**
	 *	Get a chart 
	 * 
	 * @param currUser logged in user
	 * @param dtFrom
	 * @param dtTo
	 * @return chart, or null if no user
	 * @throws HibernateException
	 */
	public JFreeChart getChart(UserRole currUser, 
			Date dtFrom, Date dtTo
			) throws HibernateException {
		
		if (currUser == null)
			return null;
						
		String CLIENT_NAME = "clientName";
		String COUNT = "cnt";
		
		Translator toConv = currUser.getTranslator();
		
		QueryBuilder qf = new QueryBuilder();
		// The request class is resolved by name on first use and cached in the static field; both
		// branches of the conditional yield that field.
		qf.select("o, count(r)")
			.from(requestClass == null && (requestClass = classForName("com.ixravik.da.request.Request",false)) == null ? requestClass : requestClass,"r")
			.join("r","author","a")
			.join("a","org","o",true);
		ConditionSet where = qf.where();
		where.eq("r.supplier.id", currUser.getHostOrg().getId());
		// Both bounds are inclusive, and either may be absent.
		if (dtFrom != null) {
			where.ge("r.updateTimestamp", dtFrom);
		}
		if (dtTo != null) {
			where.le("r.updateTimestamp",dtTo);
		}
						
		// Groups by organisation name, so each row holds one Organisation and its request count,
		// in name order.
		qf.groupBy("o.name");
		qf.orderBy("o.name");
		
		List results = QueryUtil.list(qf);

		String[] seriesNames = {"request count"};
		
		int resultSz = results.size();
		
		DefaultPieDataset catdata = new DefaultPieDataset();
		
		//Check if any organisation found
		if (resultSz == 0){
			// With no matching requests, a single slice named after the host organisation with
			// value 1 is shown instead of an empty pie.
			catdata.setValue( currUser.getHostOrg().getName(), new Integer(1));
		}
		else {
			for (Iterator iter = results.iterator(); iter.hasNext();) {
			    Object[] oo = (Object[]) iter.next();
				Organisation org = (Organisation)oo[0];
				Integer weekCount = (Integer)oo[1];
				
				catdata.setValue(org.getName(), weekCount);
			}//foreach result
		}//if-else anything found
		
		JFreeChart chart = null;
				chart = ChartFactory.createPie3DChart(
						toConv.translate("Requests by organisation"),//title
						catdata,//dataset
						true//legend
						);
						
		PiePlot pp = (PiePlot)chart.getPlot();
		pp.setShowSeriesLabels(false);
		pp.setSectionLabelType(3);
		pp.setSectionLabelPaint(Color.WHITE);
		return chart;
		
	}//method getChart

	static Class requestClass;

	/**
	 * Returns the named class, or null when it cannot be found.
	 */
	static Class classForName(String className, boolean throwException) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e1) {
			//Ignore
		}
		return null;
	}

	
}//class
