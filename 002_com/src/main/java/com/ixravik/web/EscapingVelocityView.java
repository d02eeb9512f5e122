package com.ixravik.web;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.app.event.EventCartridge;
import org.apache.velocity.app.event.ReferenceInsertionEventHandler;
import org.apache.velocity.context.Context;
import org.springframework.beans.BeansException;
import org.springframework.beans.FatalBeanException;
import org.springframework.web.servlet.view.velocity.VelocityView;
import org.springframework.web.util.HtmlUtils;

/*
 *  This view overrides the normal Velocity view to allow you to turn on and off HTML escaping of
 *  references from within the template, using $velocityEscapingControl. It installs itself into the
 *  context for the template as an event handler through an EventCartridge.
 */
public class EscapingVelocityView extends VelocityView implements ReferenceInsertionEventHandler {

    /**
     * Shared by every instance and every template on this thread. A non-null value means escaping
     * is on.
     */
    private static ThreadLocal escaping = new ThreadLocal();

    /** The request context is exposed as "rc"; render reads the name before exposeHelpers runs. */
    public EscapingVelocityView() {
        setRequestContextAttribute("rc");
    }

    /*
     *  This is bound as an event handler from the event cartridge installed by this code. It's invoked once
     *  for each reference written to the output. It's used to escape references when we have escaping turned
     *  on. HtmlUtils.htmlEscape is used to escape the output.
     * @see org.apache.velocity.app.event.ReferenceInsertionEventHandler#referenceInsert(java.lang.String, java.lang.Object)
     */
    public Object referenceInsert(String reference, Object value) {
        // The control reference only toggles the flag. Only a value whose text is "true", in any
        // case, turns escaping on. Null or any other text turns it off.
        if (reference.equals("$velocityEscapingControl")) {
            boolean escapingOn = false;
            if (value != null) escapingOn = ((new Boolean(value.toString())).booleanValue());
            if (escapingOn) {
                escaping.set(Boolean.TRUE);
            } else {
                escaping.set(null);
            }
            // Returning "" keeps the control reference itself out of the rendered page.
            return "";
        } else if (value != null) {
            boolean escapingOn = escaping.get() != null;
            if (escapingOn) {
                return HtmlUtils.htmlEscape(value.toString());
            } else
                return value.toString();
        }
        // A null value is passed back as null.
        return null;
    }

    /*
     *  Add an event cartridge.
     * @see org.springframework.web.servlet.view.velocity.VelocityView#exposeHelpers(org.apache.velocity.context.Context,
     *      javax.servlet.http.HttpServletRequest)
     */
    protected void exposeHelpers(Context context, HttpServletRequest request) throws Exception {
        EventCartridge eventCartridge = new EventCartridge();
        // The view instance itself is the handler and serves every request, so the toggle state
        // lives in the ThreadLocal rather than in a field.
        eventCartridge.addEventHandler(this);
        eventCartridge.attachToContext(context);
    }

    /*
     *  It's possible that a servlet might reuse the same thread (from its thread pool) to render a template
     *  that doesn't provide an event cartridge. Therefore we are cautious about clearing the flag which
     *  enables escaping.
     * @see org.springframework.web.servlet.view.velocity.VelocityView#renderMergedTemplateModel(java.util.Map,
     *      javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    protected void renderMergedTemplateModel(Map model, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // Clears any flag left by an earlier render on this pooled thread, so every template
        // starts unescaped.
        escaping.set(null);

        // Fails with the bean name rather than rendering without a template.
        if (getTemplate() == null) {
            throw new RuntimeException(getBeanName() + " no template set at all");
        } else {
            super.renderMergedTemplateModel(model, request, response);
        }
    }

    /**
     *  used by initApplicationContext
     */
    private String localURL = null;

    /*
     *  Determine the default fully qualified URL from the template's relative location
     * @see org.springframework.web.servlet.view.AbstractTemplateView#initApplicationContext()
     */
    @Override
    protected void initApplicationContext() throws BeansException {
        // Only views in a child context with a localURL get their URL rewritten. Others keep their
        // configured URL.
        if (getApplicationContext().getParent() != null) {
            if (localURL != null) {
                try {
                    // Go from the context to the directory this application
                    // lives in, then down to the /templates sub directory.
                    String containingDirectory = getWebApplicationContext().getResource("/").getFile()
                            .getParentFile().getName();
                    // Only the parent directory's name is used, not its path. For example, web
                    // root /opt/app/web with localURL "list.vm" gives "app/templates/list.vm".
                    String fullPath = containingDirectory + "/templates/" + localURL;
                    setUrl(fullPath);
                } catch (Exception e) {
                    // getFile throws when the web root is not a file system directory; that aborts
                    // bean creation.
                    throw new FatalBeanException("Error setting CustomView template path", e);
                }
            }
        }

        // Runs after setUrl so the inherited initialization sees the computed URL.
        super.initApplicationContext();
    }

    /**
     *  Provide a partial location for the template of this view (relative to the containing directory used
     *  by the global application context.
     */
    public void setLocalURL(String localURL) {
        this.localURL = localURL;
    }

    /**
     *  Return the value set by setLocalURL
     */
    public String getLocalURL() {
        return localURL;
    }
}
