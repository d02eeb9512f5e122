/*
 * Renders an opportunity map: a JPEG on which each request found for a category is drawn as a
 * mark. Each mark's horizontal position, vertical position and mark image come from one chosen
 * request metric apiece. The xcoord, ycoord and zcoord parameters pick those metrics through
 * makeCoordinate. Each CalculateCoordinate scales values into pixels or an image index only after
 * it has seen every request's value. init loads the mark images and the per-metric images once,
 * and processRequest draws them over a background and streams the result.
 */
package com.ixravik.chart;

import com.ixravik.UserRole;
import com.ixravik.da.request.Request;
import com.ixravik.web.LoginHelper;
import com.ixravik.web.o0OO.CategoryRequestFinder;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageDecoder;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.hibernate.HibernateException;

/**
 * 
 * Deals with different request metrics
 */
public class OpportunityMapServlet extends HttpServlet {

	/**
	 * Pixel size from which processRequest computes the padding, scaling and label positions.
	 */
	public static final int IMAGE_HEIGHT = 400;

	public static final int IMAGE_WIDTH = 400;
	
	/**
	 * Size of each mark image; drawMark subtracts half of it so a mark is centred on its point.
	 */
	public static final int REQMARK_IMAGE_HEIGHT = 50;

	public static final int REQMARK_IMAGE_WIDTH = 50;
	/**
	 * Maximum number of different images
	 * We have images for request mark 0..MAX_IMAGES-1 
	 */
	public static final int MAX_IMAGES = 10;
	
	/**
	 * Scales a request metric to a coordinate on the opportunity map
	 *
	 */
	public static abstract class CalculateCoordinate {
		/**
		 * Largest value seen through testRange, starting at 0; newMax is the target range set by
		 * setNewMax.
		 */
		double max = 0.0f;
		double newMax = 0.0f;

		public void setNewMax(double max) {
			this.newMax = max;
		}
		
		/**
		 * Must be called for every request before calculate, so that max covers all of them.
		 */
		public void testRange(Request r) {
			this.max = Math.max(getValue(r),max);
		}
		
		public abstract double getValue(Request r);
		
		public int calculate(Request r) {				
			// Scales linearly from 0..max onto 0..newMax with rounding. For example, with newMax
			// 321 and max 50, a value of 25 gives round(160.5) = 161. A max of 0, such as when
			// every value is 0, makes every result 0.
			return (int)((max != 0.0) ? Math.round(getValue(r)* newMax/max) : 0);
		}

		/**
		 * @return Returns the max.
		 */
		public double getMax() {
			return max;
		}
		
		private final void clearFields()  {
			newMax = 0.0f;
		}

		public CalculateCoordinate(){
			super();
			clearFields();
		}
	}

	/**
	 * A missing estimate cost counts as 0, as a missing perceived value does in ValueCoord.
	 */
	public static class CostCoord extends CalculateCoordinate {
		public double getValue(Request r) {
			return r.getEstimateCost() == null ? 0.0f : r.getEstimateCost().doubleValue();
		}
	}

	public static class ValueCoord extends CalculateCoordinate {
		
		public double getValue(Request r) {
			return r.getPerceivedValue() == null ? 0.0f : r.getPerceivedValue().doubleValue();
		}
	}

	public static class VoteCoord extends CalculateCoordinate {
		public double getValue(Request r) {
			return r.getVotesCount();
		}
	}

	/**
	 * Every value is 0, so max stays 0 and calculate always returns 0.
	 */
	public static class ZeroCoord extends CalculateCoordinate {
		public double getValue(Request r) {
			return 0;
		}
	}

	Integer getInteger(HttpServletRequest request, String id, Integer defaultValue) {
		String param = request.getParameter(id);
		return new Integer(param);
	}
	
	/**
	 * Maps the metric name to its coordinate; null, or any name other than cost, value or none,
	 * falls back to VoteCoord.
	 */
	public static CalculateCoordinate makeCoordinate(String coord) {
		if ("cost".equals(coord)) {
			return new CostCoord();
		} else
		if ("value".equals(coord)) {
			return new ValueCoord();
		} else
		if ("none".equals(coord)) {
			return new ZeroCoord();
		} else {
			return new VoteCoord();
		}
	}


	/**
	 * Processes requests for both HTTP <code>GET</code> and <code>POST</code>
	 * methods.
	 * @param request servlet request
	 * @param response servlet response
	 */
	protected void processRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException,
			java.io.IOException {
		UserRole currUser = null;
		CategoryRequestFinder.RequestPage eiContext = null;
		try {
			// A null result means checkLogin has sent the user to the relogin page, so nothing
			// else is written.
			if (null == LoginHelper.checkLogin(request, response,
					request.getContextPath() + "/relogin.jsp")) {
				// Redirected to the relogin page
				return;
			}
		} catch (Exception e) {
			throw new ServletException(e);
		}

		// These headers ask clients not to cache the image, so a reload fetches a freshly drawn
		// map.
		response.addHeader("expires", "0");
		response.addHeader("pragma", "no-cache");
		response.addHeader("Cache-Control", "no-cache");

		// return a jpeg
		ServletOutputStream out = response.getOutputStream();
		int x, y;
		Graphics img = null;
		HttpSession session = request.getSession();
		try {
			currUser = LoginHelper.getRole(session);
		} catch (HibernateException e) {
		}
		
		// Any failure here, including a null user from the swallowed lookup above, leaves
		// eiContext null, and the map is then drawn with no marks.
		try {
			eiContext = CategoryRequestFinder.findRequests(request, session,
					currUser, currUser.getHostOrg().getCategory(
							request.getParameter("category_id")), "", true);
		} catch (Exception e) {
		}
    
    List requests = (eiContext == null ? null : eiContext.requests);
		
    int cnt = (requests == null ? 0 : requests.size());

			// Read the image (will not work with a GIF image)
			JPEGImageDecoder decReq = JPEGCodec.createJPEGDecoder(
                getServletContext().
                	getResourceAsStream("/images/oppMapBg.jpg"));

			BufferedImage img2 = null;
				 
			// The background is decoded into a new image on each request, and all drawing goes
			// onto that copy.
			img2 = decReq.decodeAsBufferedImage();
			img = img2.getGraphics();

			// Margins between the image edge and the plot area; scaled x is offset by padL, and
			// scaled y is measured up from padB.
			int padL = 47, padR = 32, padT=33, padB=44;//padding
			int centerX = (IMAGE_WIDTH - padL - padR) / 2 + padL;
			int centerY = (IMAGE_HEIGHT - padT - padB) / 2 + padT;

			img.setColor( new Color(0,0,0) );

			CalculateCoordinate xCoord = makeCoordinate(request.getParameter("xcoord"));
			// The horizontal range is 400 - 47 - 32 = 321 pixels and the vertical range 400 - 44 -
			// 33 = 323, so the largest value of each metric lands on the far edge of the plot
			// area.
			xCoord.setNewMax( IMAGE_WIDTH - padL - padR );
									
			CalculateCoordinate yCoord = makeCoordinate(request.getParameter("ycoord"));
			yCoord.setNewMax( IMAGE_HEIGHT - padB - padT );
			
			CalculateCoordinate rCoord = makeCoordinate(request.getParameter("zcoord"));
			// The mark metric scales to 0..9, so its largest value picks the last of the
			// MAX_IMAGES mark images and a value of 0 picks the first.
			int maxReq =  MAX_IMAGES - 1;

			rCoord.setNewMax( maxReq);

			Image imgH = null;
			// Draws the image belonging to the x metric below the plot; ZeroCoord has no image, so
			// nothing is drawn for it.
			if (xCoord instanceof CostCoord)
				imgH = devCostHImage;
			else 
		  if (xCoord instanceof VoteCoord)
		  	imgH = custVotesHImage;
		  else if (xCoord instanceof ValueCoord)
		  	imgH = percValHImage;
			
			if (imgH != null)
				img.drawImage(imgH, 140, 364, null);
			
			Image imgV = null;
			// The y metric's image goes at the left edge, chosen the same way.
			if (yCoord instanceof CostCoord)
				imgV = devCostVImage;
			else if (yCoord instanceof VoteCoord)
		  	imgV = custVotesVImage;
			else if (yCoord instanceof ValueCoord)
				imgV = percValVImage;
			
		  if (imgV != null)
		  	img.drawImage(imgV, 10, 118, null);

			Image imgR = null;
			// The mark metric's image goes at the top.
			if (rCoord instanceof CostCoord)
				imgR = devCostRImage;
			else 
			if (rCoord instanceof VoteCoord)
		  	imgR = custVotesRImage;
			else if (rCoord instanceof ValueCoord)
				imgR = percValRImage;
			
			if (imgR != null)
		  	img.drawImage(imgR, 140, 0, null);
			
			// Two passes are needed: the first finds each metric's maximum, and calculate in the
			// second depends on it.
			if (requests != null) {
				Iterator itRequests = requests.iterator();
				while (itRequests.hasNext()) {
					Request r = (Request)itRequests.next();	
					xCoord.testRange(r);
					yCoord.testRange(r);
					rCoord.testRange(r);
				}
				Iterator itRequests2 = requests.iterator();
				while (itRequests2.hasNext()) {
					Request r = (Request)itRequests2.next();
						
					x = xCoord.calculate(r);						
					y = yCoord.calculate(r);
					int req = rCoord.calculate(r);
					// Image y grows downward, so the scaled y is subtracted from the bottom of the
					// plot area; for example, x 161 and y 162 place a mark at (208, 194).
					drawMark(img,  x + padL, 
							IMAGE_HEIGHT - padB - y, 
							req);
				}//foreach
			}//availData

			// Labels the far ends of the axes with the largest x and y values found, and the
			// origin with 0.
			img.drawString(String.valueOf(xCoord.getMax()), IMAGE_WIDTH-padR ,IMAGE_HEIGHT-padB+20);
			img.drawString(String.valueOf(yCoord.getMax()), padL+10 ,padT);

			
			img.drawString("0", padL-10 ,IMAGE_HEIGHT-padB+20);

		response.setContentType("image/jpeg");
		response.addHeader("expires", "0");
		// Encodes the finished background copy at quality 0.9 straight to the response stream
		// obtained earlier.
		JPEGImageEncoder encoder = 	JPEGCodec.createJPEGEncoder(out);
		JPEGEncodeParam param = JPEGCodec.getDefaultJPEGEncodeParam(img2);
		param.setQuality(0.9f, false);
		encoder.encode(img2, param);        
        
			if (img != null)
				img.dispose();
	}

	/**
	 * Centres the mark on (x, y) by offsetting half its 50-pixel size; imageIndex comes from the
	 * mark metric's calculate.
	 */
	private final void drawMark(Graphics img, int x, int y, int imageIndex) {
		img.drawImage(requestImages[imageIndex], x-REQMARK_IMAGE_WIDTH/2, y-REQMARK_IMAGE_HEIGHT/2, null);
	}

	private final int calcPosition(int val, int valMax, int targetMax) {
		return (val * targetMax / valMax);
	}
	
	/**
	 * Not implemented.
	 */
	private final void drawGradient(Graphics mainPic, int x, int y, int w, int h) {
		
	}
	// <editor-fold defaultstate="collapsed" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">
	/** Handles the HTTP <code>GET</code> method.
	 * @param request servlet request
	 * @param response servlet response
	 */
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException,
			java.io.IOException {
		processRequest(request, response);
	}

	/**
	 * Handles the HTTP <code>POST</code> method.
	 * 
	 * @param request
	 *            servlet request
	 * @param response
	 *            servlet response
	 */
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException,
			java.io.IOException {
		processRequest(request, response);
	}

	/**
	 * Returns a short description of the servlet.
	 */
	public String getServletInfo() {
		return "Opportunity Map Image";
	}

	// </editor-fold>

	protected Image requestImages[] = null;
	/**
	 * Per-metric images loaded by init and picked in processRequest by the class of each
	 * coordinate.
	 */
	protected Image devCostHImage = null, devCostVImage = null, devCostRImage = null,
			 custVotesHImage = null,custVotesVImage = null, custVotesRImage = null,
			 percValVImage = null,percValHImage = null,percValRImage = null;
	/**
	 * Initializes the servlet and loads the images.
	 */
	public void init(ServletConfig config) throws ServletException {
		//Create images
		super.init(config);

		ServletContext context = this.getServletContext();
		Toolkit imgTool = Toolkit.getDefaultToolkit();

		// Loads the mark images in index order, which drawMark selects by the mark metric's scaled
		// value; each path is resolved against the web application's directory, and prepareImage
		// starts loading each image ahead of its first use.
		requestImages = new Image[MAX_IMAGES];
		for (int i = 0; i < MAX_IMAGES; i++) {
			requestImages[i] = imgTool.getImage(context
					.getRealPath("images/oppMapReq" + i + ".png"));
			imgTool.prepareImage(requestImages[i], -1, -1, null);
		}
		
		// The nine per-metric images are loaded and prepared the same way.
		devCostHImage = imgTool.getImage(context.getRealPath("images/DevCostH.jpg"));
		devCostVImage = imgTool.getImage(context.getRealPath("images/DevCostV.jpg"));
		devCostRImage = imgTool.getImage(context.getRealPath("images/DevCostR.jpg"));
		imgTool.prepareImage(devCostHImage, -1, -1, null);
		imgTool.prepareImage(devCostVImage, -1, -1, null);	
		imgTool.prepareImage(devCostRImage, -1, -1, null);
		
		custVotesHImage = imgTool.getImage(context.getRealPath("images/CustVotesH.jpg"));
		custVotesVImage = imgTool.getImage(context.getRealPath("images/CustVotesV.jpg"));
		custVotesRImage = imgTool.getImage(context.getRealPath("images/CustVotesR.jpg"));
		imgTool.prepareImage(custVotesHImage, -1, -1, null);
		imgTool.prepareImage(custVotesVImage, -1, -1, null);
		imgTool.prepareImage(custVotesRImage, -1, -1, null);
		
		percValHImage = imgTool.getImage(context.getRealPath("images/PercValH.jpg"));
		percValVImage = imgTool.getImage(context.getRealPath("images/PercValV.jpg"));
		percValRImage = imgTool.getImage(context.getRealPath("images/PercValR.jpg"));
		imgTool.prepareImage(percValHImage, -1, -1, null);
		imgTool.prepareImage(percValVImage, -1, -1, null);
		imgTool.prepareImage(percValRImage, -1, -1, null);

	
	
	}
	
	private final void clearFields() {
			requestImages = null;
			devCostHImage = null;
			devCostVImage = null;
			devCostRImage = null; 
			custVotesHImage = null;
			custVotesVImage = null;
			custVotesRImage = null;
			percValVImage = null;
			percValHImage = null;
			percValRImage = null;
	}
	
	/**
	 * Fields start null and init fills them, so init must run before any request is processed.
	 */
	public OpportunityMapServlet() {
		super();
		clearFields();
	}	
}
