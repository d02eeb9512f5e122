package com.ixravik.applet.util;

import java.util.Hashtable;

/**
 * The values of one configuration item, by name.
 */
public class ConfigBundle {
    public Hashtable values = new Hashtable();
}
