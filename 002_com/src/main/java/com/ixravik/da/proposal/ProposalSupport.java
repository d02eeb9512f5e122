package com.ixravik.da.proposal;

import com.ixravik.da.Priority;
import com.ixravik.da.User;
import com.ixravik.util.QueryUtil;
import com.ixravik.util.XmlWriter;

import java.io.Serializable;
import java.util.Date;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.type.Type;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A user's support (vote) for a proposal, with a priority and a comment; shaped as a request's
 * RequestSupport.
 */
public class ProposalSupport implements Serializable {

	private Integer id;
	private String comment;
	private Proposal proposal;
	private User author;
	private Priority priority;
	private Date timestamp;

	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
	public String getComment() { return comment; }
	public void setComment(String comment) { this.comment = comment; }
	public Proposal getProposal() { return proposal; }
	public void setProposal(Proposal proposal) { this.proposal = proposal; }
	public User getAuthor() { return author; }
	public void setAuthor(User author) { this.author = author; }
	public Priority getPriority() { return priority; }
	public void setPriority(Priority priority) { this.priority = priority; }
	public Date getTimestamp() { return timestamp; }
	public void setTimestamp(Date timestamp) { this.timestamp = timestamp; }

	public boolean equals(Object other) {
		return other instanceof ProposalSupport
			&& new EqualsBuilder().append(getId(), ((ProposalSupport) other).getId()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	/** the user's support for the proposal, or null */
	public static ProposalSupport get(Proposal proposal, User user) throws HibernateException {
		return (ProposalSupport) QueryUtil.uniqueResult("select ps from com.ixravik.da.proposal.ProposalSupport ps"
				+ " where ps.proposal.id=? and ps.author.id=?",
				new Object[] { proposal.getId(), user.getId() }, new Type[] { Hibernate.INTEGER, Hibernate.INTEGER });
	}

	public String toXML() {
		XmlWriter xw = new XmlWriter().startElement("vote");
		xw.element("id", id).element("comment", comment).element("timestamp", timestamp);
		xw.startElement("author");
		if (author != null) author.toXMLInner(xw);
		xw.endElement().startElement("priority");
		if (priority != null) priority.toXMLInner(xw);
		return xw.endDocument().toString();
	}
}
