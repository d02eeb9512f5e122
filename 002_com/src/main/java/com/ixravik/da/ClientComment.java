/*
 * Records a comment that a User wrote about a ClientOrganisation, with the time it was made. Every
 * field is plain state set through the constructors or the setters; nothing here is loaded or
 * saved. equals and hashCode use only id, so comments with equal text, author and time but
 * different ids are distinct. Two comments that both have a null id compare equal.
 */
package com.ixravik.da;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ClientComment implements Serializable 
{

	// Fields    
	private Integer id = null;
	/**
	 * Set by the caller in a constructor or setTimestamp; nothing here fills it in automatically.
	 */
	private Date timestamp = null;
	private String comment = null;
	private ClientOrganisation client = null;
	private User author = null;
	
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

	public Date getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public ClientOrganisation getClient() {
		return client;
	}
	public void setClient(ClientOrganisation client) {
		this.client = client;
	}
	public User getAuthor() {
		return author;
	}
	public void setAuthor(User author) {
		this.author = author;
	}	
	
	/**
	 * Compares id only; the text, author, client and timestamp play no part.
	 */
	public boolean equals(Object obj)
	{
		if ( !(obj instanceof ClientComment) ) return false;
		ClientComment other = (ClientComment) obj;
		return new EqualsBuilder()
				.append(getId(), other.getId())
				.isEquals();
			
	}
	
	public int hashCode()
	{
		return new HashCodeBuilder()
				.append(getId())
				.toHashCode();
	}
	
	/**
	 * Takes client, author, text and time, in an order that differs from the three-argument
	 * constructor; id stays null.
	 */
	public ClientComment(ClientOrganisation client, User author, String comment, Date timestamp)
	{
		this.timestamp = timestamp;
		this.comment = comment;
		this.client = client;
		this.author = author;
	}
	public ClientComment() {}
	
	/**
	 * Builds a comment without text: comment stays null until setComment is called.
	 */
	public ClientComment(Date time, ClientOrganisation client,User author)
	{
		this.timestamp = time;
		this.client = client;
		this.author = author;
	}
	
}
