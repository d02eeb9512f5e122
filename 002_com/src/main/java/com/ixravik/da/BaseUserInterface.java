/*
 * Contract for an entity with an Integer identifier that can be read and set.
 */
package com.ixravik.da;

public interface BaseUserInterface {
	Integer getId();
	void setId(Integer pId);
}
