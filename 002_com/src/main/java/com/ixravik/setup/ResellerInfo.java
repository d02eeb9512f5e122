package com.ixravik.setup;

/**
 * Holds the reseller name, product name and logo URL. Every field starts null and changes only
 * through its setter.
 */
public class ResellerInfo {

	private String resellerName = null;
	private String resellerProductName = null;
	private String logoURL = null;

	public String getLogoURL() {
		return this.logoURL;
	}

	public void setLogoURL(String logoURL) {
		this.logoURL = logoURL;
	}

	/**
	 * @return Returns the resellerName.
	 */
	public String getResellerName() {
		return this.resellerName;
	}

	/**
	 * @param resellerName
	 *            The resellerName to set.
	 */
	public void setResellerName(String resellerName) {
		this.resellerName = resellerName;
	}

	/**
	 * @return Returns the resellerProductName.
	 */
	public String getResellerProductName() {
		return this.resellerProductName;
	}

	/**
	 * @param resellerProductName
	 *            The resellerProductName to set.
	 */
	public void setResellerProductName(String resellerProductName) {
		this.resellerProductName = resellerProductName;
	}

}
