package com.ixravik.x.job;

/**
 * The configuration the job and the path dialog fill in: the config path,
 * the two keys and the data path read for it. The last one initialized is
 * the current state.
 */
public class AppState {

	public static int mode;

	public static AppState current;

	public String configPath;
	public String keyA;
	public String keyB;
	public String dataPath;

	public void initialize() {
		current = this;
	}
}
