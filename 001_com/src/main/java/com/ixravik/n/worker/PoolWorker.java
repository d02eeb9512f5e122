package com.ixravik.n.worker;

class PoolWorker extends Thread
{
	TaskScheduler pool = null;

	public PoolWorker(TaskScheduler pool, String name)
	{
		super(name);
		this.pool = pool;
	}

	/**
	 * Wake worker thread
	 */
	synchronized void wake()
	{
		notifyAll();
	}

	/**
	 * Block until there is work to take or the pool shuts down.
	 */
	synchronized void waitForWork()
	{
		final long timeout = 60 * 60 * 1000L; // 60 minutes

		while (true)
		{
			// Work is queued and the pool is not suspended
			if (pool.queue.size() != 0 && !TaskScheduler.suspended)
			{
				return;
			}

			if (TaskScheduler.shutdownAll || pool.stopped)
			{
				return;
			}

			try
			{
				wait(timeout);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	public void run()
	{
		Runnable r = null;

		while (!TaskScheduler.shutdownAll && !pool.stopped)
		{
			// Get next work block
			try
			{
				waitForWork();
				r = pool.nextTask();
			}
			catch (Throwable ex)
			{
				System.err.println(decode("") + ex);
				ex.printStackTrace();
				continue;
			}

			// Work should always be expected in the default case.
			try
			{
				if (r == null) continue;

				pool.activeCount++;
				pool.idleCount--;

				r.run(); // Do work

				// Free/unblock pool
				pool.activeCount--;
				pool.idleCount++;
			}
			catch (Throwable e)
			{
				// Prevent this worker thread from dying.
				System.err.println(decode("") + e);
				e.printStackTrace();
			}
		}

		// Pool has shutdown
		pool.stoppedCount++;
		TaskScheduler.threadCount--;
	}

	// XOR each character with a repeating five-value key
	private static String decode(String s)
	{
		char[] out = s.toCharArray();
		int i = 0;
		while (i < out.length)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 34;
					break;
				case 1:
					key = 27;
					break;
				case 2:
					key = 99;
					break;
				case 3:
					key = 89;
					break;
				default:
					key = 43;
					break;
			}
			out[i] = (char) (out[i] ^ key);
			i++;
		}
		return new String(out);
	}
}
