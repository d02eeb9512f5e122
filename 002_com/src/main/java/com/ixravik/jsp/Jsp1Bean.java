package com.ixravik.jsp;

/*
 * Template bean, shows the principles of javabean : useage
 */

/**
 * The bean is used to store data and provide access to the data.
 * In the simplest form, it means that for all properties within the bean,
 * java methods get[property]  and set[property] shall exist.
 *
 */

public class Jsp1Bean {

	/**
	 * The property of the sample.
	 */
	private String sample;

	/**
	 * The constructor of the bean - only sets the init value of sample property,
	 * which generally is not necessary. Just to show the functionality.
	 */
	public Jsp1Bean() {
		// Gives the property a non-null value from the start.
		sample = "Start value";
	}

	/**
	 * The method gets the sample property value.
	 * @return		the property
	 */
	public String getSample() {
		return sample;
	}

	/**
	 * The method sets the sample property.
	 * Note that this property is NOT allowed to be null.
	 * @param		value is the new value of the property
	 */
	public void setSample(String value) {
		// A null is ignored and the previous value is kept, so getSample never returns null.
		if (value != null) {
			this.sample = value;
		}
	}
}
