package com.ixravik.model.config;

/**
 * One address entry of the XML configuration: address, netmask and gateway,
 * with its hosts and address bounds.
 */
public class AddressMatcher {
	public static boolean strictMode;

	public String address;
	public String netmask;
	public String gateway;
	public String primaryHost;
	public String secondaryHost;
	public String lowerBound;
	public String upperBound;
	public String exactHost;
}
