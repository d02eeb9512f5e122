package com.ixravik.da.news;

import com.ixravik.util.QueryUtil;
import com.ixravik.B.QueryBuilder;
import com.ixravik.da.User;
import com.ixravik.da.WatchMode;

import java.io.Serializable;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.type.Type;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Links a user to a programme of news they are 'tracking'
 * A way of tracking a news work for one user.
 */

public class NewsTracking implements Serializable {

	/** identifier field */
	private Integer id;

	/** persistent field */
	private com.ixravik.da.WatchMode watchMode;

	/** persistent field */
	private News news;

	/** persistent field */
	private User user;

	/** Full Constructor */
	public NewsTracking(WatchMode watchMode, User user, News news) {
		this.watchMode = watchMode;
		this.user = user;
		this.news = news;
	}

	/** default constructor */
	public NewsTracking() {
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public WatchMode getWatchMode() {
		return this.watchMode;
	}

	public void setWatchMode(WatchMode watchMode) {
		this.watchMode = watchMode;
	}

	public News getNews() {
		return this.news;
	}

	public void setNews(News news) {
		this.news = news;
	}

	public User getUser() {
		return this.user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String toString() {
		return new ToStringBuilder(this)
				.append("id", getId())
				.toString();
	}

	/**
	 * Equality and hash use only id, so trackings not yet saved, each with a null id, compare
	 * equal.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof NewsTracking) ) return false;
		NewsTracking castOther = (NewsTracking) other;
		return new EqualsBuilder()
				.append(this.getId(), castOther.getId())
				.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder()
				.append(getId())
				.toHashCode();
	}

    /** return the user tracking details for a particular news and a user - or null if they are not tracking it */
    public static NewsTracking get(News news, User user) throws HibernateException {
        // Matches on both news id and user id. Both objects must be non-null and have ids, because
        // they are passed as INTEGER parameters.
        return (NewsTracking) QueryUtil.unique(
                "select nt from " + NewsTracking.class.getName() + " nt  where nt.news.id=? and nt.user.id=?" ,
                new Object[] {news.getId(), user.getId()},
                new Type[] {Hibernate.INTEGER, Hibernate.INTEGER});
    }

    /** the base query for trackings, joined to the tracking user */
    public static QueryBuilder getDefaultQF() {
        // The root alias is nt and the user is joined as u, so callers can add conditions on u's
        // fields as well as nt's.
        return new QueryBuilder()
            .setRootAlias("nt")
            .addEntity(NewsTracking.class, "nt")
            .join("nt", "user", "u");
    }


    /** return a list of all of the news trackings for a news programme */
    public static List getAllTrackings(News news) throws HibernateException {
        // The news must have an id, since intValue() fails on a null id.
        QueryBuilder qf = getDefaultQF();
        qf.where()
          .equalInt("nt.news.id", news.getId().intValue());
        return QueryUtil.list(qf);
    }



}
