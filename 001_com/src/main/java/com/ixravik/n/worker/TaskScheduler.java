package com.ixravik.n.worker;

import java.util.Vector;

/**
 * A pool of PoolWorker threads that run the queued tasks in turn.
 */
public class TaskScheduler
{
	static boolean suspended;
	static boolean shutdownAll;
	static int threadCount;

	Vector queue = new Vector();
	boolean stopped;
	int activeCount;
	int idleCount;
	int stoppedCount;
	private PoolWorker[] workers;

	public TaskScheduler(String name, int size)
	{
		workers = new PoolWorker[size];
		for (int i = 0; i < size; i++)
		{
			workers[i] = new PoolWorker(this, name + i);
			workers[i].setDaemon(true);
			idleCount++;
			threadCount++;
			workers[i].start();
		}
	}

	/** Queues a task and wakes the workers. */
	public void addTask(Runnable task)
	{
		synchronized (this)
		{
			queue.addElement(task);
		}
		wakeAll();
	}

	synchronized Runnable nextTask()
	{
		if (queue.isEmpty())
			return null;
		return (Runnable) queue.remove(0);
	}

	/** Lets each worker end after its current task. */
	public void stop()
	{
		stopped = true;
		wakeAll();
	}

	private void wakeAll()
	{
		for (int i = 0; i < workers.length; i++)
			workers[i].wake();
	}
}
