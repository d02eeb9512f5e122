/*
 * Applies a manager action (disable, enable, reload or remove) to a named theme, chosen by the
 * request path and the view parameter. handleRequestInternal requires a views-manager role with
 * act permission and calls the matching theme manager method. It publishes a notification event
 * only when that call reports success, then redirects to the configured URL. Failures and
 * exceptions render the action error view with the view name, and a role without permission gets
 * HTTP 403.
 */
package com.ixravik.customviews.controllers.manager;

import com.ixravik.UserRole;
import com.ixravik.customviews.ThemeManager;
import com.ixravik.customviews.controllers.Utils;
import com.ixravik.notify.CustomViewEvent;
import com.ixravik.notify.CustomViewNotifier;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class ManagerViewActionController extends AbstractController {
    
    /**
     * Action keywords, matched as substrings of the request path info.
     */
    public static final String DISABLE_ACTION = "disable";
    
    public static final String ENABLE_ACTION = "enable";

    public static final String REMOVE_ACTION = "remove";
    
    public static final String RELOAD_ACTION = "reload";
    
    /**
     * Target of the redirect after a successful action.
     */
    private String redirectURL = null;
        
    private ThemeManager themeManager = null;

    private String actionErrorView = null;


    public String getRedirectURL() {
        return redirectURL;
    }

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }

    public ThemeManager getThemeManager() {
        return themeManager;
    }

    public void setThemeManager(ThemeManager themeManager) {
        this.themeManager = themeManager;
    }

    @SuppressWarnings("unchecked")
    protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws Exception {
        Map model = new HashMap();
        
        // A null role means no view is rendered and the request goes no further.
        UserRole role = Utils.getViewsManagerRole(request, response, model);
        if( role == null ){
            return null;
        }
        
        if( Utils.hasManagerPermissionAct(role) ){
            String pathInfo = request.getPathInfo();
            String view = request.getParameter("view");
            
            boolean success = false;
            // If the path info or the view parameter is missing, success stays false and the
            // action error view is shown.
            if( pathInfo != null && view != null ){
                model.put("view", view);
                
                try{
                
                    // Substring tests run in this order and the first match wins, so a path such
                    // as /manage/reload/x triggers reload; a path that matches none leaves success
                    // false.
                    if(pathInfo.indexOf(DISABLE_ACTION) != -1){
                        success = getThemeManager().disableTheme(view);
                        if( success ){
                            // Each event carries a short action code, the acting role and the view
                            // name.
                            CustomViewNotifier.getInstance().publishEvent(new CustomViewEvent("VDIS", role, view));

                        }
                    }else if(pathInfo.indexOf(ENABLE_ACTION) != -1){
                        success = getThemeManager().enableTheme(view);
                        if( success ){
                            CustomViewNotifier.getInstance().publishEvent(new CustomViewEvent("VEN", role, view));
                        }
                    }else if(pathInfo.indexOf(RELOAD_ACTION) != -1){
                        success = getThemeManager().reloadTheme(view);
                        if( success ){
                            CustomViewNotifier.getInstance().publishEvent(new CustomViewEvent("VREL", role, view));
                        }
                    }else if(pathInfo.indexOf(REMOVE_ACTION) != -1){
                        success = getThemeManager().removeTheme(view);
                        if( success ){
                            CustomViewNotifier.getInstance().publishEvent(new CustomViewEvent("VREM", role, view));
                        }
                    }
                
                } catch( Exception ex ){
                    // The exception message reaches the view as errorMsg, and no event is
                    // published.
                    model.put("errorMsg", ex.getMessage());

                    return new ModelAndView(getActionErrorView(), model);
                }
                
                
            }
            
            if( !success ){
                return new ModelAndView(getActionErrorView(), model);
            }
            
            // sendRedirect commits the response, which is why null is returned and no view is
            // rendered.
            response.sendRedirect(getRedirectURL());
        } else {
            response.sendError(HttpServletResponse.SC_FORBIDDEN);
        }
        
        
        return null;
    }

    public String getActionErrorView() {
        return actionErrorView;
    }

    public void setActionErrorView(String actionErrorView) {
        this.actionErrorView = actionErrorView;
    }

}
