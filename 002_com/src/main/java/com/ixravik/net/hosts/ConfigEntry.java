package com.ixravik.net.hosts;

/**
 * One entry of the settings and screen lists.
 */
public class ConfigEntry {
	public String id;
	public String label;
	public String title;
	public String key;
	public String screenSpec;
	public String location;
	public String style;
	public String implementing;
}
