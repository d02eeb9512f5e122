/*
 * Holds seven public String fields, each null until assigned, with no behaviour of its own.
 */
package com.ixravik.ui.model;

public class ConfigValues
{
	public String host = null;
	public String user = null;
	public String password = null;
	public String database = null;
	public String port = null;
	public String schema = null;
	public String comment = null;
	
	public ConfigValues()
	{
	  // NOP
	}
}
