/*
 * Spring MVC interceptor that ties each request to a theme's own application context, using the
 * second segment of the path within the application as the theme name. preHandle lets the system
 * theme pass and, for other themes, asks ThemeManager for the theme's context. It stores that
 * context as a request attribute or answers 404 when none is found. postHandle resolves the
 * handler's view name through the system resolver or the theme's "viewResolver" bean, and
 * afterCompletion closes SessionHolder. The manager property must be set before any request
 * arrives.
 */
package com.ixravik.customviews;

import com.ixravik.SessionHolder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Category;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.ViewResolver;
import org.springframework.web.util.UrlPathHelper;

public class ThemeInterceptor implements HandlerInterceptor {
    private static final String DEFAULT_FACTORY_ATTRIBUTE_NAME = "factory";
    private ApplicationContext context;
    private ThemeManager manager;

    private final Category getLog() {
        try {
            return Category.getInstance(ThemeInterceptor.class);
        } catch (Exception ee) {
            return Category.getInstance(ThemeInterceptor.class);
        }
    }

    /**
     * Takes the segment after the first one, and only if another slash follows it.
     * "/customviews/blue/index.html" gives "blue", while "/customviews/blue", "/customviews/" and
     * "/index.html" all give "".
     */
    public static String getThemeName(HttpServletRequest request) {
        UrlPathHelper upl = new UrlPathHelper();
        String path = upl.getPathWithinApplication(request);
        if (path.startsWith("/")) {
            path = path.substring(1);
        }

        int idx = path.indexOf('/');
        // A slash in the last position means no segment follows it.
        if (idx == -1 || idx >= path.length() - 1) {
            return "";
        }

        int idx2 = path.indexOf('/', idx + 1);
        if (idx2 != -1) {
            return path.substring(idx + 1, idx2);
        }

        return "";
    }

    protected boolean isSystemTheme(final HttpServletRequest request) {
        final String themeName = getThemeName(request);
        // A null system theme name never equals the extracted name, so every request then goes
        // through the theme lookup.
        return themeName.equals(manager.getSystemThemeName());
    }

    public boolean preHandle(HttpServletRequest request,
            HttpServletResponse response,
            Object handler)
            throws Exception {
        if (isSystemTheme(request)) {
            return true;
        }
        WebApplicationContext context = lookupFactory(request);
        getLog().debug("Bean factory is :" + context);
        if (context != null) {
            // Makes the theme's context available to later code in the same request under
            // getFactoryAttName(), which is "factory" unless set otherwise.
            request.setAttribute(getFactoryAttName(), context);
            return true;
        }
        // Themes that are unknown, disabled or failed to load have no entry in ThemeManager's
        // factory map and get 404. Returning false stops the handler from running.
        response.sendError(HttpServletResponse.SC_NOT_FOUND);
        return false;
    }

    private final WebApplicationContext lookupFactory(HttpServletRequest request) {
        final String themeName = getThemeName(request);
        getLog().debug("Theme name is:" + themeName);

        WebApplicationContext factory = manager.getThemeFactory(themeName);
        return factory;
    }

    public void postHandle(HttpServletRequest request,
            HttpServletResponse response,
            Object handler,
            ModelAndView modelAndView)
            throws Exception {
        // A null ModelAndView means the handler produced the response itself, so there is no view
        // to resolve.
        if (modelAndView == null) {
            return;
        }

        if (isSystemTheme(request)) {
            getLog().debug("Post handle. Handling SYSTEM theme named : \"" + getThemeName(request) + '"');
            resolveView(manager.getSystemThemeViewResolver(), modelAndView);
            return;
        }

        WebApplicationContext factory = lookupFactory(request);
        getLog().debug("Post handle. Factory is : " + factory);
        // With no factory, the view name is left untouched for the dispatcher's own resolvers.
        if (factory != null) {
            // ThemeManager.loadTheme registers a default bean under this name whenever the theme
            // defines none, so every loaded theme has one.
            ViewResolver viewResolver = (ViewResolver)factory.getBean("viewResolver");
            resolveView(viewResolver, modelAndView);
        }
    }

    protected void resolveView(final ViewResolver viewResolver, final ModelAndView modelAndView)
            throws Exception {
        getLog().debug("Model and view is " + modelAndView);
        getLog().debug("Resolving view \"" + modelAndView.getViewName() + "\" with " + viewResolver);
        // A null Locale is passed, so resolution cannot vary by the request's locale.
        View view = viewResolver.resolveViewName(modelAndView.getViewName(), null);
        getLog().debug("Resolved view is " + view);
        // Clearing the name and setting the View object makes the dispatcher render this View
        // directly instead of resolving the name again.
        modelAndView.setViewName(null);
        modelAndView.setView(view);
    }

    /* (non-Javadoc)
     * @see org.springframework.web.servlet.HandlerInterceptor#afterCompletion(HttpServletRequest, HttpServletResponse, Object, Exception)
     */
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception exception) throws Exception {
        // the request has ended: its thread's Hibernate session goes, so the next request that
        // this (pooled) thread serves reads the database afresh
        SessionHolder.close();
    }

    public ThemeManager getManager() {
        return manager;
    }

    public void setManager(ThemeManager manager) {
        this.manager = manager;
    }

    /**
     * @return Returns the factoryAttName.
     */
    public String getFactoryAttName() {
        return factoryAttName;
    }

    /**
     * @param factoryAttName The factoryAttName to set.
     */
    public void setFactoryAttName(String factoryAttName) {
        this.factoryAttName = factoryAttName;
    }

    /**
     * Request attribute name used by preHandle. It defaults to "factory" and can be changed
     * through setFactoryAttName.
     */
    private String factoryAttName = DEFAULT_FACTORY_ATTRIBUTE_NAME;

}
