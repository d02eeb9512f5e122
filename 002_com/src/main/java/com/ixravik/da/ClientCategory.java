/*
 * Links one ClientOrganisation to one Category as a separate object with its own id. The two
 * references are set through the constructor or the setters. equals and hashCode use only id, so
 * identity follows the id rather than the client and category pair. Two instances that both have a
 * null id are equal.
 */
package com.ixravik.da;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ClientCategory implements Serializable 
{

	// Fields    
	private Integer id = null;
	private Category category = null;
	private ClientOrganisation client = null;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	
	public String toString()
	{
		return new ToStringBuilder(this).append("id", getId()).toString();
	}
	
	public boolean equals(Object other)
	{
		if ( !(other instanceof ClientCategory) ) return false;
		ClientCategory castOther = (ClientCategory) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}
	

	public int hashCode()
	{
		return new HashCodeBuilder().append(getId()).toHashCode();
	}
	
	// Property accessors
		
	/** Returns category if defined or null */
	public Category getCategory() {
		try {
			return category;
		} catch (Exception e) {
			return null;
		}		
	}
	public ClientOrganisation getClient() {
		return client;
	}
	public void setCategory(Category category)
	{
		this.category = category;
	}
	public void setClient(ClientOrganisation client)
	{
		this.client = client;
	}
	
	/**
	 * Sets only the pair; id stays null until setId is called.
	 */
	public ClientCategory(ClientOrganisation client, Category category)
	{
		this.client = client;
		this.category = category;
	}
	
	/**
	 * Leaves id, category and client null; the setters fill them in afterwards.
	 */
	public ClientCategory() {}
   
}
