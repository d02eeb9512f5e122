package com.ixravik.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProcessRunnerTest {

	@Test
	public void runsACommandAndKeepsItsOutput() throws Exception {
		ProcessRunner runner = new ProcessRunner("echo alive");
		runner.start();
		runner.join(10000);

		assertTrue(runner.finished);
		assertTrue(runner.success);
		assertEquals(0, runner.exitCode);
		assertEquals("alive\n", runner.output.toString());
	}

	// kill() stopped its thread with Thread.stop(), which throws on this Java
	@Test
	public void killEndsTheProcessAndItsThread() throws Exception {
		ProcessRunner runner = new ProcessRunner("sleep 30");
		runner.start();
		while (runner.process == null)
			Thread.sleep(20);

		runner.kill();
		runner.join(5000);

		assertFalse(runner.isAlive());
		assertTrue(runner.finished);
		assertFalse(runner.success);
		assertFalse(runner.process.isAlive());
	}
}
