package com.ixravik.logging;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

public class LoggerTest {

	@Test
	public void passesWhatIsWithinItsLevelToItsTarget() {
		List<String> written = new ArrayList<String>();
		Logger log = new Logger("net", 2, new LogTarget() {
			public void logMessage(String message) {
				written.add(message);
			}

			public void logError(Throwable e) {
				written.add("error: " + e.getMessage());
			}

			public void flush() {
			}

			protected void flushBuffer() {
			}

			protected void configure(Properties properties) {
			}
		});

		log.logMessage("sent", 1);
		log.logMessage("received", 2);
		log.logMessage("bytes", 3);
		log.logException(new IOException("reset"), 3);
		log.reportError("no answer", new IOException("timeout"));
		log.setEnabled(false);
		log.logMessage("closed", 1);

		assertEquals(Arrays.asList("sent", "received", "no answer", "error: timeout"), written);
	}
}
