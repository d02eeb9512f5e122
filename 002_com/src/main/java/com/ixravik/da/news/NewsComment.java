/*
 * Maps a comment on a news item, with its author, time, text and a confidential flag, and reads
 * either one item's comments or the latest comments for a user's supplier. Both list queries drop
 * confidential comments for client users. For those users, getLatestComments also limits results
 * to allowed categories and to statuses other than preview. toXML writes one comment with its
 * rendered text and its author.
 */
package com.ixravik.da.news;

import com.ixravik.util.Paging;
import com.ixravik.util.QueryUtil;
import com.ixravik.B.QueryBuilder;
import com.ixravik.util.XmlWriter;
import com.ixravik.UserRole;
import com.ixravik.MarkupUtil;
import com.ixravik.SupplierUserRole;
import com.ixravik.da.Comment;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.util.TextRenderer;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.type.Type;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;

public class NewsComment implements Serializable, Comment {

    private Integer id;
    /**
     * When true, getComments and getLatestComments leave the comment out for client users.
     */
    private boolean confidential;
    private Date timestamp;
    private String comment;
    private User author;
    private News news;

	/** default constructor */
	public NewsComment() {
	}

	/** full constructor */
	public NewsComment(boolean confidential, java.util.Date timestamp, String comment, User author, News news) {
		this.confidential = confidential;
		this.timestamp = timestamp;
		this.comment = comment;
		this.author = author;
		this.news = news;
	}

	/**
	 * Leaves the timestamp and text null for the caller to fill in.
	 */
	public NewsComment(boolean confidential, User author, News news) {
		this.confidential = confidential;
		this.author = author;
		this.news = news;
	}

    public java.lang.Integer getId() {
        return this.id;
    }

    public void setId(java.lang.Integer id) {
        this.id = id;
    }

    public boolean isConfidential() {
        return this.confidential;
    }

    public void setConfidential(boolean confidential) {
        this.confidential = confidential;
    }

    public java.util.Date getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(java.util.Date timestamp) {
        this.timestamp = timestamp;
    }

    public java.lang.String getComment() {
        return this.comment;
    }

    public void setComment(java.lang.String comment) {
        this.comment = comment;
    }

    public User getAuthor() {
        return this.author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public News getNews() {
        return this.news;
    }

    public void setNews(News news) {
        this.news = news;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    /**
     * Compares by id only, so two unsaved comments with null ids compare equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof NewsComment) ) return false;
        NewsComment castOther = (NewsComment) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }

    /**
     * Title of the commented item; news must be set.
     */
    public String getItemTitle() {
        return getNews().getTitle();
    }

    /**
     * Finds a comment only when it belongs to the item numbered newsNo of the given supplier, so
     * an id that belongs to another supplier's item gives no result.
     */
    public static NewsComment get(Organisation supplier, Integer newsNo, Integer commentId) throws HibernateException {
        return (NewsComment) QueryUtil.uniqueResult("select nc from com.ixravik.da.news.NewsComment nc  inner join nc.news n  where n.supplier.id=? and n.no=? and nc.id=?",
            new Object[] {supplier.getId(), newsNo, commentId},
            new Type[] {Hibernate.INTEGER, Hibernate.INTEGER, Hibernate.INTEGER});
    }

    /**
     * Lists the comments on one item, newest first, with the author joined as nca; client users
     * get only non-confidential ones.
     */
    public static List getComments(News news, UserRole user) throws HibernateException {
        // the NewsComment class is looked up once and cached in commentClass
        QueryBuilder qf = new QueryBuilder()
            .select("nc")
            .from(commentClass == null && (commentClass = classForName("com.ixravik.da.news.NewsComment", false)) == null ? commentClass : commentClass, "nc")
            .join("nc", "author", "nca");

        qf.where().eq("nc.news.id", news.getId());

        if (user.isClientUser()) {
            qf.where().eq("nc.confidential", false);
        }
        
        qf.orderBy("nc.timestamp", false);
        
        return QueryUtil.list(qf);
    }

    /**
     * Runs one of two queries depending on the role, both ordered newest first and paged through
     * sr.
     */
    public static List getLatestComments(UserRole user, Paging sr) throws HibernateException {
        
        // Client users see only the public comments on news in their allowed categories that is no
        // longer in preview.
        if (user.isClientUser()) {
            QueryBuilder qf = new QueryBuilder();
            qf
                .select("nc")
                .from(commentClass == null && (commentClass = classForName("com.ixravik.da.news.NewsComment", false)) == null ? commentClass : commentClass, "nc")
                .join("nc", "news", "n", true)
                .join("n", "status", "status");
            
            qf.where()
                .eq("n.supplier.id", user.getHostOrg().getId())
                .in("n.category", user.getAllowedCategoryIds(), Hibernate.INTEGER)
                .eq("nc.confidential", false)
                .notEq("status.code", NewsStatus.STATUS_PREVIEW);
            
            qf.orderBy("nc.timestamp", false);
            
            return QueryUtil.list(qf, sr);
        }

        // For users who are not client users, only the supplier condition applies, with no
        // category, confidentiality or status check.
        QueryBuilder qf = new QueryBuilder();
        qf
            .select("nc")
            .from(commentClass == null && (commentClass = classForName("com.ixravik.da.news.NewsComment", false)) == null ? commentClass : commentClass, "nc")
            .join("nc", "news", "n", true);

        qf.where().eq("n.supplier.id", user.getHostOrg().getId());
        
        qf.orderBy("nc.timestamp", false);

        return QueryUtil.list(qf, sr);
    }

    public String toXML() throws HibernateException {
        return toXML("comment");
    }

    /**
     * Wraps toXMLInner in a root element named tagName and returns the document text.
     */
    public String toXML(String tagName) throws HibernateException {
        XmlWriter xw = new XmlWriter();
        xw.startElement(tagName);
        toXMLInner(xw);
        xw.endDocument();
        return xw.toString();
    }

    /**
     * Writes id, time and confidential flag, then the text and the author, into the element the
     * caller has opened.
     */
    public void toXMLInner(XmlWriter xw) throws HibernateException {
        xw
            .attribute("id", id)
            .attribute("timestamp", timestamp)
            .attribute("confidential", confidential);

        // The text is rendered for a supplier user role built from the item's supplier, with XML
        // escaping, into a separate element that is copied in raw; news must be set even when the
        // text is null.
        TextRenderer ld = new TextRenderer(new SupplierUserRole(new User(getNews().getSupplier())));
	    ld.setFormatter(new MarkupUtil.XmlEscaper(new MarkupUtil.PassThrough()));

        Element commentEl = DocumentFactory.getInstance().createElement("comment");
        if (comment != null) {
            ld.write(commentEl, comment);
        }
        xw.raw(commentEl.asXML());
            
        // The author element is written even when author is null, and then stays empty.
        xw.startElement("author");
            if (author != null) {
                author.toXMLInner(xw);
            }
        xw.endElement();
    }

    /**
     * Holds the NewsComment class for both comment queries and is filled on first use.
     */
    static Class commentClass;

    /**
     * Returns null when the class cannot be found.
     */
    static Class classForName(String paramString, boolean paramBoolean) {
      try {
        return Class.forName(paramString);
      } catch (ClassNotFoundException localClassNotFoundException) {
      }
      return null;
    }
}
