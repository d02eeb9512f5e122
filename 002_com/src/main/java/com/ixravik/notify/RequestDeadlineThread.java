/*
 * Runs a background daemon thread that repeatedly finds requests whose deadline notification is
 * due, clears each one's notify date, saves it and publishes an "RDLR" request event addressed to
 * the responsible user. getThread creates and starts one shared instance on first use, and
 * notifyThread wakes it early. run alternates between enqueueEvents and a wait whose length
 * enqueueEvents computes. When the loop ends, run resets the shared reference so the next
 * getThread starts a fresh thread.
 */
package com.ixravik.notify;

import com.ixravik.SessionHolder;
import com.ixravik.E.RequestService;
import com.ixravik.SupplierUserRole;
import com.ixravik.da.User;
import com.ixravik.da.request.Request;
import com.ixravik.util.ThreadRegistry;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Category;

public class RequestDeadlineThread extends Thread {

	/**
	 * Shared instance: null until getThread creates one, and set back to null by run when the
	 * thread finishes.
	 */
	private static RequestDeadlineThread thread = null;

	/**
	 * Sleep time in milliseconds.
	 */
	private long sleepTime;

	public static RequestDeadlineThread getThread() {
		if (thread == null) {
			thread = new RequestDeadlineThread("RequestDeadlineThread");
			thread.setDaemon(true);
			ThreadRegistry.start(thread);
		}
		return thread;
	}

	public static void notifyThread() {
		RequestDeadlineThread killee = RequestDeadlineThread.getThread();
		synchronized (killee) {
			// Ends the current wait in run early, so the next pass of enqueueEvents happens at
			// once; a thread is created and started first if none exists.
			killee.notify();
		}
	}

	protected static Category getLog() {
		Category log = null;
		try {
			log = Category.getInstance(RequestDeadlineThread.class.getName());
		} catch (Exception ee) {
			log = Category.getInstance(RequestDeadlineThread.class.getName());
		}
		return log;
	}

	protected long getSleepTime() {
		return sleepTime;
	}

	protected void setSleepTime(long sleepTime) {
		this.sleepTime = sleepTime;
	}

	public void enqueueEvents() throws HibernateException {
		getLog().info("Thread Body Started");
		// Default wait of 1,800,000 ms (30 minutes), kept when no request with a future deadline
		// is met.
		setSleepTime(30 * 60 * 1000);

		Date curTime = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(curTime);
		// The lookup is passed the time one hour before now.
		calendar.add(Calendar.HOUR_OF_DAY, -1);

		try {
			SessionHolder.getSession();

			List reqs = Request.getRequestsDeadline(calendar.getTime());
			if (reqs != null) {
				getLog().info("Got "+reqs.size()+" requests to notify.");
				for (Iterator it = reqs.iterator(); it.hasNext();) {
					Request request = (Request) it.next();
					getLog().info("Processing Request #" + request.getNo() + ", notifyDeadlineDate : " + request.getNotifyDeadlineDate());
					// The loop depends on the list order: at the first request whose deadline is
					// still ahead, it waits until that deadline and stops, e.g. 10 minutes ahead
					// gives 600,000 ms; Math.max keeps the wait at least 1 ms, since wait(0) would
					// block until notified.
					if (curTime.getTime() < request.getNotifyDeadlineDate().getTime()) {
						setSleepTime(Math.max(1, request.getNotifyDeadlineDate().getTime() - (new Date()).getTime()));
						break;
					}

					request.setNotifyDeadlineDate(null);
					// Saved through a role built from the request's supplier, with both flags
					// false.
					RequestService.updateRequest(request, new SupplierUserRole(new User(request.getSupplier())), false, false);
					CustomViewNotifier.getInstance().publishEvent(
							new RequestEvent(
									"RDLR",
									request.getSupplier(),
									request.getResponsibleUser(),
									request,
									true));

					getLog().info("Request # "+request.getNo()+" enqueued to notify responsible user.");
				}
			}
			else {
				getLog().info("No requests to notify.");
			}
		}
		catch (Exception ee) {
			// Any failure ends this pass; unprocessed requests wait for the next pass, and the
			// session is still closed below.
			getLog().error("Got Exception when trying to list requests", ee);
		}
		getLog().info("Thread Body Finished");
		SessionHolder.close();
	}


	public void run() {
		getLog().info("Thread Started");
		try {
			while (true) {
				enqueueEvents();

				synchronized (this) {
					getLog().info("Sleeping.");
					// Returns after the timeout or after notifyThread, releasing the monitor
					// meanwhile.
					wait(getSleepTime());
				}
			}
		}
		catch (InterruptedException ie) {
			getLog().info("Thread has been interrupted.");
		}
		catch (HibernateException he) {
			getLog().error("RequestDeadlineThread exception", he);
		}
		// Locks the class while clearing the shared reference.
		synchronized (RequestDeadlineThread.class) {
			thread = null;
		}
		getLog().info("Thread Finished");
	}


	public RequestDeadlineThread(String s) {
		super(s);
	}
}
