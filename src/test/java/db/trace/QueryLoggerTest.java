package db.trace;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import db.TestDatabase;

public class QueryLoggerTest {

	// The log statement's SQL words are hidden strings: the database refuses the rest, and
	// the logger prints the statement and the database's message, state and code.
	@Test
	public void aRefusedLogLineIsReportedWithTheDatabasesAnswer() throws Exception {
		String out = TestDatabase.printed(() -> {
			QueryLogger logger = new QueryLogger();
			logger.connect();
			logger.logValue("copy", "7");
			logger.executeUpdateQuietly();
		});

		assertEquals(Arrays.asList("copy7", "Unexpected token: COPY7 in statement [copy7]", "37000", "-11"),
				Arrays.asList(out.trim().split("\\R")));
	}
}
