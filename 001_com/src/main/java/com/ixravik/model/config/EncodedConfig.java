package com.ixravik.model.config;

/**
 * One entry of the XML document store: its key, name and peer text.
 */
public class EncodedConfig {
	public String summary;
	public String title;
	public String text;
}
