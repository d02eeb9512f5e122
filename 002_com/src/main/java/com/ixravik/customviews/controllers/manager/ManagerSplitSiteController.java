/*
 * Splits a remote web page into a header and a footer for an existing theme, so the theme can wrap
 * content in that site's layout. handleRequestInternal checks the optional manager role, the url,
 * start and end request parameters and the wrapView session attribute. It then fetches the page
 * over HTTP and checks the byte offsets against the body. extractHeaderAndFooter writes the bytes
 * before start and after end into files under the theme directory, with root-relative links made
 * absolute, and then the theme manager records the site URL. Parameter names, views, file paths
 * and the theme manager come in through the setters.
 */
package com.ixravik.customviews.controllers.manager;

import com.ixravik.UserRole;
import com.ixravik.customviews.ManagerBase;
import com.ixravik.customviews.controllers.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.httpclient.DefaultMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.log4j.Category;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class ManagerSplitSiteController extends AbstractController {
    /**
     * Names of the request parameters that carry the start offset, end offset and page URL;
     * initDefaults sets them to start, end and url.
     */
    private String startParamName;

    private String endParamName;

    private String urlParamName;

    /**
     * Paths of the header and footer files, relative to the theme directory; each file's missing
     * parent directories are created before writing.
     */
    private String headerRelativePath;

    private String footerRelativePath;

    /**
     * Logical view names for failure and success; the error view gets a model key that names the
     * check that failed.
     */
    private String errorView;

    private String successView;

    private String alternativeSuccessURL;
    
    private ManagerBase themeManager;
    
    /**
     * When true, a request without a views-manager role gets no view; defaults to true.
     */
    private boolean authoriseUser;

    
	/**
	 * The header is bytes [0, startIdx) of the page and the footer is bytes [endIdx, length); the
	 * bytes between are dropped. For a 1000-byte page with startIdx 200 and endIdx 800, the header
	 * holds the first 200 bytes, the footer the last 200, and 600 bytes are discarded. Bytes are
	 * decoded and files are written with the platform default charset. Callers must keep 0 <=
	 * startIdx <= endIdx <= fullPage.length, or building the strings throws.
	 */
	protected void extractHeaderAndFooter(byte [] fullPage, int startIdx, int endIdx, String viewName, String siteURL) throws IOException{
	    // A trailing slash is added if absent so that replacing a link's leading slash keeps
	    // exactly one separator: with site URL S, href="/a" becomes href="S/a".
	    StringBuilder newSiteURL = new StringBuilder(siteURL);	    
	    if( !siteURL.endsWith("/")){
	        newSiteURL.append('/');
	    }
	    	
	    File viewDir = getThemeManager().getThemeDirectory(viewName);
	    
	    // Only href and src values that start with a slash, in double or single quotes, are
	    // rewritten; relative and absolute links are left as they are.
	    String headerStr = new String( fullPage, 0, startIdx )
	    .replaceAll("href=\"/", "href=\"" + newSiteURL )
	    .replaceAll("href='/", "href='" + newSiteURL )
	    .replaceAll("src=\"/", "src=\"" + newSiteURL )
	    .replaceAll("src='/", "src='" + newSiteURL );
	    
	    // An existing header file is overwritten.
	    File headerFile = new File( viewDir, getHeaderRelativePath() );
	    headerFile.getParentFile().mkdirs();
	    
	    FileWriter headerWriter = new FileWriter( headerFile );
	    headerWriter.write( headerStr );
	    headerWriter.close();
	
	    // Same link rewriting as the header, applied to the tail that starts at endIdx.
	    String footerStr = new String( fullPage, endIdx, fullPage.length - endIdx )
	    .replaceAll("href=\"/", "href=\"" + newSiteURL )
	    .replaceAll("href='/", "href='" + newSiteURL )
	    .replaceAll("src=\"/", "src=\"" + newSiteURL )
	    .replaceAll("src='/", "src='" + newSiteURL );
	    
	    File footerFile = new File( viewDir, getFooterRelativePath() );  
	    footerFile.getParentFile().mkdirs();
	
	    FileWriter footerWriter = new FileWriter( footerFile );
	    footerWriter.write( footerStr );
	    footerWriter.close();
	  
	}
	

	
	/**
	 * Checks run in a fixed order, and the first failure returns the error view with a single
	 * marker key, so the view can tell which input was missing or malformed. The offsets are
	 * range-checked only after the download, because their upper bound is the length of the body.
	 */
	@SuppressWarnings("unchecked")
	protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws Exception {
	    Map model = new HashMap();
	    UserRole role = null;
	    // Returning null tells Spring MVC that no view is rendered for this request.
	    if(isAuthoriseUser()){
	        role = Utils.getViewsManagerRole(request, response, model);
	        if(role == null){
	            return null;
	        } 
	    }
	    
	    String strURL = request.getParameter(getUrlParamName());
	    if( strURL == null || strURL.length() == 0){
	        model.put("noURL", getUrlParamName());
	        
	        return new ModelAndView(getErrorView(), model);
	    }
	    
	    // Only http and https URLs are accepted; the prefix check is case-sensitive.
	    if( !(strURL.startsWith("http://") || strURL.startsWith("https://"))) {
	        model.put("urlParamName", getUrlParamName());
	        model.put("incorrectURL", strURL);
	        
	        return new ModelAndView(getErrorView(), model);                    
	    }
	    
	    String strStart = request.getParameter(getStartParamName());
	    if( strStart == null || strStart.length() == 0){
	        model.put("noStartParam", getStartParamName());
	        
	        return new ModelAndView(getErrorView(), model);
	    }
	    
	    int startIndex = 0;
	    try{
	        // Offsets are byte positions in the response body, not character positions.
	        startIndex = Integer.parseInt(strStart);

	    } catch( NumberFormatException ex){
	        model.put("startParamName", getStartParamName());
	        model.put("incorrectStartParam", strStart);
	        
	        return new ModelAndView(getErrorView(), model);             
	    }
	    
	    String strEnd = request.getParameter(getEndParamName());
	    if( strEnd == null || strEnd.length() == 0){
	        model.put("noEndParam", getEndParamName());
	        
	        return new ModelAndView(getErrorView(), model);
	    }
	    
	    int endIndex = 0;
	    try{
	        endIndex = Integer.parseInt(strEnd);

	    } catch( NumberFormatException ex){
	        model.put("endParamName", getEndParamName());
	        model.put("incorrectEndParam", strEnd);
	        
	        return new ModelAndView(getErrorView(), model);             
	    }
        HttpSession session = request.getSession();
        // The target theme name must already be in the session under wrapView; this controller
        // never sets it.
        String viewName = (String)request.getSession().getAttribute("wrapView");
        
        getLog().debug("Got [wrapView] attribute \"" + viewName + "\" from session: " + session);
        
        if( viewName == null ){
            model.put("viewNotSpecified", "true");

            return new ModelAndView(getErrorView(), model);
        }
        
        // A name the theme manager reports as unique belongs to no existing theme, so it is
        // rejected as unknown.
        if(getThemeManager().isUniqueThemeName(viewName)){
            model.put("unknownView", viewName);
            return new ModelAndView(getErrorView(), model);
        }
	    
		//This is for the web site bytes
		HttpClient client = new HttpClient();
		GetMethod method = new GetMethod( strURL );

		// Up to three retries, but none once the request has been fully sent.
		DefaultMethodRetryHandler retryHandler = new DefaultMethodRetryHandler();
		retryHandler.setRequestSentRetryEnabled( false );
		retryHandler.setRetryCount(3);
		method.setMethodRetryHandler(retryHandler);

		// Any status other than 200, redirects included, falls through to the cant-read error.
		int status = client.executeMethod(method);
		
		if (status == HttpStatus.SC_OK) {
		byte []  contentStr = (method.getResponseBody());
		
		
		// A negative end is rejected here too, because start must be non-negative and no greater
		// than end.
		if( startIndex < 0 || startIndex > endIndex ){
		    model.put("startParamName", getStartParamName());
		    model.put("incorrectStartParam", strStart);
		    return new ModelAndView(getErrorView(), model);
		}
		// end may equal the body length, which leaves an empty footer.
		if( endIndex > contentStr.length ){
		    model.put("endParamName", getEndParamName());
		    model.put("incorrectEndParam", strEnd);
		    return new ModelAndView(getErrorView(), model);
		}
		extractHeaderAndFooter(contentStr,  startIndex,  endIndex, viewName, Utils.getSiteURL(strURL));
	    
	    model.put("viewName", viewName);
	    model.put("siteURL", strURL);
	    
	    
	    // Recorded only after both files are written, so an IOException while writing leaves the
	    // stored site URL unchanged.
	    getThemeManager().setThemeWrapperSiteURL(viewName, Utils.getSiteURL(strURL));
	    return new ModelAndView(getSuccessView(), model);
		}
	
		// Builds the status code with its reason phrase, for example 404 : Not Found, for the log
		// and the error view.
		String cantReadSiteURL = status +" : " + HttpStatus.getStatusText(status);
		String msg = "Can't read site contents, returned status is : " + cantReadSiteURL;
		getLog().error( msg );
		
		model.put("siteURL", strURL);
	    model.put("cantReadURL", cantReadSiteURL);
	    
		return new ModelAndView(getErrorView(), model);
	}


	public ManagerBase getThemeManager() {
        return themeManager;
    }

    public void setThemeManager(ManagerBase themeManager) {
        this.themeManager = themeManager;
    }
    public String getEndParamName() {
        return endParamName;
    }

    public void setEndParamName(String endParamName) {
        this.endParamName = endParamName;
    }

    public String getErrorView() {
        return errorView;
    }

    public void setErrorView(String errorView) {
        this.errorView = errorView;
    }

    public String getStartParamName() {
        return startParamName;
    }

    public void setStartParamName(String startParamName) {
        this.startParamName = startParamName;
    }

    public String getUrlParamName() {
        return urlParamName;
    }

    public void setUrlParamName(String urlParamName) {
        this.urlParamName = urlParamName;
    }

    public String getSuccessView() {
        return successView;
    }

    public void setSuccessView(String successView) {
        this.successView = successView;
    }

	public String getFooterRelativePath() {
		return footerRelativePath;
	}

	public void setFooterRelativePath(String footerRelativePath) {
		this.footerRelativePath = footerRelativePath;
	}

	public String getHeaderRelativePath() {
		return headerRelativePath;
	}

	public void setHeaderRelativePath(String headerRelativePath) {
		this.headerRelativePath = headerRelativePath;
	}


	public String getAlternativeSuccessURL() {
		return alternativeSuccessURL;
	}


	public void setAlternativeSuccessURL(String alternativeSuccessURL) {
		this.alternativeSuccessURL = alternativeSuccessURL;
	}


    public boolean isAuthoriseUser() {
        return authoriseUser;
    }


    public void setAuthoriseUser(boolean authoriseUser) {
        this.authoriseUser = authoriseUser;
    }


    /**
     * Called from the constructor, so setters applied later by configuration override these
     * defaults.
     */
    private final void initDefaults(){
        startParamName = "start";
        endParamName = "end";
        urlParamName = "url";
        
        authoriseUser = true;
    }

    public ManagerSplitSiteController(){
        initDefaults();
    }


    // Logger category for this class; the class is loaded by name once and cached
    private final Category getLog(){
        
        try{
            return Category.getInstance((managerSplitSiteControllerClass == null) && ((managerSplitSiteControllerClass = classForName("com.ixravik.customviews.controllers.manager.ManagerSplitSiteController", false))==null)?managerSplitSiteControllerClass:managerSplitSiteControllerClass);
        }catch(Exception ee){
            return Category.getInstance((managerSplitSiteControllerClass == null) && ((managerSplitSiteControllerClass = classForName("com.ixravik.o0oO.String.super.G", false))==null)?managerSplitSiteControllerClass:managerSplitSiteControllerClass);
        }
    }

    static Class managerSplitSiteControllerClass;


    /**
     * Returns null instead of throwing when the class cannot be found.
     */
    static Class classForName(String className, boolean initialize){
        try{
            return Class.forName(className);
        }catch(ClassNotFoundException cnfex){
            return null;
        }
    }


}
