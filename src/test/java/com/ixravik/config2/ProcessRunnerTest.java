package com.ixravik.config2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProcessRunnerTest {

	// terminate() stopped its thread with Thread.stop(), which throws on this Java
	@Test
	public void terminateEndsTheProcessAndItsThread() throws Exception {
		ProcessRunner runner = new ProcessRunner("sleep 30");
		runner.start();
		while (runner.process == null)
			Thread.sleep(20);

		runner.terminate();
		runner.join(5000);

		assertFalse(runner.isAlive());
		assertTrue(runner.finished);
		assertFalse(runner.succeeded);
		assertFalse(runner.process.isAlive());
	}
}
