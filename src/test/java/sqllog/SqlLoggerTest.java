package sqllog;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import db.TestDatabase;

public class SqlLoggerTest {

	// The log statement's SQL words are hidden strings: the database refuses the rest, and
	// the writer prints the statement and the database's message, state and code.
	@Test
	public void aRefusedLogLineIsReportedWithTheDatabasesAnswer() throws Exception {
		SqlLogger log = new SqlLogger();
		log.prefix = "ops";

		String out = TestDatabase.printed(() -> log.logSimple("copy", "7"));

		assertEquals(Arrays.asList("opscopy7", "Unexpected token: OPSCOPY7 in statement [opscopy7]", "37000", "-11"),
				Arrays.asList(out.trim().split("\\R")));
	}
}
