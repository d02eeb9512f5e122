package com.ixravik.net.hosts;

/**
 * One host of the host list: its description, address and label.
 */
public class HostEntry {
	public String description;
	public String address;
	public String label;
}
