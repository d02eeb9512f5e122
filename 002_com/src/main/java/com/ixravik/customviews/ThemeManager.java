/*
 * Keeps one Spring application context per enabled theme, keyed by theme name in factoryMap. A
 * ThemeInfo for every registered theme, disabled or not, lives in the inherited themeInfoMap.
 * loadConfigs reads the themes registry at startup, and loadTheme builds each context as a child
 * of the web application context. addTheme, enableTheme, disableTheme, reloadTheme and removeTheme
 * change the maps, the live contexts and the registry file together. Spring calls destroy at
 * shutdown, which closes every context still in factoryMap.
 */
package com.ixravik.customviews;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Category;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.ViewResolver;
import org.springframework.web.servlet.view.XmlViewResolver;

public class ThemeManager extends ManagerBase implements DisposableBean {

    /**
     * Holds only themes whose context refreshed successfully. ThemeInterceptor answers 404 for any
     * name missing here.
     */
    private Map factoryMap = new HashMap();
    /**
     * Keyed by the name of the directory holding each theme's config file. Only the keys are read,
     * by isUniqueFolder.
     */
    private Map usedFolders = new HashMap();

    /**
     * @return Returns the systemThemeViewResolver.
     */
    public ViewResolver getSystemThemeViewResolver() {
        return systemThemeViewResolver;
    }

    /**
     * @param systemThemeViewResolver The systemThemeViewResolver to set.
     */
    public void setSystemThemeViewResolver(ViewResolver systemThemeViewResolver) {
        this.systemThemeViewResolver = systemThemeViewResolver;
    }

    public String getSystemThemeName() {
        return systemThemeName;
    }

    public void setSystemThemeName(String systemThemeName) {
        this.systemThemeName = systemThemeName;
    }

    private String systemThemeName;
    private ViewResolver systemThemeViewResolver;

    /**
     * Returns null for themes that are unknown, disabled or failed to load.
     */
    public WebApplicationContext getThemeFactory(String themeName) {
        return (WebApplicationContext)factoryMap.get(themeName);
    }

    /**
     * Returns false only for an unknown theme. For an already disabled theme it changes nothing
     * and still returns true. The context is closed before its map entry is dropped, so its
     * resources are released.
     */
    public boolean disableTheme(String themeName) throws MalformedURLException, IOException, DocumentException {
        ThemeInfo ti = (ThemeInfo)themeInfoMap.get(themeName);
        if (ti == null) {
            return false;
        }
        if (!ti.isDisabled()) {
            ti.setDisabled(true);

            closeContext(themeName);

            factoryMap.remove(themeName);

            disableThemeXML(themeName);
        }

        return true;
    }

    public boolean enableTheme(String themeName) throws MalformedURLException, IOException, DocumentException {
        ThemeInfo ti = (ThemeInfo)themeInfoMap.get(themeName);
        if (ti == null) {
            return false;
        }
        if (ti.isDisabled()) {
            // loadTheme catches its own failures, so the theme can end up marked enabled without a
            // context. The cause is then stored on its ThemeInfo.
            loadTheme(themeName, ti.getConfigFilePath());
            enableThemeXML(themeName);
            ti.setDisabled(false);
        }

        return true;
    }

    /**
     * Re-reads this theme's registry entry through themeInfoLoader.load(themeName), which parses
     * the registry file again. It replaces the stored ThemeInfo and, if the theme is enabled,
     * rebuilds its context from the new config path.
     */
    public boolean reloadTheme(String themeName) throws IOException, MalformedURLException, DocumentException {
        ThemeInfo ti = (ThemeInfo)themeInfoMap.get(themeName);
        if (ti == null) {
            return false;
        }
        themeInfoMap.remove(themeName);

        ti = themeInfoLoader.load(themeName);
        themeInfoMap.put(ti.getName(), ti);

        if (!ti.isDisabled()) {
            closeContext(themeName);

            factoryMap.remove(themeName);

            loadTheme(themeName, ti.getConfigFilePath());
        }

        return true;
    }

    /**
     * Leaves the map entry in place. Every caller removes it separately afterwards.
     */
    protected void closeContext(String themeName) {
        AbstractApplicationContext ctx = (AbstractApplicationContext)factoryMap.get(themeName);
        if (ctx != null) {
            ctx.close();
        }
    }

    /**
     * Acts only when the theme directory sits directly inside a folder named customviews, compared
     * without regard to case. Otherwise it returns false and changes nothing. The registry entry
     * is removed first, then the context and map entries, and last the directory. A failure to
     * delete the directory is only logged, and the method still returns true.
     */
    public boolean removeTheme(String themeName) throws MalformedURLException, IOException, DocumentException {
        ThemeInfo ti = (ThemeInfo)themeInfoMap.get(themeName);
        if (ti == null) {
            this.logger.error("[" + themeName + "] not found in themeInfoMap");
            return false;
        }
        File themeDir = getThemeDirectory(themeName);
        if (themeDir.getParentFile().getName().equalsIgnoreCase("customviews")) {
            removeThemeXML(themeName);

            closeContext(themeName);

            factoryMap.remove(themeName);
            themeInfoMap.remove(themeName);
            usedFolders.remove(themeDir.getName());

            try {
                FileUtils.deleteDirectory(themeDir);
            } catch (IOException ioe) {
                this.logger.error("Can't delete directory [" + themeDir.getAbsolutePath() + "], theme [" + themeName + "], got exception:", ioe);
            }
            return true;
        } else {
            this.logger.error("[" + themeName + "] directory not found: " + themeDir.getAbsolutePath());
            System.out.println(themeName + " directory not found: " + themeDir.getAbsolutePath());
            return false;
        }
    }

    /* (non-Javadoc)
     * @see com.ixravik.customviews.ManagerBase#loadConfigs()
     */
    @Override
    public void loadConfigs() {
        try {
            Document document = readConfiguration(getConfigurationFile());
            Element root = document.getRootElement();
            List entries = root.selectNodes("theme");
            getLog().debug("Total themes are: " + entries.size());
            for (Iterator iter = entries.iterator(); iter.hasNext();) {
                Element el = (Element)iter.next();
                ThemeInfo ti = themeInfoLoader.load(el);
                themeInfoMap.put(ti.getName(), ti);
                if (!ti.isDisabled()) {
                    getLog().debug("Loading theme \"" + ti.getName() + "\" from " + ti.getConfigFilePath());
                    loadTheme(ti.getName(), ti.getConfigFilePath());
                }
            }
        } catch (IOException ioe) {
            getLog().error(ioe);
        } catch (DocumentException de) {
            getLog().error(de);
        }
    }

    private static final Category getLog() {
        try {
            return Category.getInstance(ThemeManager.class);
        } catch (Exception ee) {
            return Category.getInstance(ThemeManager.class);
        }
    }

    /**
     * Closes contexts without clearing factoryMap.
     */
    public void cleanup() {
        for (Iterator it = factoryMap.values().iterator(); it.hasNext();) {
            AbstractApplicationContext ctx = (AbstractApplicationContext)it.next();
            ctx.close();
        }
    }

    /* (non-Javadoc)
     * @see com.ixravik.customviews.ManagerBase#isUniqueThemeName(java.lang.String)
     */
    @Override
    public boolean isUniqueThemeName(String themeName) {
        // Rejects null, the system theme's name and any name already registered. With "blue"
        // already present, "blue" gives false and "green" gives true.
        return themeName != null
                && !themeName.equals(getSystemThemeName())
                && !themeInfoMap.containsKey(themeName);
    }

    public boolean isUniqueFolder(String folderName) {
        return !usedFolders.containsKey(folderName);
    }

    /**
     * The new entry carries no disabled attribute, so load(Element) marks it enabled and its
     * context is built straight away. The registry file is written before loading, so a theme that
     * fails to load stays registered.
     */
    public synchronized boolean addTheme(String themeName, String themeConfigFilePath) throws IOException, MalformedURLException, DocumentException {
        if (isUniqueThemeName(themeName)) {
            File f = getConfigurationFile();
            Document document = readConfiguration(f);
            Element root = document.getRootElement();
            Element themeEl = root.addElement("theme");
            themeEl.addAttribute("name", themeName);
            themeEl.addAttribute("configFile", themeConfigFilePath);
            this.writeConfiguration(f, document);

            ThemeInfo ti = themeInfoLoader.load(themeEl);
            themeInfoMap.put(ti.getName(), ti);
            loadTheme(themeName, themeConfigFilePath);
            return true;
        } else
            return false;
    }

    /**
     * The new context is a child of the web application context, so theme beans can use shared
     * beans. The namespace "customview:" plus the theme name sets it apart from other theme
     * contexts. Its base path is the directory holding the theme's config file.
     */
    protected void loadTheme(String name, String themeConfigFilePath) {
        CustomViewXmlApplicationContext ctx = new CustomViewXmlApplicationContext();
        try {
            ctx.setParent(this.getWebApplicationContext());
            ctx.setNamespace("customview:" + name);

            ctx.setServletContext(getServletContext());
            File themeConfigFile = getApplicationContext().getResource(themeConfigFilePath).getFile().getAbsoluteFile();
            ctx.setBasePath(themeConfigFile.getParentFile());
            ctx.setConfigLocations(new String[]{themeConfigFile.getName()});
            ctx.refresh();

            // Register a default view resolver if the theme defines none.
            if (!ctx.containsBean("viewResolver")) {
                logger.debug("Setting default View Resolver for " + name);
                XmlViewResolver xmlVR = new XmlViewResolver();
                xmlVR.setLocation(new ClassPathResource("customviews/views.xml"));
                xmlVR.setApplicationContext(ctx);
                ctx.getBeanFactory().registerSingleton("viewResolver", xmlVR);
                ViewResolver viewresolver = (ViewResolver)ctx.getBean("viewResolver");
            }

            // Both maps are updated only after a successful refresh. After a failure,
            // getThemeFactory returns null for this name.
            factoryMap.put(name, ctx);
            usedFolders.put(themeConfigFile.getParentFile().getName(), ctx);
        } catch (Exception e) {
            // The ThemeInfo may not exist yet, so the error is stored only when one is found. The
            // exception is logged in every case.
            ThemeInfo ti = getThemeInfo(name);
            if (ti != null) {
                ti.setError(e.getMessage());
            }
            getLog().error("Can't load theme: [" + name + "], got exception: ", e);
        }
    }

    /* (non-Javadoc)
     * @see org.springframework.beans.factory.DisposableBean#destroy()
     */
    public void destroy() {
        // Called by Spring when the owning bean factory shuts down.
        cleanup();
    }
}
