package com.ixravik.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProcessRunnerTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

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

	// both runners destroyed the process once its output ended, before its exit (143), and did not wait for its errors
	@Test
	public void bothRunnersAwaitTheExitAndTheErrorOutput() throws Exception {
		for (int i = 0; i < 5; i++) {
			File folder = new File(dir.getRoot(), i + "/net2"), folder2 = new File(dir.getRoot(), i + "/config2");
			ProcessRunner made = run(new ProcessRunner("mkdir -p " + folder));
			com.ixravik.config2.ProcessRunner made2 = run(new com.ixravik.config2.ProcessRunner("mkdir -p " + folder2));
			assertEquals("0 true true", made.exitCode + " " + made.success + " " + folder.isDirectory());
			assertEquals("0 true true", made2.exitCode + " " + made2.succeeded + " " + folder2.isDirectory());

			ProcessRunner failed = run(new ProcessRunner("ls /missing"));
			com.ixravik.config2.ProcessRunner failed2 = run(new com.ixravik.config2.ProcessRunner("ls /missing"));
			assertEquals("2 false", failed.exitCode + " " + failed.success);
			assertEquals("2 false", failed2.exitCode + " " + failed2.succeeded);
			assertTrue(failed.errorOutput.toString(), failed.errorOutput.toString().contains("/missing"));
			assertTrue(failed2.errors.toString(), failed2.errors.toString().contains("/missing"));
		}
	}

	// as NetworkProbe runs it: started, then its fields read once the thread is done
	private static <T extends Thread> T run(T runner) throws Exception {
		runner.start();
		runner.join(10000);
		assertFalse(runner.isAlive());
		return runner;
	}
}
