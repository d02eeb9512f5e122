package com.ixravik.E;

import com.ixravik.UserRole;
import com.ixravik.da.news.News;
import com.ixravik.da.news.NewsComment;
import com.ixravik.da.news.NewsStatus;
import com.ixravik.notify.CustomViewNotifier;
import com.ixravik.notify.NewsEvent;
import com.ixravik.util.QueryUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

/**
 * Stores news and what is added to them, each published to the notification engine: a new news
 * (event NENT) gets the supplier's next number, a comment (NCOM), changes such as a move (NUPD),
 * a new status (NSTA, published now when it is the published one) and the deletion (NDEL) with
 * the news' comments, attachments and watches.
 */
public class NewsService {

	private static void publish(String type, News news, UserRole role) throws HibernateException {
		CustomViewNotifier.getInstance().publishEvent(new NewsEvent(type, news.getSupplier(), role.getUser(), news, false));
	}

	/** stores a new news */
	public static void addNews(final News news, UserRole role) throws HibernateException {
		final Integer last = (Integer) QueryUtil.uniqueResult(
				"select max(n.no) from com.ixravik.da.news.News n where n.supplier.id=?", news.getSupplier().getId().intValue());
		RequestService.inTransaction(new RequestService.Work() {
			public void run(Session s) throws HibernateException {
				Date now = new Date();
				news.setNo(last == null ? 1 : last.intValue() + 1);
				news.setTimestamp(now);
				news.setUpdateTimestamp(now);
				if (news.getStatus() != null && news.getStatus().getCode() == NewsStatus.STATUS_PUBLISHED)
					news.setPublishedTimestamp(now);
				s.save(news);
			}
		});
		publish("NENT", news, role);
	}

	/** stores a comment on the news */
	public static void addComment(final News news, final NewsComment comment, UserRole role) throws HibernateException {
		RequestService.inTransaction(new RequestService.Work() {
			public void run(Session s) throws HibernateException {
				Date now = new Date();
				comment.setNews(news);
				comment.setTimestamp(now);
				s.save(comment);
				news.setUpdateTimestamp(now);
				s.saveOrUpdateCopy(news);
			}
		});
		CustomViewNotifier.getInstance().publishEvent(new NewsEvent("NCOM", news.getSupplier(), role.getUser(), news, comment, false));
	}

	/** stores changes to the news, such as a new title or category */
	public static void updateNews(final News news, UserRole role) throws HibernateException {
		RequestService.inTransaction(new RequestService.Work() {
			public void run(Session s) throws HibernateException {
				news.setUpdateTimestamp(new Date());
				s.saveOrUpdateCopy(news);
			}
		});
		publish("NUPD", news, role);
	}

	/** gives the news a new status */
	public static void changeStatus(final News news, final NewsStatus status, UserRole role) throws HibernateException {
		RequestService.inTransaction(new RequestService.Work() {
			public void run(Session s) throws HibernateException {
				Date now = new Date();
				news.setStatus(status);
				if (status.getCode() == NewsStatus.STATUS_PUBLISHED)
					news.setPublishedTimestamp(now);
				news.setUpdateTimestamp(now);
				s.saveOrUpdateCopy(news);
			}
		});
		publish("NSTA", news, role);
	}

	/** deletes the news with its comments, attachments (and their files) and watches */
	public static void deleteNews(final News news, UserRole role) throws HibernateException {
		publish("NDEL", news, role);
		final List parts = QueryUtil.list("from com.ixravik.da.news.NewsComment x where x.news.id=?", news.getId().intValue());
		parts.addAll(QueryUtil.list("from com.ixravik.da.news.NewsAttachment x where x.news.id=?", news.getId().intValue()));
		parts.addAll(QueryUtil.list("from com.ixravik.da.news.NewsTracking x where x.news.id=?", news.getId().intValue()));
		RequestService.inTransaction(new RequestService.Work() {
			public void run(Session s) throws HibernateException {
				for (Iterator it = parts.iterator(); it.hasNext();)
					s.delete(it.next());
				s.delete(s.get(News.class, news.getId()));
			}
		});
	}
}
