package com.ixravik.util;

import java.io.Serializable;

/**
 * A constant with an int id and a display name; equal when of the same class with the same id.
 */
public class IdName implements Serializable {

	protected int id;
	protected String name;

	public IdName(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && ((IdName) o).id == id;
	}

	public int hashCode() {
		return id;
	}

	public String toString() {
		return name;
	}
}
