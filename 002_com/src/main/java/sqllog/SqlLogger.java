/*
 * Turns each log call into one statement run through a shared SqlWriter: the caller's prefix is
 * copied to the writer, a format method fills its sql, a connection is fetched and the statement
 * is executed.
 */
package sqllog;

import java.sql.SQLException;
import java.util.Properties;

public class SqlLogger
{
	public String prefix;
	
	SqlWriter writer = new SqlWriter();
		
	
	public void logSimple(String key, String value)
	{
		// Copied first because the format methods read writer.prefix when they build sql.
		writer.prefix = prefix;

		writer.formatPair(key, value);
		
		writer.openConnection();

		writer.executeQuietly();
		
	}

	public void logFields(String tableName, String label, String fieldName,Object newValue, String separator, Object pKey)
	{
		writer.prefix = this.prefix;

		writer.formatFields(tableName, label, fieldName, newValue, separator, pKey);
		
		writer.openConnection();

		writer.executeQuietly();
		
	}
	
	public void logProperties(String tableName, Object pKey, Properties valuePairs)
	{
		writer.prefix = prefix;

		writer.formatProperties(tableName, pKey, valuePairs);

		writer.openConnection();

		try
		{
			writer.executeStatement();
		}
		catch (Exception e)
		{
			// Any exception from the first run leads to a single retry with the alternate text.
			writer.formatPropertiesOnly(tableName, pKey, valuePairs);
			writer.openConnection();
			try
			{
				writer.executeStatement();
			}
			catch (SQLException sqlExc)
			{
				// The fallback statement failed as well; ignored.
			}
		}
		
	}

	public void close()
	{
		writer.closeConnection();
	}

	
}
