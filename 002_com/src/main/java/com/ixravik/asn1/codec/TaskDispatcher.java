/*
 * Runs a worker thread that drains two FIFO queues filled by other threads: tasks, each sent
 * through its connection to its target, and requests, each passed to its callback with a null
 * middle argument and its timeout. The enqueue, take, shutdown and awaitWork methods all
 * synchronize on the dispatcher, so notifyAll in the enqueue methods wakes a worker blocked in
 * wait. After shutdown the worker keeps draining until both queues are empty in one pass, then
 * returns.
 */
package com.ixravik.asn1.codec;

import com.ixravik.p.a.a.counter.Message;
import java.util.Vector;

class TaskDispatcher extends Thread
{
	Vector pendingRequests = null;
	Vector pendingTasks = null;
	boolean stopped = false;

	public TaskDispatcher()
	{
		pendingRequests = (new Vector());
		// The initial capacity matches the 10000-task limit enforced in enqueueTask.
		pendingTasks = (new Vector(10000));
		stopped = false;
	}

	synchronized void shutdown()
	{
		stopped = true;
		notifyAll();
	}

	synchronized void enqueueRequest(Callback cb, Connection2 conn, Message msg, int timeout)
	{
		Request req = null;
		// Both branches build the same Request, so a null message is accepted.
		if (msg != null)
		{
			req = (new Request(cb, conn, msg, timeout));
		}
		else
		{
			req = (new Request(cb, conn, null, timeout));
		}
		pendingRequests.addElement(req);
		notifyAll();
	}

	synchronized void enqueueTask(Target target, Connection2 conn, Message msg)
	{
		Task task = (new Task(target, conn, msg));
		// Once 10000 tasks are queued, a new task is dropped without notice and no waiter is
		// woken.
		if (pendingTasks.size() < 10000)
		{
			pendingTasks.addElement(task);
			notifyAll();
		}
		else
		{
			return;
		}
	}

	synchronized Task takeTask()
	{
		try
		{
			// firstElement throws on an empty Vector, and that is caught to return null, so
			// takeTask works as a non-blocking poll.
			Task task = (Task) pendingTasks.firstElement();
			pendingTasks.removeElementAt(0);
			return task; // inside the try catch block!
		}
		catch (Exception e)
		{
			return null;
		}
	}

	synchronized Request takeRequest()
	{
		try
		{
			Request request = (Request) pendingRequests.firstElement();
			pendingRequests.removeElementAt(0);
			return request; // inside the try catch block!
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Not synchronized, so a slow send does not hold the lock and block the enqueue methods.
	 */
	void dispatchTask(Target target, Connection2 conn, Message msg)
	{
		conn.send(target, msg);
	}

	public void run()
	{
		while (true)
		{
			// Each pass takes at most one task and one request, so neither queue can starve the
			// other.
			Task task = takeTask();
			if (task != null)
			{
				dispatchTask(task.target, task.connection, task.message);
			}
			Request rqst = takeRequest();
			if (rqst != null)
			{
				rqst.callback.call(rqst.connection, null, rqst.timeout);
			}
			// sleep only when both queues are empty
			if (task == null && rqst == null)
			{
				if (stopped)
				{
					return;
				}
				awaitWork();
			}
		}
	}

	synchronized void awaitWork()
	{
		try
		{
			// Rechecks under the lock because work may arrive between run finding both queues
			// empty and entering here; without the recheck that notifyAll could be missed and the
			// worker would sleep with work pending.
			if (pendingTasks.isEmpty() && pendingRequests.isEmpty() && !stopped)
				wait();
		}
		catch (Exception e)
		{
			// An exception from wait, such as an interruption, is only logged, and run then
			// resumes polling.
			CacheManager.logOut((Object) (xorDecode("") + e.getMessage()));
		}
	}

	// reverses the XOR scrambling of embedded strings
	private static String xorDecode(String s)
	{
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length)
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 14;
				break;
			case 1:
				key = 82;
				break;
			case 2:
				key = 97;
				break;
			case 3:
				key = 68;
				break;
			default:
				key = 63;
				break;
			}
			// The key is picked by position modulo 5, so index 5 uses the case 0 key again.
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
