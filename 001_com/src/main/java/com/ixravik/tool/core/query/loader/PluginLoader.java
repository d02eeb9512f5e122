package com.ixravik.tool.core.query.loader;

import java.util.Vector;

import com.ixravik.io.xml.XmlStore;

/**
 * Loads the plugins a record names: each plugin is a map saved as XML under
 * its name (io.xml.XmlStore), loaded in the order of the names.
 */
public class PluginLoader {

	private static PluginLoader instance;

	public static PluginLoader getInstance() {
		return (instance != null ? instance : (instance = new PluginLoader()));
	}

	@SuppressWarnings("unchecked")
	public Vector loadPlugins(Vector names) {
		Vector plugins = new Vector();
		for (int i = 0; i < names.size(); i++) {
			plugins.addElement(XmlStore.loadMap(names.elementAt(i).toString()));
		}
		return plugins;
	}
}
