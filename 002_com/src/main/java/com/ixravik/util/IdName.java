package com.ixravik.util;

import java.io.Serializable;

import net.sf.hibernate.PersistentEnum;

/**
 * A constant with an int id and a display name; equal when of the same class with the same id.
 * Stored by its id: each subclass gives the constant of an id back through its static fromInt.
 */
public class IdName implements Serializable, PersistentEnum {

	protected int id;
	protected String name;

	public IdName(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public int toInt() {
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
