package com.ixravik.ui.model;

public class ConfigHolder
{
	String name = null;
	ConfigValues values = new ConfigValues();
	
	public ConfigHolder(String name)
	{
	  this.name = name;
	}
	
	// copies the name into the host value
	public void syncName()
	{
	  values.host = name;
	}
}
