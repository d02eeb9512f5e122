/*
 * Turns a notification event into e-mail: configure() reads one or two XSL stylesheet paths, a
 * customize flag and a templated subject, and handleEvent() builds the subject from the event's
 * DOM, composes an XML document around the event data, transforms it to HTML and/or plain text,
 * and mails it to each recipient. An EmailContext loads the transformers once per event, keeps the
 * latest transform results and picks a multipart, HTML or text message. With customize on, the XML
 * and transform are redone per recipient with that user as sendTo; otherwise one shared result
 * goes to everyone. Each send attempt is stored as a SentNotification.
 */
package com.ixravik.notify.processor;

import com.ixravik.MarkupUtil;
import com.ixravik.util.WebAppSettings;
import com.ixravik.A.XslCache;
import com.ixravik.A.XslTransformer;
import com.ixravik.SentNotificationStore;
import com.ixravik.da.User;
import com.ixravik.email.EmailSender;
import com.ixravik.notify.ConfigException;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationException;
import com.ixravik.notify.NotificationHandler;
import com.ixravik.notify.SentNotification;
import com.ixravik.util.XmlWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.mail.internet.InternetAddress;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import net.sf.hibernate.HibernateException;

import org.dom4j.Attribute;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;

public class SendEmailProcessor implements NotificationHandler {
    
    /**
     * Holds the select expression of a value-of subject element; buildSubject evaluates it against
     * the event DOM instead of appending it as text.
     */
    protected static class LiteralPart {

        private String text = null;

        public String toString() {
            return text;
        }

        public LiteralPart(String text) {
            this.text = text;
        }
    }

    /**
     * Subject part from an if element; all three values are XPath expressions evaluated against
     * the event's root element.
     */
    protected static class IfPart {

        private String exists = null;
        private String ifTrue = null;
        private String ifFalse = null;

        /**
         * Evaluates ifTrue when the exists path selects a node, otherwise ifFalse:
         * <if exists="/smth/smth" ifTrue="smth/else" ifFalse="smth more" />
         */
        public String resolve(Element context) {
            // Only existence counts: any selected node, even an empty one, picks ifTrue, and the
            // chosen expression's string value is returned.
            Node notNull = context.selectSingleNode(exists);
            if (notNull != null) {
                return context.valueOf(ifTrue);
            } else
                return context.valueOf(ifFalse);
        }

        public IfPart(String exists, String ifTrue, String ifFalse) {
            this.exists = exists;
            this.ifTrue = ifTrue;
            this.ifFalse = ifFalse;
        }
    }

    /**
     * Per-event helper that reads the outer processor's stylesheet paths; prepare() must run
     * before transform(), and transform() before send(), since each step uses fields the previous
     * one set.
     */
    class EmailContext {
        private XslTransformer htmlTransformer = null;
        private XslTransformer textTransformer = null;
        private String htmlResult = null;
        private String textResult = null;
        /** true when both html and text transformers are loaded */
        private boolean hasAlternative = false;

        /**
         * Load all XSL transformers needed
         */
        public void prepare() throws TransformerConfigurationException {
            XslCache cache = XslCache.getInstance();
            if( pathToHTMLXslFile != null )
                htmlTransformer = cache.getTransformer(pathToHTMLXslFile);
            if( pathToTextXslFile != null )
                textTransformer = cache.getTransformer(pathToTextXslFile);
            // Multipart is used only when both stylesheets loaded; if loading the HTML one throws,
            // the text one is not loaded either and the exception reaches the caller.
            hasAlternative = htmlTransformer != null && textTransformer != null;
        }

        /**
         * Transform xml to html & text.
         */
        public void transform(String xml) throws TransformerConfigurationException,
                                                 TransformerException {
            // Results are kept in fields and overwritten on each call, so in the non-customized
            // path one transform serves every recipient.
            if( htmlTransformer != null )
                htmlResult = htmlTransformer.transform(xml);
            if( textTransformer != null )
                textResult = textTransformer.transform(xml);
        }

        public void send(String subject,String from, User user, NotificationEvent event) {
            // Picks multipart when both transformers exist, else HTML, else text; when neither
            // transformer is loaded, or the single loaded one produced no result, nothing is sent
            // or recorded.
            if( hasAlternative )
                sendAlternativeMessage(event,subject, from, user, htmlResult, textResult);
            else if( htmlResult != null )
                sendSimpleMessage(event,subject, from, HTML_MIME_TYPE, user, htmlResult);
            else if( textResult != null )
                sendSimpleMessage(event,subject, from, TEXT_MIME_TYPE, user, textResult);
        }

    }

    private static String DEBUG_EMAIL = "debug@mail.example";

    private String pathToHTMLXslFile = null;
    private String pathToTextXslFile = null;
    private boolean customizedMessage = false;

    /**
     * Ordered subject template parts: plain Strings for text nodes, LiteralPart and IfPart for
     * elements; null until configureSubject sets them up.
     */
    private List subjectElems = null;

    public final String HTML_MIME_TYPE = "text/html";
    public final String TEXT_MIME_TYPE = "text/plain";

    private boolean bDebug = false;

    /**
     * Reads the processor's configuration.
     */
    public void configure(Element conf) throws ConfigException {
        // At least one of xsl (HTML) and xsltext (plain text) is required; both may be given,
        // which later yields a multipart message.
        Attribute xslAttr = conf.attribute("xsl");
        Attribute xslTextAttr = conf.attribute("xsltext");
        if( xslAttr == null && xslTextAttr == null )
            throw new ConfigException("No @xsl or @xsltext has been specified for processor " + getClass());
        if( xslAttr != null )
            pathToHTMLXslFile = xslAttr.getValue();
        if( xslTextAttr != null )
            pathToTextXslFile = xslTextAttr.getValue();

        Attribute customize = conf.attribute("customize");
        if( customize == null )
            customizedMessage = false; // default
        else {
            // Case-insensitive: "Yes" or "TRUE" enable per-recipient messages, while any other
            // value such as "1" leaves them off.
            String custVal = customize.getValue().toLowerCase();
            customizedMessage = (
                custVal.equals("true") ||
                custVal.equals("yes")
            );
        }

        configureSubject(conf);

        // Debug logging needs the setting to be exactly the lowercase string "true".
        bDebug = "true".equals(WebAppSettings.getInstance().getProperty("debug.logNotifXML"));
    }

    /**
     * Fetches a required attribute of a subject child element, failing configuration when it is
     * absent.
     */
    protected Attribute getAttribute(Element el, String name) throws ConfigException {
        Attribute result = el.attribute(name);
        if( result == null )
            throw new ConfigException("No @" + name + " specified in child element <"
                + el.getName() + "> of element <subject> in processor " + getClass().getName());
        return result;
    }

    /**
     * Requires a subject child. Its text nodes are kept verbatim, value-of with select and if with
     * exists, ifTrue and ifFalse become parts, and any other node, such as a comment or another
     * element, is dropped.
     */
    protected void configureSubject(Element conf) throws ConfigException {
        Element subj = conf.element("subject");
        if( subj == null )
            throw new ConfigException("<subject> children tag is missing for processor " + getClass().getName());
        // Rebuilt on every call; for a subject of "New: " followed by a value-of selecting /x/t,
        // the list holds the string "New: " and a LiteralPart for /x/t.
        subjectElems = new ArrayList();
        Iterator nodes = subj.nodeIterator();
        while( nodes.hasNext() ) {
            Node node = (Node) nodes.next();
            if( node.getNodeType() == Node.TEXT_NODE )
                subjectElems.add(node.getText());
            else if( node instanceof Element && node.getName().equals("value-of") ) {
                Attribute select = getAttribute((Element) node, "select");
                subjectElems.add(new LiteralPart(select.getValue()));
            }
            else if( node instanceof Element && node.getName().equals("if") ) {
                Attribute exists = getAttribute((Element) node, "exists"),
                          ifTrue = getAttribute((Element) node, "ifTrue"),
                          ifFalse = getAttribute((Element) node, "ifFalse");
                subjectElems.add(new IfPart(exists.getValue(),ifTrue.getValue(),ifFalse.getValue()));
            }
        }
    }

    protected String buildSubject(NotificationEvent event) throws DocumentException {
        // Returns null only when configureSubject has not yet set up the part list.
        if( subjectElems == null )
            return null;
        StringBuffer sb = new StringBuffer();
        // Any failure, including parsing the event data, appends the raw event XML after whatever
        // was already built; with parts "New: " and a failing second part the subject becomes
        // "New: " followed by the XML.
        try {
            Element dom = event.getDOMData().getRootElement();
            Iterator partsIter = subjectElems.iterator();
            while( partsIter.hasNext() ) {
                Object part = partsIter.next();
                if( part instanceof LiteralPart )
                    sb.append(dom.valueOf(part.toString()));
                else if( part instanceof IfPart ) {
                    sb.append(((IfPart) part).resolve(dom));
                }
                else
                    sb.append(part.toString());
            }
        } catch (Exception ex) {
            // fall back to the raw event XML
            sb.append(event.getXmlData());
        } 
        return sb.toString();
    }

    public void handleEvent(Collection recipientsCollection, NotificationEvent event) throws NotificationException {
        String subject = null;
        try {
            // If this throws, subject stays null and mail is still sent with it.
            subject = buildSubject(event);
        } catch( Exception ex ) {
            ex.printStackTrace();
        }
        User actor = event.getUser();

        EmailContext ctx = new EmailContext();
        try {
            // A failure stops loading at that transformer and is logged. With no transformer
            // loaded, send() does nothing.
            ctx.prepare();
        } catch (TransformerConfigurationException ex) {
            ex.printStackTrace();
        }

       // The sender address is the event supplier's e-mail, used for every message of this event.
       String from = event.getSupplier().getEmail();

       if( customizedMessage ) {
           // build xml
                Iterator iter = recipientsCollection.iterator();
                while( iter.hasNext() ) {
                    // Recipients must be User objects; the actor is skipped unless the event asks
                    // to notify the actor.
                    User user = (User) iter.next();
                    // skip actor if her message should not be sent back to her
                    if( user.equals(event.getUser()) && !event.isNotifyActor() )
                        continue;
                    String xml = null;
                    try {
                    // sendTo is the current recipient, so each user gets a document of their own;
                    // a recipient whose XML or transform fails is logged and skipped while the
                    // rest still get mail.
                    xml = composeXml(event, actor, user);
                    } catch( Exception ex ) {
                        ex.printStackTrace();
                        continue;
                    }

                    if( bDebug )
                        logMessage(subject, xml, event);

                    try {
                        ctx.transform(xml);
                    } catch (TransformerConfigurationException ex) {
                        ex.printStackTrace();
                        continue;
                    } catch (TransformerException ex) {
                        ex.printStackTrace();
                        continue;
                    }
                    ctx.send(subject, from, user, event);
                }
       }
       else {
           // build xml
           String xml = null;
           try {
               // One document without a sendTo user serves all recipients; if composing or
               // transforming fails, the failure is only logged and sending still proceeds with
               // whatever results the context holds.
               xml = composeXml(event, actor, null);
           } catch( Exception ex ) {
               ex.printStackTrace();
           }

           if( bDebug )
               logMessage(subject, xml, event);

           try {
               ctx.transform(xml);
           } catch (TransformerConfigurationException ex2) {
               ex2.printStackTrace();
           } catch (TransformerException ex2) {
               ex2.printStackTrace();
           }
           Iterator iter = recipientsCollection.iterator();
           while( iter.hasNext() ) {
                User user = (User) iter.next();
                // skip actor if her message should not be sent back to her
                if( user.equals(event.getUser()) && !event.isNotifyActor() )
                    continue;
                ctx.send(subject, from, user, event);
           }
       }
    }

    /**
     * Writes the subject as an XML comment and the composed XML to a file in the
     * debug.logNotifPath directory.
     */
    private final void logMessage(String subject, String xml, NotificationEvent event)
    {
       WebAppSettings conf = WebAppSettings.getInstance();
       File dir = conf.getFile("debug.logNotifPath");
       // nextInt() % 100 ranges from -99 to 99, so names carry a possibly negative suffix, and a
       // name reused within that small range overwrites the earlier file.
       File file = new File(dir, event.getType() + '_' + ((new Random()).nextInt() % 100) + ".xml");
       try {
            PrintWriter fw = new PrintWriter(new FileWriter(file));
            fw.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            fw.println("<!-- subject is: " + MarkupUtil.escape(subject) + "-->");
            fw.print(xml);
            fw.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private final void sendAlternativeMessage(NotificationEvent event, String subj, String from, User user,String html,String text) {
        // A SentNotification is saved on success and on failure; on failure it is marked failed
        // and carries the exception message and stack trace.
        SentNotification info = new SentNotification(user, event);

        info.setSendDate(new Date());
        try {
            // Builds the recipient address inline, so overriding constructAddress affects only
            // single-part messages.
            EmailSender.sendMultipart(new InternetAddress[] { new InternetAddress(user.getEmail(), user.getLogin()) },
                                 from, subj, html, text);
            // A save that throws here is handled like a send failure: the record is marked failed,
            // saved again and reported through couldNotSend.
            SentNotificationStore.save(info);
        } catch (Exception ex) {
            StringWriter stack = new StringWriter();
            ex.printStackTrace(new PrintWriter(stack));
            info.setSucceeded(false);
            info.setError(ex.getMessage());
            info.setErrorInfo(stack.toString());
            try {
                SentNotificationStore.save(info);
            } catch (HibernateException ex2) {
            }
            // The HTML body stands for the message in the failure report.
            this.couldNotSend(user, from, subj, html, HTML_MIME_TYPE, ex);
        }
    }

    /**
     * Overridable hook for the recipient address, built from the user's e-mail with the login as
     * personal name; only sendSimpleMessage uses it.
     */
    protected InternetAddress constructAddress(User user) throws UnsupportedEncodingException
    {
        return new InternetAddress(user.getEmail(), user.getLogin());
    }

    private final void sendSimpleMessage(NotificationEvent event, String subj, String from, String mimeType, User user, String message) {
        // Records each attempt like sendAlternativeMessage: saved on success, otherwise marked
        // failed with the exception text and stack trace, with a second save failure ignored.
        SentNotification info = new SentNotification(user, event);

        info.setSendDate(new Date());
        try {
            // An UnsupportedEncodingException from constructAddress is caught below and treated as
            // a send failure.
            EmailSender.sendSingle(new InternetAddress[] { constructAddress(user) },
                                   from,
                                   subj,
                                   message,
                                   mimeType);
            SentNotificationStore.save(info);
        } catch (Exception ex) {
            StringWriter stack = new StringWriter();
            ex.printStackTrace(new PrintWriter(stack));
            info.setSucceeded(false);
            info.setError(ex.getMessage());
            info.setErrorInfo(stack.toString());
            try {
                SentNotificationStore.save(info);

            } catch (HibernateException ex2) {
                // can't do anything
            }
            couldNotSend(user, from, subj, message, HTML_MIME_TYPE, ex);
        }
    }

    /**
     * Produces a notification element with a sendTo child (empty when sendTo is null, as in the
     * shared message) and an event child holding actor followed by the event's raw XML.
     */
    private final String composeXml(NotificationEvent event, User actor, User sendTo) {
        XmlWriter writer = new XmlWriter();
        writer.startElement("notification");
        writer.startElement("sendTo");
        if( sendTo != null )
            sendTo.toXMLInner(writer);
        writer.endElement();
        writer.startElement("event").startElement("actor");
        if (actor != null) actor.toXMLInner(writer);
        writer.endElement();
        if( event.getXmlData() != null )
            writer.writeRaw(event.getXmlData());
        writer.close();
        return writer.toString();
    }

    /**
     * Protected hook for reporting a failed send; by default it logs an error with the exception
     * through a log4j category named after the runtime class.
     */
    protected void couldNotSend(User user, String from, String subj, String message, String mimeType, Exception ex) {
        org.apache.log4j.Category.getInstance(getClass().getName()).error("Could not send message to user " + user.getLogin()
                                                            + ", email: " + user.getEmail() + " (Subject:" + subj +')', ex);
    }

    public void cleanup() {
    }

    /** inits default values */
    private final void init()
    {
        // Restores the defaults configure() expects before it sets paths, customize flag, subject
        // parts and debug flag.
        pathToHTMLXslFile = pathToTextXslFile = null;
        customizedMessage = false;

        subjectElems = null;

        bDebug = false;
    }

    public SendEmailProcessor() {
        init();
    }

}
