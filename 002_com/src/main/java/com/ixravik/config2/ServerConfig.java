package com.ixravik.config2;

/**
 * The client configuration of a server rule: its kind, host, owner and second
 * name, and the caching, security and verbosity flags the rules set.
 */
public class ServerConfig extends ClientConfig {
	public String kind = null;
	public boolean verbose = false;
	public String host = null;
	public boolean cached = false;
	public boolean secure = false;
	public String ownerName = null;
	public String name2 = null;

	public void applyName(String name) {
		setName(name);
	}

	public void setName2(String name) {
		this.name2 = name;
	}
}
