package com.ixravik.notify.selector;

import com.ixravik.da.User;
import com.ixravik.da.request.Request;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.O0OO;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

import org.dom4j.Element;

public class ReqAuthorSelector extends ooOO_2 {

	public ReqAuthorSelector() {
	}

    public void handleEvent(
            Collection users, NotificationEvent evt) throws O0OO {
        try {
            Request request = getRequest(evt);
            User author = request.getAuthor();
            // A request without an author adds nobody rather than failing.
            if (author != null) {
                Y.addUser(users, author);
            }
        }
        catch (HibernateException he) {
			throw new O0OO(he);
		}
	}

	/**
	 * This selector takes no configuration, so the element is ignored.
	 */
	public void configure(Element el) {
	}

} // class ReqAuthorSelector
