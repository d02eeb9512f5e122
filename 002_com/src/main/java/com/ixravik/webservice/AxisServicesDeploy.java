/*
 * A servlet built on the Axis servlet base that deploys web services at startup and undeploys them
 * at shutdown. Each init parameter's value names a folder under WEB-INF. init reads deploy.wsdd
 * from every such folder and passes it to the Axis Admin processor against this servlet's engine.
 * destroy does the same with undeploy.wsdd, and a GET request lists the parameter name and folder
 * pairs as plain text.
 */
package com.ixravik.webservice;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.components.logger.LogFactory;
import org.apache.axis.server.AxisServer;
import org.apache.axis.transport.http.AxisServletBase;
import org.apache.axis.utils.Admin;
import org.apache.axis.utils.XMLUtils;
import org.apache.commons.logging.Log;
import org.w3c.dom.Document;

public class AxisServicesDeploy extends AxisServletBase
{
    private static Log log =
        LogFactory.getLog(AxisServicesDeploy.class.getName());

    // Deployment / Undeployment descriptor files
    public static final String DEPLOYMENT_DESCRIPTOR_FILENAME = "deploy.wsdd";
    public static final String UNDEPLOYMENT_DESCRIPTOR_FILENAME = "undeploy.wsdd";

    public void init() throws ServletException
    {
        // The base init runs first, so the servlet config and engine are ready before the
        // descriptors are processed.
        super.init();

        // Now suck in all of the deploy.wsdd (deployment descriptors) as
        // provided by init parameters.
        processParameters(DEPLOYMENT_DESCRIPTOR_FILENAME);
    }

    public void destroy()
    {
        // Now suck in all of the undeploy.wsdd (undeployment descriptors)
        // as provided by init parameters.
        processParameters(UNDEPLOYMENT_DESCRIPTOR_FILENAME);
        super.destroy();
    }

    private final void processParameters(
                            String        descriptorFilename) {
        ServletConfig config = getServletConfig();

        String rootPath = config.getServletContext().getRealPath("/WEB-INF");

        Enumeration paramNames = config.getInitParameterNames();

        while (paramNames.hasMoreElements()) {
            String paramName = (String) paramNames.nextElement();
            String serivceFolder = config.getInitParameter(paramName);
            // For example, a parameter value "services/tickets" resolves to
            // <WEB-INF>/services/tickets/undeploy.wsdd or deploy.wsdd.
            File f = new File(new File(rootPath,serivceFolder),
                              descriptorFilename);
            processDescriptor(f);

        }
    }

    private final void processDescriptor(
                            File          file ) {
        // Any failure, including a missing descriptor file, is logged and swallowed, so the
        // remaining folders are still processed.
        try {
            Admin axis = new Admin();
            AxisServer engine = getEngine();
            MessageContext context = new MessageContext(engine);

            Document doc = XMLUtils.newDocument(new FileInputStream(file));
            axis.process(context, doc.getDocumentElement());
        } catch (AxisFault e) {
            log.error(e);
        } catch (Exception e) {
            log.error(e);
        }
    }

    protected void doGet(HttpServletRequest req, HttpServletResponse res)
        throws IOException
    {
        PrintWriter writer = res.getWriter();

        res.setContentType("text/plain");
        
        // List the configured service folders
        Enumeration paramNames = getServletConfig().getInitParameterNames();

        while (paramNames.hasMoreElements()) {
            String paramName = (String) paramNames.nextElement();
            String serivceFolder = getServletConfig().getInitParameter(paramName);
            // One line per init parameter, as "name : folder".
            writer.println(paramName + " : " + serivceFolder );
        }
        writer.flush();
    }
}
