package com.ixravik.web;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * Sets the request character encoding before the rest of the chain runs.
 */
public class EncodingFilter implements Filter {

    private String targetEncoding = null;

    /*
     *  (non-Javadoc)
     * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
     */
    public void init(FilterConfig filterConfig) throws ServletException {
        // Overwrites the constructor default with the configured value; if the "encoding" parameter
        // is absent, getInitParameter returns null and the default encoding is used instead.
        this.targetEncoding = filterConfig.getInitParameter("encoding");
        if (this.targetEncoding == null) {
            setDefaultEncoding();
        }
    }

    /*
     *  (non-Javadoc)
     * @see javax.servlet.Filter#destroy()
     */
    public void destroy() {
        this.targetEncoding = null;
    }

    /*
     *  (non-Javadoc)
     * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse,
     *      javax.servlet.FilterChain)
     */
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest fixedRequest = (HttpServletRequest) request;
        // Must run before anything reads parameters or the body, since the encoding only affects
        // reads made after it is set.
        fixedRequest.setCharacterEncoding(targetEncoding);

        chain.doFilter(request, response);
    }

    /**
     *  Sets the default encoding, used until init(FilterConfig) replaces it with the configured one
     */
    private final void setDefaultEncoding() {
        this.targetEncoding = "iso-8859-1";
    }

    /**
     *  Constructor which uses the default encoding - iso-8859-1
     */
    public EncodingFilter() {
        setDefaultEncoding();
    }
}
