package db;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Test helper: an in-memory HSQLDB database. The program picks its JDBC URL by
 * hidden strings, which give "" in this build; this driver answers that URL, so
 * the program's own ConnectionFactory, ConnectionProvider and pool open their
 * connections to the test database. Setup statements go to it directly.
 */
public class TestDatabase implements Driver {

	public static final String URL = "jdbc:hsqldb:mem:i5";

	static {
		try {
			Class.forName("org.hsqldb.jdbcDriver");
			DriverManager.registerDriver(new TestDatabase());
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** Runs setup statements straight on the test database. */
	public static void run(String... sql) throws SQLException {
		try (Connection c = DriverManager.getConnection(URL, "sa", ""); Statement s = c.createStatement()) {
			for (String q : sql) {
				s.execute(q);
			}
		}
	}

	public interface Block {
		void run() throws Exception;
	}

	/** What the block prints on System.out (System.err is kept quiet). */
	public static String printed(Block block) throws Exception {
		return capture(block, false);
	}

	/** What the block prints on System.err, where stack traces go. */
	public static String printedErrors(Block block) throws Exception {
		return capture(block, true);
	}

	private static String capture(Block block, boolean errors) throws Exception {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream kept = new ByteArrayOutputStream();
		PrintStream capture = new PrintStream(kept, true);
		PrintStream quiet = new PrintStream(new ByteArrayOutputStream(), true);
		System.setOut(errors ? quiet : capture);
		System.setErr(errors ? capture : quiet);
		try {
			block.run();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return kept.toString();
	}

	public boolean acceptsURL(String url) {
		return url.isEmpty();
	}

	public Connection connect(String url, Properties info) throws SQLException {
		return acceptsURL(url) ? DriverManager.getConnection(URL, "sa", "") : null;
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
