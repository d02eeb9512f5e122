/*
 * An XML web application context that resolves resource locations against a settable base
 * directory, while locations with the class path prefix are loaded from the class path.
 */
package com.ixravik.customviews;

import java.io.File;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.web.context.support.XmlWebApplicationContext;

public class CustomViewXmlApplicationContext extends XmlWebApplicationContext {

    /**
     * While this is null, relative locations resolve against the process working directory.
     */
    private File basePath = null;

    /**
     * Skips the web-specific bean factory post-processing of the parent context.
     */
    protected void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
    }

    public File getBasePath() {
        return basePath;
    }

    public void setBasePath(File basePath) {
        this.basePath = basePath;
    }

    public Resource getResource(String location) {
        // Example: "classpath:a.xml" loads "a.xml" from the class path, while "settings/42.xml"
        // becomes basePath/settings/42.xml.
        if (location.startsWith(ResourceLoader.CLASSPATH_URL_PREFIX)) {
            return new ClassPathResource(location.substring(ResourceLoader.CLASSPATH_URL_PREFIX.length()));
        }
        return new FileSystemResource(new File(basePath, location));
    }

}
