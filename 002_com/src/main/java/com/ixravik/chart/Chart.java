/*
 * Serves chart images for both GET and POST through processRequest. That method parses the
 * optional dtFrom and dtTo parameters with the logged-in user's input date format, then asks the
 * subclass's getChartContext for a Context. It writes the returned chart as a JPEG at the
 * context's width and height. Subclasses supply only getChartContext, and the Context class
 * carries the chart and its pixel size from that call to the encoder.
 */
package com.ixravik.chart;

import com.ixravik.UserRole;
import com.ixravik.web.LoginHelper;
import com.jrefinery.chart.ChartUtilities;
import com.jrefinery.chart.JFreeChart;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.hibernate.HibernateException;

/**
 * 
 * Common stuff for charts
 */
public abstract class Chart extends HttpServlet {

	/**
	 * Request parameter names that processRequest reads for the lower and upper date bounds.
	 */
	public static final String DATE_FROM = "dtFrom";
	public static final String DATE_TO = "dtTo";
	
	/**
	 * Initializes the servlet.
	 */
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	}

	/**
	 * Destroys the servlet.
	 */
	public void destroy() {
	}

	/**
	 * Either date may be null when its parameter is missing or unparseable; returning null makes
	 * processRequest send no image.
	 */
	protected abstract Context getChartContext(Date dtFrom, Date dtTo,
			HttpServletRequest request) throws Exception;
	
	/**
	 * Pairs a chart with the width and height in pixels it is rendered at.
	 */
	public static class Context {
		private JFreeChart chart = null;
		private int xSize = 0, ySize = 0; 
		/**
		 * @return Returns the ySize.
		 */
		public int getYSize() {
			return ySize;
		}
		/**
		 * @return Returns the xSize.
		 */
		public int getXSize() {
			return xSize;
		}
		/**
		 * @return Returns the chart.
		 */
		public JFreeChart getChart() {
			return chart;
		}
		public Context(JFreeChart chart, int xSize, int ySize) {
			super();
			this.chart = chart;
			this.xSize = xSize;
			this.ySize = ySize;
		}
		
	}
	
	
	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, 
			IOException {	
		DateFormat fmt = null;
		try {
			UserRole currUser = LoginHelper.getRole(request.getSession());
			// The format comes from the host organisation's supplier data, so the same dtFrom
			// string is parsed by the user's own organisation setting; Hibernate failures become a
			// ServletException.
			fmt = currUser.getHostOrg().getSupplierData().getInputDateFormat();
		} catch (HibernateException e1) {
			throw new ServletException(e1);
		}
				
		Date dtFrom= null, dtTo = null;
		String dtStr = request.getParameter(DATE_FROM);
		if (dtStr != null) {
			try {
				// An unparseable value is dropped and the bound stays null, so the chart covers an
				// open range on that side.
				dtFrom = fmt.parse(dtStr);
			} catch (ParseException e) {
				//Ignore
			}
		}
		
		dtStr = request.getParameter(DATE_TO);
		if (dtStr != null) {
			try {
				dtTo = fmt.parse(dtStr);
			} catch (ParseException e) {
				//Ignore
			}
		}
		

		try {
			Context chartContext = getChartContext(dtFrom,  dtTo, request); 
			// With a null context, neither a content type nor any body is written.
			if (chartContext != null) {
				// Set the type of the response
				response.setContentType("image/jpeg");
				// return a jpeg
				ServletOutputStream out = null;
				out = response.getOutputStream();
				ChartUtilities.writeChartAsJPEG(out, chartContext.getChart(), 
						chartContext.getXSize(), chartContext.getYSize());
				out.close();
			}
		} catch (Exception e) {
			throw new ServletException(e);
		}
		
	}//method processRequest
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response) 
		throws ServletException, java.io.IOException {
		processRequest(request, response);
	}
	
	protected void doPost(HttpServletRequest request, HttpServletResponse response) 
		throws ServletException, java.io.IOException {
		processRequest(request, response);
	}

	/**
	 * Returns a short description of the servlet.
	 */
	public String getServletInfo() {
		return "Base chart servlet";
	}
	
}//class
