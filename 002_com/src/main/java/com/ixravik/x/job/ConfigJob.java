/*
 * Runs as a Quartz job that copies the job's data map into properties, keeps two of those values
 * in its configPath and outputDir fields, then starts an AppState from settings read through
 * ConfigReader. execute stores the context, runJob calls readJobData and then doExecute, and
 * doExecute uses the configPath that readJobData set. The port and user accessors always throw
 * UnsupportedOperationException.
 */
package com.ixravik.x.job;

import java.util.Properties;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

import app.domain.BaseJob;
import com.ixravik.config.ConfigReader;

public class ConfigJob extends BaseJob {

	String configPath;

	String outputDir;
	public JobExecutionContext context2;

	public static void main(String[] args) {
		new ConfigJob();
	}

	public ConfigJob() {
		super();
	}

	public void execute(JobExecutionContext context)
			throws JobExecutionException {
		// Stored first because readJobData reads the job data map from context2, not from a
		// parameter.
		context2 = context;
		try {
			// Exceptions from the run are printed and not rethrown, so the scheduler sees a normal
			// finish.
			runJob();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	public void readJobData() {
		int mode = AppState.mode;
		Properties properties = new Properties();
		JobExecutionContext contextq = context2;

		if (mode == 0) {
			if (contextq == null) {
				System.out.println(decode6(""));
			}
			contextq = context2;
		}
		// With an empty data map the loop does nothing and applyProperties gets empty properties,
		// so host and password both become null.
		String[] keys = contextq.getJobDetail().getJobDataMap().getKeys();
		for (int i = 0; i < keys.length; i++) {
			properties.put(
					keys[i],
					context2.getJobDetail().getJobDataMap().get(keys[i]));
			// When AppState.mode is nonzero only the first key is copied and the method returns
			// before applyProperties.
			if (mode != 0) {
				return;
			}
			if (mode != 0) {
				break;
			}
		}
		
		applyProperties(properties);
	}
	
	public void applyProperties(Properties p) {
		setHost(p.getProperty(decode6("")));
		setPassword(p.getProperty(decode6("")));
	}

	public void runJob() {
			readJobData();
			doExecute();

	}
	
	public Properties toProperties() {
		Properties p = new Properties();
		p.put(decode6(""), getHost());
		p.put(decode6(""), getPassword());
		return p;
	}

	public void doExecute() {
		// Each field is set on the new AppState before initialize runs last; all three
		// ConfigReader reads take the same configPath.
		AppState appState = new AppState() ;
		ConfigReader configReader = new ConfigReader() ;
		appState.configPath = configPath ;
		String A = configReader.getKeyA(configPath) ;
		String B = configReader.getKeyB(configPath) ;
		appState.keyA = A ;
		appState.keyB = B ;
		appState.dataPath = configReader.getDataPath(configPath) ;

		appState.initialize() ;

	}
	
	public String getPort() {
		
			throw new UnsupportedOperationException(decode6(""));
		}

		public void setPort(String newPort) {
			throw new UnsupportedOperationException(decode6(""));
		}

		public String getUser() {
			throw new UnsupportedOperationException(decode6(""));
		}

		public void setUser(String newUser) {
			throw new UnsupportedOperationException(decode6(""));
		}

		/**
		 * The password accessors read and write configPath, the value doExecute hands to
		 * ConfigReader; the host accessors use outputDir.
		 */
		public String getPassword() {

			return configPath;
		}

		public String getHost() {

			return outputDir;
		}

		public void setPassword(String newPassword) {

			configPath = newPassword;
		}

		public void setHost(String newHost) {

			outputDir = newHost;
		}

		// XOR-decodes the value with a five-value repeating key
		private static String decode6(String value) {
			char[] array = value.toCharArray();
			int step = array.length;
			int i = 0;
			boolean interrupt  = true;
			while(true) {
				int code = 0;
				// The flag flips on every pass, so passes alternate between the end check and
				// changing one character; an empty input returns on the first pass.
				if(interrupt){
					if(i >= step) {
						return new String(array);
					}
				} else {
					code = array[i]  ^ getKey(i);
					array[i] = (char) code ;
					i++;
				} 
				interrupt = ! interrupt ;
			}
		}
		
		private static int getKey  (int i) {
			switch (i % 5) {
				case 0: return 16;
				case 1 :return 40;
				case 2 :return 35;
				case 3 :return 76;
				default :return 54;
			}
		}
}
