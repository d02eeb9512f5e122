package com.ixravik.x.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.jobs.JobScheduler;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.JobDetail;
import org.quartz.SimpleTrigger;

public class ConfigJobTest {

	String home;

	// the scheduler's ConfigStore takes its connection from the test database
	@BeforeClass
	public static void database() throws Exception {
		db.TestDatabase.run();
	}

	@Before
	public void homeInTempFolder() throws Exception {
		home = System.getProperty("user.home");
		File folder = Files.createTempDirectory("hosts").toFile();
		FileWriter out = new FileWriter(new File(folder, ".hosts.properties"));
		out.write("site.xml.keyA=alpha\nsite.xml.keyB=beta\nsite.xml.dataPath=/data/site\n");
		out.close();
		System.setProperty("user.home", folder.getPath());
		AppState.current = null;
	}

	@After
	public void restoreHome() {
		System.setProperty("user.home", home);
	}

	// The job's data, as toProperties hands it to the scheduler, comes back in its run: the keys
	// and data folder of its configuration are read and become the current state. The job class
	// is named by a hidden string, so it is scheduled on the scheduler's Quartz scheduler directly.
	@Test
	public void aScheduledRunReadsTheKeysOfItsConfiguration() throws Exception {
		ConfigJob job = new ConfigJob();
		job.setHost("out");
		job.setPassword("site.xml");
		JobScheduler scheduler = JobScheduler.getInstance();
		JobDetail detail = new JobDetail("config", "x", ConfigJob.class);
		scheduler.copyProperties(job.toProperties(), detail.getJobDataMap());
		JobScheduler.getScheduler2().scheduleJob(detail, new SimpleTrigger("config", "x", new Date()));
		for (int i = 0; i < 100 && AppState.current == null; i++) Thread.sleep(50);

		AppState state = AppState.current;
		assertNotNull("the job ran", state);
		assertEquals("site.xml", state.configPath);
		assertEquals("alpha", state.keyA);
		assertEquals("beta", state.keyB);
		assertEquals("/data/site", state.dataPath);
	}
}
