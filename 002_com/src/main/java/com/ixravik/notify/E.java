package com.ixravik.notify;

import com.ixravik.SessionHolder;
import com.ixravik.da.Organisation;
import com.ixravik.da.SupplierData;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

import org.apache.log4j.Category;

/**
 * The processing thread of one supplier's notification events; EventThreadManager keeps one per
 * supplier and wakes it when an event is published. Each pass hands the supplier's pending
 * events, oldest first, to the engine configuration (NotificationEngine) and marks each processed, also
 * when its handling failed; then the thread waits for the next wake, or a minute.
 */
public class E extends Thread {

	private final Integer supplierId;
	private boolean stopped = false;
	private boolean woken = false;

	public E(SupplierData sd) {
		super("ProcessorThread-" + sd.getSupplier().getId());
		supplierId = sd.getSupplier().getId();
	}

	protected static Category getLog() {
		return Category.getInstance(E.class.getName());
	}

	/** wakes the thread; a wake that comes during a pass makes it pass again at once */
	public synchronized void wake() {
		woken = true;
		notify();
	}

	/** ends the thread after its current pass */
	public synchronized void requestStop() {
		stopped = true;
	}

	/** one pass over the supplier's pending events */
	public void processEvents() throws HibernateException {
		try {
			Session s = SessionHolder.getSession();
			List ids = new ArrayList();
			for (Iterator it = NotificationEvent.getPendingEvents((Organisation) s.load(Organisation.class, supplierId), s).iterator(); it.hasNext();)
				ids.add(((NotificationEvent) it.next()).getId());
			for (Iterator it = ids.iterator(); it.hasNext();) {
				Integer id = (Integer) it.next();
				NotificationEvent event = (NotificationEvent) SessionHolder.getSession().load(NotificationEvent.class, id);
				try {
					NotificationEngine.getInstance().process(event);
				} catch (Exception e) {
					getLog().error("Could not process event " + id, e);
					// a failed handler may leave the session unusable
					SessionHolder.close();
				}
				s = SessionHolder.getSession();
				Transaction tx = s.beginTransaction();
				((NotificationEvent) s.load(NotificationEvent.class, id)).setProcessedTimestamp(new Date());
				tx.commit();
			}
		} finally {
			SessionHolder.close();
		}
	}

	public void run() {
		getLog().info("Thread Started");
		try {
			while (true) {
				try {
					processEvents();
				} catch (Exception e) {
					getLog().error("Could not list the pending events", e);
				}
				synchronized (this) {
					if (stopped)
						break;
					if (!woken)
						wait(60 * 1000);
					woken = false;
				}
			}
		} catch (InterruptedException ie) {
			getLog().info("Thread has been interrupted.");
		}
		getLog().info("Thread Finished");
	}
}
