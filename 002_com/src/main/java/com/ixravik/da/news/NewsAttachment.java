/*
 * Maps a file attached to a news item, holding its original name, size and MIME type, and reads
 * attachments by id or by item. The stored bytes are kept in a file under the attachment
 * directory, named by makeFilename. The Hibernate Lifecycle onDelete hook removes that file when
 * the record is deleted, and the other hooks do nothing.
 */
package com.ixravik.da.news;

import com.ixravik.SessionHolder;
import com.ixravik.util.QueryUtil;
import com.ixravik.B.QueryBuilder;
import com.ixravik.util.WebAppSettings;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import net.sf.hibernate.CallbackException;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Lifecycle;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class NewsAttachment implements Serializable, Lifecycle {


    private java.lang.Integer id;
    private java.lang.String realName;
    private int size;
    private java.lang.String mimeType;
    private News news;

    public NewsAttachment(String realName, int size, String mimeType, News news) {
        this.realName = realName;
        this.size = size;
        this.mimeType = mimeType;
        this.news = news;
    }

    public java.lang.Integer getId() {
        return this.id;
    }

    public void setId(java.lang.Integer id) {
        this.id = id;
    }

    public java.lang.String getRealName() {
        return this.realName;
    }

    public void setRealName(java.lang.String realName) {
        this.realName = realName;
    }

    public int getSize() {
        return this.size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public java.lang.String getMimeType() {
        return this.mimeType;
    }

    public void setMimeType(java.lang.String mimeType) {
        this.mimeType = mimeType;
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
     * Compares by id only, so unsaved attachments with null ids are equal to each other and share
     * a hash code.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof NewsAttachment) ) return false;
        NewsAttachment castOther = (NewsAttachment) other;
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
     * Returns the attachment with this id through QueryUtil.uniqueResult.
     */
    public static NewsAttachment get(int id) throws HibernateException {
        return (NewsAttachment) QueryUtil.uniqueResult("select na from com.ixravik.da.news.NewsAttachment na  where na.id=?",
                id);
    }
    
    /**
     * Throws NumberFormatException when id is not a decimal integer.
     */
    public static NewsAttachment get(String id) throws HibernateException {
        return get(Integer.parseInt(id));
    }

    /**
     * Lists one item's attachments in ascending id order; news must already have an id.
     */
    public static List getAttachments(News news) throws HibernateException {
        return QueryUtil.list("select na from com.ixravik.da.news.NewsAttachment na  where na.news.id=? order by na.id",
        news.getId().intValue());
    }
    
    /**
     * Builds a query with no select clause over the item's attachments, reads the first result
     * value as an Integer and reports whether it is above zero. It needs the current session from
     * SessionHolder.
     */
    public static boolean hasAttachments(News news) throws HibernateException {
        // the NewsAttachment class is looked up once and cached in attachmentClass
        QueryBuilder qf = new QueryBuilder()
            .from(attachmentClass == null && (attachmentClass = classForName("com.ixravik.da.news.NewsAttachment", false)) == null ? attachmentClass : attachmentClass, "na");
        
        qf.where().eq("na.news.id", news.getId());
        
        Query q = qf.toQuery(SessionHolder.getSession());
        
        return ((Integer) q.iterate().next()).intValue() > 0;
    }
    
	public boolean onSave(Session s)
		throws CallbackException {
		return Lifecycle.NO_VETO;
	}
	
	public boolean onUpdate(Session s)
		throws CallbackException {
		return Lifecycle.NO_VETO;
	}
	
	/**
	 * Runs before the record is deleted. The result of File.delete is not checked, so a missing
	 * file never blocks the deletion.
	 */
	public boolean onDelete(Session s)
		throws CallbackException {
        // removes the stored attachment file together with the record
        WebAppSettings util = WebAppSettings.getInstance();
		File rootPath = util.getAttachmentDir();
		File f = new File(rootPath, makeFilename());
		f.delete();
		return Lifecycle.NO_VETO;
	}
	
	public void onLoad(Session s, java.io.Serializable id) {}
	
	public NewsAttachment() {
	}
	
	public NewsAttachment(int size, News news) {
		this.size = size;
		this.news = news;
	}

    /**
     * Builds the stored file name from the item number and the attachment id, so number 12 and id
     * 305 give "NEWS_12_305.att". news must be set, and a null id puts "null" into the name.
     */
    public String makeFilename() {
        return "NEWS_" + news.getNo()+'_'+id+".att";
    }

    /**
     * Holds the NewsAttachment class for hasAttachments and is filled on first use.
     */
    static Class attachmentClass;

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
