package com.ixravik.n.worker;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class PoolWorkerTest {

	// A task queued while the only worker was busy waited for the next wake-up (an hour).
	@Test
	public void aWorkerRunsEachQueuedTaskInTurn() throws Exception {
		TaskScheduler pool = new TaskScheduler("worker", 1);
		CountDownLatch firstStarted = new CountDownLatch(1), release = new CountDownLatch(1), done = new CountDownLatch(2);
		pool.addTask(() -> {
			firstStarted.countDown();
			await(release);
			done.countDown();
		});
		assertTrue(firstStarted.await(5, TimeUnit.SECONDS));
		pool.addTask(done::countDown);
		release.countDown();

		assertTrue(done.await(5, TimeUnit.SECONDS));
		pool.stop();
	}

	private static void await(CountDownLatch latch) {
		try {
			latch.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
