/*
 * Ties application startup and shutdown to the servlet container. On context start it records the
 * web root and the "config.file" init parameter in two static fields. It reads the settings if
 * that file exists under WEB-INF, and only when the settings report started does it run configure,
 * which sets up log4j, the XSL cache, AWT properties, translations, Hibernate, the choice provider
 * and background threads in that order. On context shutdown it tears these down, and after every
 * request it closes the holder's Hibernate session.
 */
package com.ixravik.util;

import com.ixravik.SessionHolder;
import com.ixravik.A.XslCache;
import com.ixravik.F.ChoiceProviderHolder;
import com.ixravik.customviews.RemoteLoginQueue;
import com.ixravik.i18n.TranslatorPool;
import com.ixravik.notify.RequestDeadlineThread;
import com.ixravik.email.PostByEmailThread;
import com.ixravik.notify.CustomViewNotifier;
import com.ixravik.notify.EventThreadManager;
import com.ixravik.notify.NotificationEngine;

import java.beans.Introspector;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.security.AccessControlException;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.cfg.Configuration;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.LogManager;
import org.apache.log4j.PropertyConfigurator;
import org.dom4j.DocumentException;

public class WebAppListener implements ServletContextListener, ServletRequestListener {

  /**
   * Static so the static helpers can read them; both stay null until contextInitialized or
   * setContextRootPath assigns them.
   */
  private static String lastConfigName = null;
  private static String contextRootPath = null;

  private Logger logger = null;

  private final void initLogger() {
    logger = Logger.getLogger(this.getClass().getName());
  }

  public WebAppListener() {
    initLogger();
  }

  public void contextDestroyed(ServletContextEvent sce) {
    ChoiceProviderHolder.dropProvider();
    // hsql
    HsqldbShutdown db = new HsqldbShutdown();
    // Each Hibernate failure during teardown is only printed, so the later cleanup steps still
    // run.
    try {
      db.shutdown();
    } catch (HibernateException e) {
      System.out.println("Hibernate exception while shutting down HSQL");
      e.printStackTrace();
    }
    EventThreadManager.removeAllThreads();

    ThreadRegistry.stopAll();

    try {
      SessionHolder.close();
    } catch (HibernateException e) {
      System.out.println("Exception while shutting down Hibernate");
      e.printStackTrace();
    }
    // Set to null after close so the holder keeps no reference to the factory built in
    // configureHibernate.
    SessionHolder.setSessionFactory((SessionFactory) null);

    TranslatorPool.cleanup();

    XslCache.cleanup();
    NotificationEngine.cleanup();
    
    CustomViewNotifier.cleanup();
    
    RemoteLoginQueue.cleanup();
    // clean up LOG4J
    LogManager.resetConfiguration();
    // The log4j configuration is reset first, then shut down.
    LogManager.shutdown();
    
    // clean up BEANUTILS (Jakarta Commons)
    PropertyUtils.clearDescriptors();
    // clean up JDK
    Introspector.flushCaches();
  }

  public void contextInitialized(ServletContextEvent sce) {
    ServletContext context = sce.getServletContext();
    contextRootPath = context.getRealPath(File.separator);
    lastConfigName = context.getInitParameter("config.file");
    WebAppSettings cf = WebAppSettings.getInstance();
    cf.setFileName(lastConfigName);
    cf.setBaseDir( (new File(contextRootPath,
          "WEB-INF")).getAbsolutePath() );

    // The existence check builds its path from the two static fields, so it must follow their
    // assignment just above.
    boolean fileExists = confFileExists();

    try {
      //this must be run before using the cf
      if (fileExists) {
        cf.readSettings();
      }
    }
    catch (IOException e) {
      // A read failure is only printed, and isStarted is then asked of whatever state the settings
      // hold.
      e.printStackTrace();
    }

    if (fileExists && cf.isStarted()) {
      logger.config("Initialising CBR from properties filed defined in web.xml");
      // configure() calls readSettings again, because it passes a null path.
      configure();
    } else {
      logger.config("CBR not configured, skipping initialisation");
    }
  }

  public static String getConfFilePath() {
    // For example, root "/srv/app" and config name "app.properties" give
    // "/srv/app/WEB-INF/app.properties"; if the init parameter is absent, the File constructor
    // throws NullPointerException on the null child name.
    File f = new File(new File(contextRootPath, "WEB-INF"), lastConfigName);
    return f.getAbsolutePath();
  }

  public static boolean confFileExists() {
    String p = getConfFilePath();
    File f = new File(p);
    Logger l = getConfigLogger();
    if (f.exists()) {
      l.config("Config file found. Path: \"" + f.getAbsolutePath() + '"');
      return true;
    } else {
      l.config("Config file NOT FOUND. Path: \"" + f.getAbsolutePath() + '"');
      return false;
    }
  }

  public static void configureLog4j(WebAppSettings cf) {
    File f = cf.getLog4jConfigFile();
    getConfigLogger().config("Configuring log4j with configuration " +
                             "file at path: " + f.getPath());
    try {
      // A failure is printed and startup goes on, leaving log4j unconfigured.
      PropertyConfigurator.configure(f.getPath());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static Logger getConfigLogger() {
    return Logger.getLogger(WebAppListener.class.getName());
  }

  public static void configure() {
    configure(null);
  }

  public static void configure(String filePath) {
    // Any exception from any step skips all the steps after it; the exception is printed and not
    // rethrown, so the container still sees a successful start.
    try {
    getConfigLogger().config("App configuration started ...");
    WebAppSettings cf = WebAppSettings.getInstance();

    // configure properties
    if (filePath != null) {
      // A given path loads that file; null falls back to readSettings.
      cf.load(filePath);
    } else {
      cf.readSettings();
    }

    // execute all steps here
    configureLog4j(cf);
    configureXSLCache(cf);
    configureAWT(cf);
    configureTranslatorPool(cf);
    configureHibernate(cf);

    // all the rest stuff
    configureMisc();
    startThreads();

    getConfigLogger().config("App configuration finished.");
    } catch (Exception e) {
      System.out.println("Exception caught in WebAppListener");
      e.printStackTrace();
    }
  }

  private static final void configureMisc() {
    ChoiceProviderHolder.createProvider();
  }

  public static void startThreads() {
    // start deadline thread
    RequestDeadlineThread.getThread();
    // start the mail intake (email-reading) thread
    PostByEmailThread.getInstance();
  }

  public static Configuration configureHibernate(WebAppSettings cf) throws
      HibernateException {
    Configuration hbCfg = new Configuration().configure(
        cf.getHibernateConfigFile());
    getConfigLogger().config("Setting Session Factory...");
    SessionHolder.setSessionFactory(hbCfg.buildSessionFactory());
    return hbCfg;
  }

  public static void configureTranslatorPool(WebAppSettings cf) throws
      DocumentException, MalformedURLException {
    File f = cf.getTranslationsFile();
    // A null translations file means the pool is left without loaded translations.
    if (f != null)
      TranslatorPool.getInstance().load(f.getPath());
  }

  public static void configureAWT(WebAppSettings cf) {
    try {
      // Only the exact string "true" counts, and headless takes precedence, so the PJA properties
      // are set only when headless is not "true".
      if ("true".equals(cf.getAwtHeadless())) {
        System.setProperty("java.awt.headless", "true");
      } else if ("true".equals(cf.getAwtPja())) {
        System.setProperty("java.awt.graphicsenv",
                           "com.eteks.java2d.PJAGraphicsEnvironment");
        System.setProperty("awt.toolkit",
                           "com.eteks.awt.PJAToolkit");
      }
    } catch (AccessControlException ace) {
    }
  }

  public static void configureXSLCache(WebAppSettings cf) {
    getConfigLogger().config("Setting XSL Cache...");
    XslCache.getInstance().setStylesheetDir(cf.getXslDir().getPath());
  }

  public static String getLastConfigName() {
    return lastConfigName;
  }

  public static String getContextRootPath() {
    return contextRootPath;
  }

  public static void setContextRootPath(String aContextRootPath) {
    contextRootPath = aContextRootPath;
  }

  public void requestInitialized(ServletRequestEvent sre) {
  }

  /** a request's thread gives its Hibernate session up, so the next request starts afresh */
  public void requestDestroyed(ServletRequestEvent sre) {
    try {
      // The exception is only printed, so a close failure does not affect the completed request.
      SessionHolder.close();
    } catch (HibernateException e) {
      e.printStackTrace();
    }
  }
}
