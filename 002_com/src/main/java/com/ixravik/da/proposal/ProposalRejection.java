package com.ixravik.da.proposal;

import com.ixravik.da.User;
import com.ixravik.util.XmlWriter;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A user's rejection of a proposal, with a comment; shaped as ProposalSupport.
 */
public class ProposalRejection implements Serializable {

	private Integer id;
	private String comment;
	private Proposal proposal;
	private User author;
	private Date timestamp;

	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
	public String getComment() { return comment; }
	public void setComment(String comment) { this.comment = comment; }
	public Proposal getProposal() { return proposal; }
	public void setProposal(Proposal proposal) { this.proposal = proposal; }
	public User getAuthor() { return author; }
	public void setAuthor(User author) { this.author = author; }
	public Date getTimestamp() { return timestamp; }
	public void setTimestamp(Date timestamp) { this.timestamp = timestamp; }

	public boolean equals(Object other) {
		return other instanceof ProposalRejection
			&& new EqualsBuilder().append(getId(), ((ProposalRejection) other).getId()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	public String toXML() {
		XmlWriter xw = new XmlWriter().startElement("rejection");
		xw.element("id", id).element("comment", comment).element("timestamp", timestamp);
		xw.startElement("author");
		if (author != null) author.toXMLInner(xw);
		return xw.endDocument().toString();
	}
}
